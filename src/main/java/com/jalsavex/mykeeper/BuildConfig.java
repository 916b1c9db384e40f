package com.jalsavex.mykeeper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalsavex.securit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SecurIT";
  public static final int VERSION_CODE = 173;
  public static final String VERSION_NAME = "1.5.0-RC9";
}
