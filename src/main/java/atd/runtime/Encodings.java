package atd.runtime;

import java.nio.charset.Charset;

import sdk.runtime.CharsetDefaults;

/**
 * The SDK's default charset, {@link CharsetDefaults#DEFAULT}, under the name the challenge view reads.
 */
public final class Encodings {
    public static final Charset DEFAULT_CHARSET = CharsetDefaults.DEFAULT;

    private Encodings() {
    }
}
