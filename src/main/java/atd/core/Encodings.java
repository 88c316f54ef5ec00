package atd.core;

import java.nio.charset.Charset;

import sdk.runtime.CharsetDefaults;

/**
 * The SDK's default charset, {@link CharsetDefaults#DEFAULT}, under the name the request headers read.
 */
public final class Encodings {
    public static final Charset DEFAULT = CharsetDefaults.DEFAULT;

    private Encodings() {
    }
}
