package com.adyen.checkout.onlinebankingjp;

public final class R {
	  private R() {
  }
}
