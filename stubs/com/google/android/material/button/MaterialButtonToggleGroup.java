// Stand-in for Material Components' MaterialButtonToggleGroup (an AAR): a row of MaterialButtons.
// Only what the view bindings need: a LinearLayout subclass that a layout can inflate.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaterialButtonToggleGroup extends LinearLayout {

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
