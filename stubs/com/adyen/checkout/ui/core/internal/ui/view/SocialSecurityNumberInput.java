// Stand-in for the checkout UI library's social security number field.
// Only what the view bindings need: a AdyenTextInputEditText subclass that a layout can inflate.
package com.adyen.checkout.ui.core.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class SocialSecurityNumberInput extends AdyenTextInputEditText {

    public SocialSecurityNumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
