package atd.text;

/**
 * The second stage of this SDK's string hiding. Its tables are not in this source, and hidden strings stay hidden,
 * so it decodes nothing.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded) {
        throw new UnsupportedOperationException("hidden string table is not available");
    }
}
