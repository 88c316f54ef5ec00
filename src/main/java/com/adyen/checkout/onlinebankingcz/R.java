package com.adyen.checkout.onlinebankingcz;

public final class R {
	  private R() {
  }
}
