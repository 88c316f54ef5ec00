// Stand-in for androidx fragment's FragmentContainerView: the container a fragment's view is added to.
// Only what the view bindings need: a FrameLayout subclass that a layout can inflate.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentContainerView extends FrameLayout {

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
