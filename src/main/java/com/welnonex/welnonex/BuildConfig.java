package com.welnonex.welnonex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welnonex.welnonex";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 136;
  public static final String VERSION_NAME = "2.2.74";
}
