package atd.integrity;

import java.util.Collection;
import java.util.Collections;

/**
 * Signature digests that every integrity check accepts besides the ones it is given. The SDK ships none in this
 * source.
 */
public final class DefaultEntries {
    private DefaultEntries() {
    }

    public static Collection<String> values() {
        return Collections.emptyList();
    }
}
