package com.garnedor.push.error;

/**
 * An error code with its message.
 */
public interface IError {

    String getMsg();

    int getCode();
}
