package atd.ba;

import java.nio.charset.Charset;

import sdk.encoding.Base64Codec;

/**
 * The base64url coder that masks text: {@link Base64Codec} under the names these callers use. {@link #dispatch}
 * with keys summing to 0 decodes the text {@code args[1]} with the helper {@code args[0]}.
 */
final class CryptoHelper {
    private final Base64Codec codec;

    private CryptoHelper(Base64Codec codec) {
        this.codec = codec;
    }

    static CryptoHelper getInstance() {
        return new CryptoHelper(Base64Codec.withDefaultCharset());
    }

    static Object dispatch(int noise0, int noise1, int key, int noise2, Object[] args, int keyOffset, int noise3) {
        if (key + keyOffset == 0) {
            return ((CryptoHelper) args[0]).codec.decodeToString((String) args[1]);
        }
        throw new IllegalArgumentException();
    }

    Charset getCharset() {
        return codec.getCharset();
    }

    String encodeBytes(byte[] bytes) {
        return codec.encodeToString(bytes);
    }

    String encodeString(String text) {
        return codec.encodeToString(text);
    }
}
