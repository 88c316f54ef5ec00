// Stand-in for the gift card component's card number field.
// Only what the view bindings need: a AdyenTextInputEditText subclass that a layout can inflate.
package com.adyen.checkout.giftcard.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;

public class GiftCardNumberInput extends AdyenTextInputEditText {

    public GiftCardNumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
