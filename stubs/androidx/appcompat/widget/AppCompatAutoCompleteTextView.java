// Stand-in for AppCompat's AutoCompleteTextView (androidx.appcompat, an AAR).
// Only what the view bindings need: a AutoCompleteTextView subclass that a layout can inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class AppCompatAutoCompleteTextView extends AutoCompleteTextView {

    public AppCompatAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
