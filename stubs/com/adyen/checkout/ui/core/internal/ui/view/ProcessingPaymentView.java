// Stand-in for the checkout UI library's "processing payment" view.
// Only what the view bindings need: a LinearLayout subclass that a layout can inflate.
package com.adyen.checkout.ui.core.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProcessingPaymentView extends LinearLayout {

    public ProcessingPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
