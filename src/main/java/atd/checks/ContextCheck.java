/*
 * Defines checks that test one string, or a collection of strings, against an Android Context.
 */
package atd.checks;

import android.content.Context;

import java.util.Collection;

public interface ContextCheck {
    boolean check(Context context, String str);

    boolean checkAll(Context context, Collection<String> collection);
}
