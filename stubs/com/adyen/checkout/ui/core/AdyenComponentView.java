// Stand-in for the checkout UI library's view that shows a payment component.
// Only what the view bindings need: a LinearLayout subclass that a layout can inflate.
package com.adyen.checkout.ui.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdyenComponentView extends LinearLayout {

    public AdyenComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
