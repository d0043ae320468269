package com.belnemex.dubbo.api.pojo.result;

import java.io.Serializable;

/**
 * Stand-in for the API gateway's result envelope: the message and the result of a call.
 */
public class BaseResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String message = "success";
    private T result;

    public BaseResult(T result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
