package atd.codec;

import java.nio.charset.Charset;

import sdk.encoding.Base64Codec;

/**
 * Text that the SDK keeps as bytes, written as base64url: {@link Base64Codec} under the names these callers use
 * ({@link #dispatch} is its {@link Base64Codec#invokeState}).
 */
public final class TextCodec {
    private final Base64Codec codec;

    private TextCodec(Base64Codec codec) {
        this.codec = codec;
    }

    public static TextCodec getInstance() {
        return new TextCodec(Base64Codec.withDefaultCharset());
    }

    public static Object dispatch(int first, int second, int third, int fourth, Object[] args, int fifth, int sixth) {
        return Base64Codec.invokeState(first, second, third, fourth, args, fifth, sixth);
    }

    public Charset getCharset() {
        return codec.getCharset();
    }

    public byte[] toBytes(String text) {
        return codec.decode(text);
    }

    public String toText(byte[] bytes) {
        return codec.encodeToString(bytes);
    }
}
