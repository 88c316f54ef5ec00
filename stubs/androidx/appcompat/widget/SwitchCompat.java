// Stand-in for AppCompat's on/off switch (androidx.appcompat, an AAR).
// Only what the view bindings need: a CompoundButton subclass that a layout can inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchCompat extends CompoundButton {

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
