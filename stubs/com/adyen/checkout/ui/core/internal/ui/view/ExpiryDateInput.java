// Stand-in for the checkout UI library's expiry date field.
// Only what the view bindings need: a AdyenTextInputEditText subclass that a layout can inflate.
package com.adyen.checkout.ui.core.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class ExpiryDateInput extends AdyenTextInputEditText {

    public ExpiryDateInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
