package com.adyen.checkout.paybybankus;

/** Application-specific resources. */
public final class R {
  private R() {}

  /** Identifiers for various UI elements. */
  public static final class id {
    public static int imageView_logo = 0x7f0a01df;

    public static int recyclerView_brandList = 0x7f0a02ac;

    public static int textView_disclaimerBody = 0x7f0a0377;

    public static int textView_disclaimerHeader = 0x7f0a0378;

    public static int textView_title = 0x7f0a0397;

    private id() {}
  }

  /** Layout definitions. */
  public static final class layout {
    public static int pay_by_bank_us_view = 0x7f0d00dc;

    private layout() {}
  }

  /** String resources. */
  public static final class string {
    public static int checkout_pay_by_bank_us_disclaimer_body = 0x7f1200fd;

    public static int checkout_pay_by_bank_us_disclaimer_header = 0x7f1200fe;

    public static int checkout_pay_by_bank_us_more = 0x7f1200ff;

    public static int checkout_pay_by_bank_us_submit = 0x7f120100;

    public static int checkout_pay_by_bank_us_title = 0x7f120101;

    private string() {}
  }

  /** Style definitions. */
  public static final class style {
    public static int AdyenCheckout_PayByBankUS = 0x7f130084;

    public static int AdyenCheckout_PayByBankUS_BrandLogo = 0x7f130085;

    public static int AdyenCheckout_PayByBankUS_DisclaimerBody = 0x7f130086;

    public static int AdyenCheckout_PayByBankUS_DisclaimerHeader = 0x7f130087;

    public static int AdyenCheckout_PayByBankUS_More = 0x7f130088;

    public static int AdyenCheckout_PayByBankUS_Title = 0x7f130089;

    private style() {}
  }
}
