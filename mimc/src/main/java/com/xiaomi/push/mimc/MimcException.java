package com.xiaomi.push.mimc;

/**
 * A User call refused: -1 a listener, handler or token fetcher missing, -2 not logged in, -3
 * payload too large.
 */
public class MimcException extends Exception {
    private final int code;

    public MimcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
