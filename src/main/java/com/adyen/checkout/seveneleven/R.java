package com.adyen.checkout.seveneleven;

public final class R {
  private R() {
  }
}
