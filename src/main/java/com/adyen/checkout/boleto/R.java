package com.adyen.checkout.boleto;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int addressFormInput = 0x7f0a0053;
    public static int editText_firstName = 0x7f0a012c;
    public static int editText_lastName = 0x7f0a0135;
    public static int editText_shopperEmail = 0x7f0a0142;
    public static int editText_socialSecurityNumber = 0x7f0a0143;
    public static int switch_sendEmailCopy = 0x7f0a031f;
    public static int textInputLayout_firstName = 0x7f0a0347;
    public static int textInputLayout_lastName = 0x7f0a0351;
    public static int textInputLayout_shopperEmail = 0x7f0a0360;
    public static int textInputLayout_socialSecurityNumber = 0x7f0a0361;
    public static int textView_personal_information_header = 0x7f0a0391;
  }

  public static final class layout {
    private layout() {}

    public static int boleto_view = 0x7f0d003e;
  }

  public static final class string {
    private string() {}

    public static int checkout_boleto_email = 0x7f1200ac;
    public static int checkout_boleto_email_invalid = 0x7f1200ad;
    public static int checkout_boleto_first_name = 0x7f1200ae;
    public static int checkout_boleto_first_name_invalid = 0x7f1200af;
    public static int checkout_boleto_generate_btn_label = 0x7f1200b0;
    public static int checkout_boleto_last_name = 0x7f1200b1;
    public static int checkout_boleto_last_name_invalid = 0x7f1200b2;
    public static int checkout_boleto_personal_details = 0x7f1200b3;
    public static int checkout_boleto_send_email_copy = 0x7f1200b4;
    public static int checkout_social_security_number_hint = 0x7f120133;
  }

  public static final class style {
    private style() {}

    public static int AdyenCheckout_Boleto = 0x7f130027;
    public static int AdyenCheckout_Boleto_EmailCopySwitch = 0x7f130028;
    public static int AdyenCheckout_Boleto_FirstNameInput = 0x7f130029;
    public static int AdyenCheckout_Boleto_LastNameInput = 0x7f13002a;
    public static int AdyenCheckout_Boleto_PersonalDetailsHeader = 0x7f13002b;
    public static int AdyenCheckout_Boleto_ShopperEmailInput = 0x7f13002c;
    public static int AdyenCheckout_Boleto_SocialNumberInput = 0x7f13002d;
  }
}
