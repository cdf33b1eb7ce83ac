package com.valdario.hbhall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean isDebug = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valdario.hball";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hbhall";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.0.0";
}
