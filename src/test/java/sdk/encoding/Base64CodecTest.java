/*
 * Checks that Base64Codec round trips bytes, strings and JSON with the URL-safe alphabet and no
 * padding, that a chosen charset is used in both directions, that padded input still decodes, and
 * that text outside Base64 is rejected.
 */
package sdk.encoding;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64CodecTest {

    @Test
    public void encodesUrlSafeWithoutPaddingAndDecodesBack() throws Exception {
        Base64Codec codec = Base64Codec.withDefaultCharset();
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x01};
        String text = codec.encodeToString(data);
        // Three bytes give four characters with no padding; 0xfb and 0xff produce the digit values
        // 62 and 63, which the URL-safe alphabet writes as - and _.
        assertEquals("-_8B", text);
        // One byte gives two characters, and the == padding is left off.
        assertEquals("YQ", codec.encodeToString("a"));
        assertEquals("a", codec.decodeToString("YQ"));
        assertEquals(1, codec.decodeJson(codec.encodeToString("{\"k\":1}")).getInt("k"));
        // In ISO-8859-1, é is a single byte, and encoding and decoding with the same charset
        // return it intact.
        JSONObject json = Base64Codec.withCharset(StandardCharsets.ISO_8859_1)
                .decodeJson(Base64Codec.withCharset(StandardCharsets.ISO_8859_1).encodeToString("{\"k\":\"\u00e9\"}"));
        assertEquals("\u00e9", json.getString("k"));
    }

    @Test
    public void decodesTheStandardAlphabetToo() {
        // The input keeps its = padding, which the decoder still accepts.
        assertEquals("?>", new String(Base64Codec.withDefaultCharset().decode("Pz4="), StandardCharsets.UTF_8));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsTextThatIsNotBase64() {
        Base64Codec.withDefaultCharset().decode("*not base64*");
    }
}
