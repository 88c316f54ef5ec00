package atd.bridge;

/**
 * The second stage of this SDK's string hiding. Its tables are not in this source, and hidden strings stay hidden,
 * so it decodes nothing.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String decode(String encoded) {
        throw new UnsupportedOperationException("hidden string table is not available");
    }
}
