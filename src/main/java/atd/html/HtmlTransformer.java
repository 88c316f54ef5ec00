package atd.html;

import sdk.encoding.Base64Codec;

/**
 * The codec that turns a challenge's encoded HTML into the page: {@link Base64Codec} under the names the challenge
 * view calls ({@link #invoke} is its {@link Base64Codec#invokeState}, with the same keys as its decodeToString).
 */
public final class HtmlTransformer {
    private HtmlTransformer() {
    }

    public static Base64Codec getInstance() {
        return Base64Codec.withDefaultCharset();
    }

    public static Object invoke(int first, int second, int third, int fourth, Object[] args, int fifth, int sixth) {
        return Base64Codec.invokeState(first, second, third, fourth, args, fifth, sixth);
    }
}
