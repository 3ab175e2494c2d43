package com.privovio.community;

/**
 * Build fields of the community part. The live-video SDK's app token is a build field; this build
 * carries the stand-in's token (the real one is supplied by the release build, not kept here).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.privovio.community";
  public static final String PrivobexToken = "community-standin-token";
}
