// Stand-in for ConstraintLayout's Barrier (androidx.constraintlayout, an AAR): a helper view that draws nothing.
// Only what the view bindings need: a View subclass that a layout can inflate.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Barrier extends View {

    public Barrier(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
