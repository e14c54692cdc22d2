package com.xiaomi.push;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.xiaomi.push";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 50008;
    public static final String VERSION_NAME = "5_0_8-C";
}
