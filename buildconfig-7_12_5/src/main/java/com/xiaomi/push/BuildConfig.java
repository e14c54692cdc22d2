package com.xiaomi.push;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.push";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 70125;
  public static final String VERSION_NAME = "7_12_5-C";
}
