package talritix.mprint;

@SuppressWarnings("ALL")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "talritix.mprint";
  @Deprecated
  public static final String APPLICATION_ID = "talritix.mprint";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 536;
  public static final String VERSION_NAME = "5.3.6";
}
