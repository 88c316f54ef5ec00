// Stand-in for Material Components' MaterialRadioButton (an AAR).
// Only what the view bindings need: a RadioButton subclass that a layout can inflate.
package com.google.android.material.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MaterialRadioButton extends RadioButton {

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
