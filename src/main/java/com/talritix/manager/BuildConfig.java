package com.talritix.manager;

/**
 * Build settings of the app module, read by AppConfig through reflection: the plain logistics
 * app's flavor ("online"), a debug build, so AppConfig uses the stored host setting.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.talritix.manager";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 51216;
  public static final String VERSION_NAME = "5.12.16";
  public static final boolean IS_TEST_SWITCH = false;
  public static final boolean IS_AGREED_POLICY = true;
  public static final String BAI_DU_APP_ID = "";
  public static final String BAI_DU_SECRET_KEY = "";
  public static final String BAI_DU_API_KEY = "";
  public static final String DING_DING_API = "";
  public static final String DR_TRANSPORT_SDK_ENTERCODE = "";
  public static final String DR_TRANSPORT_SDK_ENVIRONMENT = "";
  public static final String DR_TRANSPORT_SDK_SECURITY = "";
  public static final String WX_API = "";
}
