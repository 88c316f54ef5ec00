// Stand-in for ConstraintLayout (androidx.constraintlayout, an AAR): a layout that places its children relative to each other.
// Only what the view bindings need: a RelativeLayout subclass that a layout can inflate.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
