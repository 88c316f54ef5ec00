package com.adyen.checkout.payto;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.adyen.checkout.payto";

  public static final String BUILD_TYPE = "release";

  public static final String CHECKOUT_VERSION = "5.13.1";
}
