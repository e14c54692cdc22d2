package com.garnedor.push.error;

public class ExceptionEngine {

    public static ApiException getApiException(IError error) {
        return new ApiException(error.getCode(), error.getMsg());
    }
}
