package com.xiaomi.push.mimc;

public final class MimcConstant {
    /**
     * Payload cap in bytes. User checks sends against the same 10240 literal.
     */
    public static final int MAX_PACKET_SIZE = 10240;
    public static final int STATUS_LOGIN_FAIL = 2;
    public static final int STATUS_LOGIN_SUCCESS = 1;
    public static final int STATUS_LOGOUT = 3;
    public static final int VERSION_CODE = 10005;
    public static final String VERSION_NAME = "1_0_5";
}
