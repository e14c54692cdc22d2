package com.garnedor.push.error;

/**
 * The error that the callbacks' onError get: an IError's code and message.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
