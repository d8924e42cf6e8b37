package com.callerix.txwb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.txwb.txwb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "txwb";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "4.3";
}
