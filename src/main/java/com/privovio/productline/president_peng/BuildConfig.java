package com.privovio.productline.president_peng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  // Field from build type: release
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.privovio.productline.president_peng";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.2.11";
}
