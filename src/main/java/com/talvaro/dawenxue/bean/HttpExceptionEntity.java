/*
 * Turns an Rx error into a message for the user and, for HTTP errors, the status code.
 */
package com.talvaro.dawenxue.bean;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 请求失败的原因
 */
public class HttpExceptionEntity {

    private int code;
    private String message;

    public HttpExceptionEntity(Throwable e) {
        if (e instanceof HttpException) {
            // For a 404 reply, code is 404 and the message reads 服务器错误(404); for all other errors
            // code stays 0.
            code = ((HttpException) e).code();
            message = "服务器错误(" + code + ")";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else {
            // Any error that is neither an HTTP error nor an IOException gets this message.
            message = "数据解析错误";
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
