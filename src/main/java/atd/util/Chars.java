package atd.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character set the SDK encodes its texts with. */
public final class Chars {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private Chars() {
    }
}
