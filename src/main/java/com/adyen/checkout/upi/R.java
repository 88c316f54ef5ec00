package com.adyen.checkout.upi;

/**
 * Please do not add any resources to this file. Instead, create an appropriate sub-class.
 */
public final class R {

  private R() {
    // Prevent instantiation
  }

  /**
   * Please do not add any resources to this file. Instead, create an appropriate sub-class.
   */
  public static final class drawable {

    private drawable() {
      // Prevent instantiation
    }

    public static int ic_upi_generic_app = 2131231035;

    public static int ic_upi_manual_input = 2131231036;

    public static int warning_disclaimer_background = 2131231354;
  }

  /**
   * Please do not add any resources to this file. Instead, create an appropriate sub-class.
   */
  public static final class id {

    private id() {
      // Prevent instantiation
    }

    public static int barrier_divider = 2131361914;

    public static int barrier_manual_address = 2131361915;

    public static int button_intent = 2131361944;

    public static int button_qrCode = 2131361948;

    public static int button_vpa = 2131361955;

    public static int divider_upi_app = 2131362060;

    public static int divider_upi_manual_address = 2131362061;

    public static int editText_manual_address = 2131362103;

    public static int editText_vpa = 2131362119;

    public static int imageView_upi_logo = 2131362275;

    public static int layout_upi_app = 2131362299;

    public static int layout_upi_manual_address = 2131362300;

    public static int radioButton_upi_app = 2131362470;

    public static int radioButton_upi_manual_address = 2131362471;

    public static int recyclerView_upiIntent = 2131362482;

    public static int textInputLayout_manual_address = 2131362643;

    public static int textInputLayout_vpa = 2131362661;

    public static int textView_modeSelection = 2131362697;

    public static int textView_noAppSelected = 2131362698;

    public static int textView_qrCodeDescription = 2131362706;

    public static int textView_upi_app_name = 2131362713;

    public static int toggleButton_choice = 2131362736;
  }

  /**
   * Please do not add any resources to this file. Instead, create an appropriate sub-class.
   */
  public static final class layout {

    private layout() {
      // Prevent instantiation
    }

    public static int upi_app = 2131558664;

    public static int upi_app_generic = 2131558665;

    public static int upi_app_manual_address = 2131558666;

    public static int upi_view = 2131558667;
  }

  /**
   * Please do not add any resources to this file. Instead, create an appropriate sub-class.
   */
  public static final class string {

    private string() {
      // Prevent instantiation
    }

    public static int checkout_upi_app_manual_input = 2131886391;

    public static int checkout_upi_app_manual_input_hint = 2131886392;

    public static int checkout_upi_app_other_upi = 2131886393;

    public static int checkout_upi_app_tab_title = 2131886394;

    public static int checkout_upi_continue = 2131886395;

    public static int checkout_upi_mode_selection = 2131886396;

    public static int checkout_upi_no_app_selected = 2131886397;

    public static int checkout_upi_other_tab_title = 2131886398;

    public static int checkout_upi_qr_code = 2131886399;

    public static int checkout_upi_qr_generation = 2131886400;

    public static int checkout_upi_vpa = 2131886401;

    public static int checkout_upi_vpa_full = 2131886402;

    public static int checkout_upi_vpa_validation = 2131886403;
  }

  /**
   * Please do not add any resources to this file. Instead, create an appropriate sub-class.
   */
  public static final class style {

    private style() {
      // Prevent instantiation
    }

    public static int AdyenCheckout_UPI = 2131951821;

    public static int AdyenCheckout_UPI_ButtonToggleGroup = 2131951822;

    public static int AdyenCheckout_UPI_Intent = 2131951823;

    public static int AdyenCheckout_UPI_IntentButton = 2131951832;

    public static int AdyenCheckout_UPI_Intent_AppIdTextView = 2131951824;

    public static int AdyenCheckout_UPI_Intent_AppIdTextView_Generic = 2131951825;

    public static int AdyenCheckout_UPI_Intent_AppIdTextView_ManualInput = 2131951826;

    public static int AdyenCheckout_UPI_Intent_Divider = 2131951827;

    public static int AdyenCheckout_UPI_Intent_Icon = 2131951828;

    public static int AdyenCheckout_UPI_Intent_Icon_Generic = 2131951829;

    public static int AdyenCheckout_UPI_Intent_Icon_ManualInput = 2131951830;

    public static int AdyenCheckout_UPI_Intent_RadioButton = 2131951831;

    public static int AdyenCheckout_UPI_ManualEditText = 2131951833;

    public static int AdyenCheckout_UPI_ModeSelectionTextView = 2131951834;

    public static int AdyenCheckout_UPI_NoAppSelectedTextView = 2131951835;

    public static int AdyenCheckout_UPI_QRButton = 2131951836;

    public static int AdyenCheckout_UPI_QRGenerationTextView = 2131951837;

    public static int AdyenCheckout_UPI_VPAButton = 2131951838;

    public static int AdyenCheckout_UPI_VPAEditText = 2131951839;
  }
}
