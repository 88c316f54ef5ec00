/*
 * Checks ViewPadding.Companion.fromView against a Robolectric View with four distinct paddings, so
 * a swapped side would fail, and that a null view yields zero on every side.
 */
package atd.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ViewPadding: a view's padding, read from the view. */
@RunWith(RobolectricTestRunner.class)
public class ViewPaddingTest {
    @Test
    public void readsThePaddingOfAViewAndZeroWithoutOne() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(3, 5, 7, 11);

        ViewPadding padding = ViewPadding.Companion.fromView(view);

        assertEquals(3, padding.getPaddingLeft());
        assertEquals(5, padding.getPaddingTop());
        assertEquals(7, padding.getPaddingRight());
        assertEquals(11, padding.getPaddingBottom());
        assertEquals(new ViewPadding(3, 5, 7, 11), padding);
        // Changing just the bottom value breaks equality, so the bottom side takes part in equals.
        assertNotEquals(new ViewPadding(3, 5, 7, 12), padding);
        assertEquals(new ViewPadding(0, 0, 0, 0), ViewPadding.Companion.fromView(null));
    }
}
