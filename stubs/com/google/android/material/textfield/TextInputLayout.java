// Stand-in for Material Components' TextInputLayout (an AAR): the frame around an edit field.
// Only what the view bindings need: a LinearLayout subclass that a layout can inflate.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
