// Stand-in for the checkout UI library's address form (a group of address fields).
// Only what the view bindings need: a LinearLayout subclass that a layout can inflate.
package com.adyen.checkout.ui.core.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AddressFormInput extends LinearLayout {

    public AddressFormInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
