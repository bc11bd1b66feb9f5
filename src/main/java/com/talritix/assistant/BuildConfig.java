package com.talritix.assistant;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.talritix.assistant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
  public static final String LIBRARY_PACKAGE_NAME = "com.talritix.assistant";
  public static final String ASS_GID = "73666";
  public static final String ASS_HOST_OFFLINE = "http://offline-host.example/";
}
