/* Stand-in for HMS's checked ApiException (HMS Core can't be had here). */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
