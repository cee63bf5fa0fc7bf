package com.fennovo.mylibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennovo.mylibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from the project.
  public static final String APK_NAME = "zjgj.apk";
  // Field from the project.
  public static final String DB_NAME = "ZJGJ";
  // Field from the project.
  public static final String FILE_PATH = "/ZJGJ/";
  // Field from the project.
  public static final String PROVIDER_PATH = "com.fennovo.zjgj.fileprovider";
}
