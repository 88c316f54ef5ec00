// Stand-in for Material Components' MaterialButton (an AAR).
// Only what the view bindings need: a Button subclass that a layout can inflate.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
