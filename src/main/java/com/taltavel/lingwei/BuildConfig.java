package com.taltavel.lingwei;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.taltavel.chat";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 130;

  public static final String VERSION_NAME = "1.3.0";

  public static final String BASE_URL = "https://app.example/apichat-v3/";

  public static final String SOCKET_BASE_URL = "wss://app.example/apichat-v3/ws";

  public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

  public static final boolean ENABLE_BACKGROUND_KEEP_ALIVE = true;

  public static final boolean ENABLE_LOGGING = true;
}
