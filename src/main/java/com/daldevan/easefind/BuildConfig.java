package com.daldevan.easefind;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.daldevan.easefind";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.1.1";
  // Field from build type: release
  public static final boolean LOG_DEBUG = false;
  // Field from build type: release
  public static final int ENVIRONMENT = 2;
}
