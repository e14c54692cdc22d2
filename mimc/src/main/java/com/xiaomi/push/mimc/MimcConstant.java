/*
 * Holds shared limits, login status codes and the client version, whose name is derived from its
 * numeric code.
 */
package com.xiaomi.push.mimc;

public final class MimcConstant {

    public static final int MAX_PACKET_SIZE = 10 * 1024;
    public static final int STATUS_LOGIN_SUCCESS = 1;
    public static final int STATUS_LOGIN_FAIL = 2;
    public static final int STATUS_LOGOUT = 3;

    public static final int VERSION_CODE = 10006;
    /**
     * Splits the code into two-digit fields, so 10006 gives 1, 0 and 6 and the name "1_0_6".
     */
    public static final String VERSION_NAME = "" + (VERSION_CODE / 10000) + "_" +
            (VERSION_CODE / 100 % 100) + "_" +
            (VERSION_CODE % 100);
}
