package com.belnemex.dubbo.api.pojo.params;

import java.io.Serializable;

/**
 * Stand-in for the API gateway's token parameter.
 */
public class Token implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    public Token(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
