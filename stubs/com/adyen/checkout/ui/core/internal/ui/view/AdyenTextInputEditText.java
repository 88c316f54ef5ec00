// Stand-in for the checkout UI library's text input field (not in the tree, no reachable registry serves it).
// Only what the view bindings need: a EditText subclass that a layout can inflate.
package com.adyen.checkout.ui.core.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AdyenTextInputEditText extends EditText {

    public AdyenTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
