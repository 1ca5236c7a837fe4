package com.elnefen.analytics;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.elnefen.analytics";
  public static final String CONVIVA_ENV = "prod";
}
