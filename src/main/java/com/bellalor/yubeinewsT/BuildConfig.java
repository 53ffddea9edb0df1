package com.bellalor.yubeinewsT;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bellalor.yubeinewsC";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ANZHI_APPHJBY";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
