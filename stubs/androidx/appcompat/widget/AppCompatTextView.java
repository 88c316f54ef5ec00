// Stand-in for AppCompat's TextView (androidx.appcompat, an AAR).
// Only what the view bindings need: a TextView subclass that a layout can inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
