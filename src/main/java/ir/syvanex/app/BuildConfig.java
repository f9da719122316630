package ir.syvanex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ir.syvanex.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bazaar";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2.0";
  public static final String API_BASE_URL = "https://shop.example/api/v1/";
  public static final String STORE_CHANNEL = "bazaar";
}
