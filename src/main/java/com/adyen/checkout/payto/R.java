package com.adyen.checkout.payto;

/** Application-specific resources. */
public final class R {
  private R() {}

  /** Identifiers for various UI elements. */
  public static final class id {
    public static int autoCompleteTextView_payId_type = 0x7f0a006e;

    public static int button_toggle_bsb = 0x7f0a00a1;

    public static int button_toggle_payId = 0x7f0a00a2;

    public static int editText_bsb_account_number = 0x7f0a0125;

    public static int editText_bsb_state_branch = 0x7f0a0126;

    public static int editText_first_name = 0x7f0a012d;

    public static int editText_last_name = 0x7f0a0136;

    public static int editText_payId_organizationId = 0x7f0a013c;

    public static int editText_payId_phone_number = 0x7f0a013d;

    public static int edit_text_pay_id_abn_number = 0x7f0a014a;

    public static int edit_text_pay_id_email_address = 0x7f0a014b;

    public static int layout_bsb_content = 0x7f0a01f6;

    public static int layout_payId_content = 0x7f0a01f9;

    public static int textInputLayout_bsb_account_number = 0x7f0a033f;

    public static int textInputLayout_bsb_state_branch = 0x7f0a0340;

    public static int textInputLayout_first_name = 0x7f0a0348;

    public static int textInputLayout_last_name = 0x7f0a0352;

    public static int textInputLayout_payId_organizationId = 0x7f0a0359;

    public static int textInputLayout_payId_phone_number = 0x7f0a035a;

    public static int textInputLayout_payId_type = 0x7f0a035b;

    public static int textView_bsb_description = 0x7f0a036f;

    public static int textView_modeSelection = 0x7f0a0389;

    public static int textView_payId_description = 0x7f0a038d;

    public static int text_input_layout_pay_id_abn_number = 0x7f0a039e;

    public static int text_input_layout_pay_id_email_address = 0x7f0a039f;

    public static int toggleButton_choice = 0x7f0a03b0;

    private id() {}
  }

  /** Layout definitions. */
  public static final class layout {
    public static int payto_view = 0x7f0d00e2;

    private layout() {}
  }

  /** String resources. */
  public static final class string {
    public static int checkout_payto_bsb_account_number_hint = 0x7f120102;

    public static int checkout_payto_bsb_account_number_invalid = 0x7f120103;

    public static int checkout_payto_bsb_description = 0x7f120104;

    public static int checkout_payto_bsb_state_branch_hint = 0x7f120105;

    public static int checkout_payto_bsb_state_branch_invalid = 0x7f120106;

    public static int checkout_payto_bsb_tab_title = 0x7f120107;

    public static int checkout_payto_first_name_hint = 0x7f120108;

    public static int checkout_payto_first_name_invalid = 0x7f120109;

    public static int checkout_payto_last_name_hint = 0x7f12010a;

    public static int checkout_payto_last_name_invalid = 0x7f12010b;

    public static int checkout_payto_mode_selection = 0x7f12010c;

    public static int checkout_payto_payid_abn_number_hint = 0x7f12010d;

    public static int checkout_payto_payid_abn_number_invalid = 0x7f12010e;

    public static int checkout_payto_payid_description = 0x7f12010f;

    public static int checkout_payto_payid_email_address_hint = 0x7f120110;

    public static int checkout_payto_payid_email_address_invalid = 0x7f120111;

    public static int checkout_payto_payid_organization_id_hint = 0x7f120112;

    public static int checkout_payto_payid_organization_id_invalid = 0x7f120113;

    public static int checkout_payto_payid_phone_number_hint = 0x7f120114;

    public static int checkout_payto_payid_phone_number_invalid = 0x7f120115;

    public static int checkout_payto_payid_tab_title = 0x7f120116;

    public static int checkout_payto_payid_type_abn_number = 0x7f120117;

    public static int checkout_payto_payid_type_email_address = 0x7f120118;

    public static int checkout_payto_payid_type_organization_id = 0x7f120119;

    public static int checkout_payto_payid_type_phone_number = 0x7f12011a;

    private string() {}
  }

  /** Style definitions. */
  public static final class style {
    public static int AdyenCheckout_PayTo = 0x7f13008a;

    public static int AdyenCheckout_PayTo_BSB = 0x7f13008b;

    public static int AdyenCheckout_PayTo_BSB_AccountNumberEditText = 0x7f13008c;

    public static int AdyenCheckout_PayTo_BSB_DescriptionTextView = 0x7f13008d;

    public static int AdyenCheckout_PayTo_BSB_StateBranchEditText = 0x7f13008e;

    public static int AdyenCheckout_PayTo_BSB_ToggleButton = 0x7f13008f;

    public static int AdyenCheckout_PayTo_ButtonToggleGroup = 0x7f130090;

    public static int AdyenCheckout_PayTo_FirstNameEditText = 0x7f130091;

    public static int AdyenCheckout_PayTo_LastNameEditText = 0x7f130092;

    public static int AdyenCheckout_PayTo_ModeSelectionTextView = 0x7f130093;

    public static int AdyenCheckout_PayTo_PayId = 0x7f130094;

    public static int AdyenCheckout_PayTo_PayId_AbnNumberEditText = 0x7f130095;

    public static int AdyenCheckout_PayTo_PayId_DescriptionTextView = 0x7f130096;

    public static int AdyenCheckout_PayTo_PayId_EmailAddressEditText = 0x7f130097;

    public static int AdyenCheckout_PayTo_PayId_OrganizationIdEditText = 0x7f130098;

    public static int AdyenCheckout_PayTo_PayId_PhoneNumberEditText = 0x7f130099;

    public static int AdyenCheckout_PayTo_PayId_ToggleButton = 0x7f13009a;

    private style() {}
  }
}
