package com.obtatra.aom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obtatra.aom";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40017;
  public static final String VERSION_NAME = "4.0.17";
}
