package atd.integrity;

import android.content.Context;

import java.util.Collection;

/**
 * Checks the app's own signing: against one expected digest, against a set of them, and through a system service.
 */
public interface IntegrityCheck {
    boolean matchesSignature(Context context, String s);

    boolean matchesAny(Context context, Collection<String> collection);

    boolean isAvailable();

    boolean querySystemService(Context context);
}
