package com.dorsarix.fusion.auth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorsarix.fusion.auth";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final String VERSION = "1.2.8";
  public static final String SERVER_URL = "https://dypnsapi.aliyuncs.com/?";
  public static final String OSS_URL = "fusion-sdk-scene-config";
}
