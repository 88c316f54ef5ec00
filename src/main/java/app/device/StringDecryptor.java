package app.device;

/**
 * The collector's hidden-string lookup. The texts it stood for are not in this tree (the callers pass ""), so
 * nothing is decoded: a text is handed back as it was given.
 */
public final class StringDecryptor {
    private StringDecryptor() { }

    public static String decrypt(String text) {
        return text;
    }
}
