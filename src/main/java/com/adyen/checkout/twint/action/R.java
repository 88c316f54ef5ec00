package com.adyen.checkout.twint.action;

public final class R {
  private R() {
  }

  public static final class id {
    public static int fragmentContainer;

    public static int paymentInProgressView;

    static {
      fragmentContainer = 0x7f0a01b0;
      paymentInProgressView = 0x7f0a028b;
    }

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_twint_action;

    public static int view_twint_action;

    static {
      fragment_twint_action = 0x7f0d0078;
      view_twint_action = 0x7f0d010f;
    }

    private layout() {
    }
  }
}
