/*
 * Outer part of each response: a success flag, a code, a message, activeType and a token. The
 * typed response classes extend it and add their own data field.
 */
package com.talvaro.dawenxue.bean.base;

/**
 * 接口返回的外层
 */
public class BaseEntity {

    private boolean success;
    private int code;
    private String message;
    private String activeType;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getActiveType() {
        return activeType;
    }

    public String getToken() {
        return token;
    }

    /**
     * The only setter here, so a token can be stored on a response after it has been parsed.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
