/*
 * A ListView that grows to the full height of its rows. onMeasure measures with an unbounded-like
 * AT_MOST height and writes the measured height into its layout params. Two static counters,
 * shared by all instances, are updated around each measure.
 */
package atd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

final class ExpandedListView extends ListView {
    private static int measureState = 1;
    private static int measureCount = 0;

    public ExpandedListView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ExpandedListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExpandedListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Measures with the largest AT_MOST height so all rows are laid out, then keeps that height.
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parity = 2 % 2;
        int count = measureCount;
        int common = count & 0x55;
        // This expression equals count + 0x55, for example 0 gives 85.
        int next = ((count | 0x55) & ~common) + (common << 1);
        measureState = next % 128;
        int nextParity = next % 2;
        // 536870911 equals Integer.MAX_VALUE >> 2, which fits below the mode bits, and
        // Integer.MIN_VALUE is the AT_MOST mode.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        // Requires layout params to exist, as they do once the view has been added to a parent.
        getLayoutParams().height = getMeasuredHeight();
        int state = measureState;
        int stateCommon = state & 0x77;
        // This equals state + 0x77, for example 85 + 119 = 204, which becomes 76 after % 128.
        int following = ((state ^ 0x77 | stateCommon) << 1) - ~-((state | 0x77) & ~stateCommon) - 1;
        measureCount = following % 128;
        int followingParity = following % 2;
    }
}
