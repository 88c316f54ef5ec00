package com.adyen.checkout.paybybank;

public final class R {
	  private R() {
  }

  public static final class id {
	    private id() {
    }

	    public static int editText_searchQuery = 2131362112;
	    public static int recycler_issuers = 2131362483;
	    public static int textInputLayout_searchQuery = 2131362654;
	    public static int textView_noMatchingIssuers = 2131362699;
  }

  public static final class layout {
	    private layout() {
    }

	    public static int pay_by_bank_view = 2131558621;
  }

  public static final class string {
	    private string() {
    }

	    public static int checkout_pay_by_bank_no_banks_found = 2131886331;

	    public static int checkout_pay_by_bank_search = 2131886332;
  }

  public static final class style {
	    private style() {
    }

	    public static int AdyenCheckout_PayByBank = 2131951745;
	    public static int AdyenCheckout_PayByBank_NoMatchingIssuers = 2131951746;
	    public static int AdyenCheckout_PayByBank_SearchQueryInput = 2131951747;
  }
}
