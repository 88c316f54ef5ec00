package com.adyen.checkout.mealvoucherfr;

public final class R {
  private R() {}

  public static final class id {
    /**
     * Meal Voucher FR Card number input ID.
     */
    public static int editText_mealVoucherFRCardNumber = 2131362104;

    /**
     * Meal Voucher FR Expiry Date input ID.
     */
    public static int editText_mealVoucherFRExpiryDate = 2131362105;

    /**
     * Meal Voucher FR Security Code input ID.
     */
    public static int editText_mealVoucherFRSecurityCode = 2131362106;

    /**
     * Meal Voucher FR input ID.
     */
    public static int textInputLayout_mealVoucherFRCardNumber = 2131362644;

    /**
     * Meal Voucher FR input ID.
     */
    public static int textInputLayout_mealVoucherFRExpiryDate = 2131362645;

    /**
     * Meal Voucher FR input ID.
     */
    public static int textInputLayout_mealVoucherFRSecurityCode = 2131362646;

    private id() {}
  }

  public static final class layout {
    /**
     * Layout for Meal Voucher FR View.
     */
    public static int meal_voucher_fr_view = 2131558554;

    private layout() {}
  }

  public static final class string {
    /**
     * Label to describe the Card number field
     */
    public static int checkout_meal_voucher_fr_card_number_hint = 2131886320;

    /**
     * Label to describe the expiry date field
     */
    public static int checkout_meal_voucher_fr_expiry_date_hint = 2131886321;

    /**
     * Error message when the expiry date is not valid
     */
    public static int checkout_meal_voucher_fr_expiry_date_not_valid = 2131886322;

    /**
     * Error message when the expiry date is too far in the future.
     */
    public static int checkout_meal_voucher_fr_expiry_date_not_valid_too_far_in_future = 2131886323;

    /**
     * Error message when the expiry date is too old.
     */
    public static int checkout_meal_voucher_fr_expiry_date_not_valid_too_old = 2131886324;

    /**
     * Error message when the number is not valid
     */
    public static int checkout_meal_voucher_fr_number_not_valid = 2131886325;

    /**
     * Error message when the PIN is not valid
     */
    public static int checkout_meal_voucher_fr_pin_not_valid = 2131886326;

    /**
     * Label to describe the Card security code field
     */
    public static int checkout_meal_voucher_fr_security_code_hint = 2131886327;

    private string() {}
  }

  public static final class style {
    /**
     * Style for the Meal Voucher FR view.
     */
    public static int AdyenCheckout_MealVoucherFR = 2131951738;

    /**
     * Style for the Card Number input in the Meal Voucher FR view.
     */
    public static int AdyenCheckout_MealVoucherFR_CardNumberInput = 2131951739;

    /**
     * Style for the Expiry Date input in the Meal Voucher FR view.
     */
    public static int AdyenCheckout_MealVoucherFR_ExpiryDateInput = 2131951740;

    /**
     * Style for the Security Code input in the Meal Voucher FR view.
     */
    public static int AdyenCheckout_MealVoucherFR_SecurityCodeInput = 2131951741;

    private style() {}
  }
}
