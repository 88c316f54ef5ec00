package com.adyen.checkout.onlinebankingsk;

public final class R {
	  private R() {
  }
}
