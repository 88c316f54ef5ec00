// Stand-in for AppCompat's Spinner (androidx.appcompat, an AAR).
// Only what the view bindings need: a Spinner subclass that a layout can inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class AppCompatSpinner extends Spinner {

    public AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
