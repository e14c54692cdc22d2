package com.xiaomi.push;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.xiaomi.push";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 50012;
  public static final String VERSION_NAME = "5_1_2-C";
  public static final boolean DEBUG = false;
}
