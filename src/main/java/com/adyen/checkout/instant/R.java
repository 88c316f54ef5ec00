package com.adyen.checkout.instant;

public final class R {
  private R() {}
}
