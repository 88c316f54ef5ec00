package com.adyen.checkout.payeasy;

/** Application-specific resources. */
public final class R {
  private R() {}
}
