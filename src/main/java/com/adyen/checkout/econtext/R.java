package com.adyen.checkout.econtext;

public final class R {
    private R() {}
    public static final class id {
        private id() {}
        public static int autoCompleteTextView_country = 0x7f0a006b;
        public static int editText_emailAddress = 0x7f0a012a;
        public static int editText_firstName = 0x7f0a012c;
        public static int editText_lastName = 0x7f0a0135;
        public static int editText_mobileNumber = 0x7f0a013b;
        public static int layout_container = 0x7f0a01f8;
        public static int textInputLayout_country = 0x7f0a0344;
        public static int textInputLayout_emailAddress = 0x7f0a0345;
        public static int textInputLayout_firstName = 0x7f0a0347;
        public static int textInputLayout_lastName = 0x7f0a0351;
        public static int textInputLayout_mobileNumber = 0x7f0a0357;
    }

    public static final class layout {
        private layout() {}
        public static int econtext_view = 0x7f0d005f;
    }

    public static final class string {
        private string() {}
        public static int checkout_econtext_first_name_hint = 0x7f1200cb;
        public static int checkout_econtext_first_name_invalid = 0x7f1200cc;
        public static int checkout_econtext_last_name_hint = 0x7f1200cd;
        public static int checkout_econtext_last_name_invalid = 0x7f1200ce;
        public static int checkout_econtext_phone_number_hint = 0x7f1200cf;
        public static int checkout_econtext_phone_number_invalid = 0x7f1200d0;
        public static int checkout_econtext_shopper_email_hint = 0x7f1200d1;
        public static int checkout_econtext_shopper_email_invalid = 0x7f1200d2;
    }

    public static final class style {
        private style() {}
        public static int AdyenCheckout_EContext = 0x7f130064;
        public static int AdyenCheckout_EContext_FirstNameInput = 0x7f130065;
        public static int AdyenCheckout_EContext_LastNameInput = 0x7f130066;
        public static int AdyenCheckout_EContext_PhoneNumberInput = 0x7f130067;
        public static int AdyenCheckout_EContext_ShopperEmailInput = 0x7f130068;
    }
}
