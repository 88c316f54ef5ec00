package com.adyen.checkout.onlinebankingcore;

public final class R {
	  private R() {
  }

  public static final class color {
	    private color() {
    }

	    public static int termsAndConditionsColor = 2131100505;
  }

  public static final class dimen {
	    private dimen() {
    }

	    public static int issuersSpinner_side_margin = 2131165429;
	    public static int termsAndConditions_margin = 2131166100;
	    public static int termsAndConditions_minHeight = 2131166101;
	    public static int termsAndConditions_paddingEnd = 2131166102;
	    public static int termsAndConditions_paddingStart = 2131166103;
	    public static int termsAndConditions_text_size = 2131166104;
  }

  public static final class id {
	    private id() {
    }

	    public static int autoCompleteTextView_onlineBanking = 2131361901;
	    public static int textInputLayout_onlineBanking = 2131362648;
	    public static int textview_termsAndConditions = 2131362730;
  }

  public static final class layout {
	    private layout() {
    }

	    public static int online_banking_view = 2131558618;
  }

  public static final class string {
	    private string() {
    }

	    public static int checkout_online_banking_hint = 2131886329;
	    public static int checkout_online_banking_terms_and_conditions_text = 2131886330;
  }

  public static final class style {
	    private style() {
    }

	    public static int AdyenCheckout_OnlineBanking = 2131951742;
	    public static int AdyenCheckout_OnlineBanking_TermsAndConditionsInputLayout = 2131951743;
	    public static int AdyenCheckout_OnlineBanking_TermsAndConditionsTextView = 2131951744;
  }
}
