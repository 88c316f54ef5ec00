// Stand-in for the drop-in's bottom sheet toolbar.
// Only what the view bindings need: a FrameLayout subclass that a layout can inflate.
package com.adyen.checkout.dropin.internal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DropInBottomSheetToolbar extends FrameLayout {

    public DropInBottomSheetToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
