package com.belnemex.dubbo.api.pojo.result;

import java.io.Serializable;

/**
 * Stand-in for the API gateway's result envelope; code "1000" is success.
 */
public class BaseResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object code = "1000";
    private String message = "success";
    private T result;

    public BaseResult() {
    }

    public BaseResult(T result) {
        this.result = result;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
