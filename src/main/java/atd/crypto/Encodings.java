package atd.crypto;

import java.nio.charset.Charset;

/** The charset of {@link sdk.common.Charsets} under the name atd.crypto uses. */
final class Encodings {
    static final Charset CHARSET = sdk.common.Charsets.DEFAULT;

    private Encodings() {
    }
}
