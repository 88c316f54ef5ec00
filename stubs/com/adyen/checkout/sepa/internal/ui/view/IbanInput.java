// Stand-in for the SEPA component's IBAN field.
// Only what the view bindings need: a AdyenTextInputEditText subclass that a layout can inflate.
package com.adyen.checkout.sepa.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;

public class IbanInput extends AdyenTextInputEditText {

    public IbanInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
