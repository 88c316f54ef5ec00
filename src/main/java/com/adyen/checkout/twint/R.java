package com.adyen.checkout.twint;

public final class R {
  private R() {
  }

  public static final class id {
    public static int switch_storePaymentMethod;

    static {
      switch_storePaymentMethod = 0x7f0a0320;
    }

    private id() {
    }
  }

  public static final class layout {
    public static int twint_view;

    static {
      twint_view = 0x7f0d00f4;
    }

    private layout() {
    }
  }

  public static final class string {
    public static int twint_store_payment_method;

    static {
      twint_store_payment_method = 0x7f1202b1;
    }

    private string() {
    }
  }

  public static final class style {
    public static int AdyenCheckout_Twint;

    public static int AdyenCheckout_Twint_StorePaymentSwitch;

    static {
      AdyenCheckout_Twint = 0x7f1300cb;
      AdyenCheckout_Twint_StorePaymentSwitch = 0x7f1300cc;
    }

    private style() {
    }
  }
}
