package com.adyen.checkout.ach;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int addressFormInput = 2131361875;

    public static int editText_aba_routing_number = 2131362079;

    public static int editText_account_holder_name = 2131362080;

    public static int editText_account_number = 2131362081;

    public static int switch_storePaymentMethod = 2131362592;

    public static int textInputLayout_aba_routing_number = 2131362615;

    public static int textInputLayout_account_holder_name = 2131362616;

    public static int textInputLayout_account_number = 2131362617;

    public static int textview_achHeader = 2131362728;
  }

  public static final class layout {
    private layout() {}

    public static int ach_direct_debit_view = 2131558440;
  }

  public static final class string {
    private string() {}

    public static int checkout_ach_bank_account_holder_name = 2131886202;

    public static int checkout_ach_bank_account_holder_name_invalid = 2131886203;

    public static int checkout_ach_bank_account_location = 2131886204;

    public static int checkout_ach_bank_account_location_invalid = 2131886205;

    public static int checkout_ach_bank_account_number = 2131886206;

    public static int checkout_ach_bank_account_number_4digit = 2131886207;

    public static int checkout_ach_bank_account_number_invalid = 2131886208;

    public static int checkout_ach_bank_account_title = 2131886209;

    public static int checkout_ach_store_payment_method_switch_text = 2131886210;
  }

  public static final class style {
    private style() {}

    public static int AdyenCheckout_ACHDirectDebit = 2131951618;

    public static int AdyenCheckout_ACHDirectDebit_AbaRoutingNumberInput = 2131951619;

    public static int AdyenCheckout_ACHDirectDebit_AccountHolderNameInput = 2131951620;

    public static int AdyenCheckout_ACHDirectDebit_AccountNumberInput = 2131951621;

    public static int AdyenCheckout_ACHDirectDebit_AchHeaderTextView = 2131951622;

    public static int AdyenCheckout_ACHDirectDebit_StorePaymentSwitch = 2131951623;
  }
}
