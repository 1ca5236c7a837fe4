package com.elnefen.android.tv;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.elnefen.android.tv";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "8.0.57";

  public static final int VERSION_CODE = 80057;

  public static final String MAGNUM_URL = "https://prod.content-api.example/api/v1/";
}
