package com.garnedor.push.bean;

/**
 * The push server's JSON answer. data is whatever the request returns: the device token, a
 * boolean, or the tags.
 */
public class ResponseResult {

    private int code;
    private String token;
    private boolean success;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
