// Stand-in for AppCompat's ImageView (androidx.appcompat, an AAR).
// Only what the view bindings need: a ImageView subclass that a layout can inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
