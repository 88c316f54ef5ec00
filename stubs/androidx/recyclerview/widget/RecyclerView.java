// Stand-in for RecyclerView (androidx.recyclerview, an AAR): the container of a scrolling list.
// Only what the view bindings need: a FrameLayout subclass that a layout can inflate.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
