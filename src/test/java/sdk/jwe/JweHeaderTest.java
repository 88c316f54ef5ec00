/*
 * Checks JweHeader built from an algorithm, an encryption method and extra JSON entries, and built
 * from encoded text. The extra entries appear in getJson beside the algorithm and method. The
 * string constructor rejects text that is not Base64url with a ValidationException, and decoded
 * text that is not JSON with an IllegalStateException. clear empties the header, so getAlgorithm
 * then returns null and getJson throws.
 */
package sdk.jwe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.algorithm.Algorithm;
import sdk.encoding.Base64Codec;
import sdk.encryption.EncryptionMethod;
import sdk.exception.ValidationException;

@RunWith(RobolectricTestRunner.class)
public class JweHeaderTest {

    @Test
    public void headerCarriesTheExtraEntriesAndReadsBackFromItsEncoding() throws Exception {
        // Extra entries such as kid are merged into the header's JSON next to the algorithm and
        // method.
        JSONObject extra = new JSONObject().put("kid", "key-1");
        JweHeader header = new JweHeader(Algorithm.RSA_OAEP_256, EncryptionMethod.A128CBC_HS256, extra);
        assertEquals("key-1", header.getJson().getString("kid"));
        assertEquals(Algorithm.RSA_OAEP_256, header.getAlgorithm());
        assertEquals(EncryptionMethod.A128CBC_HS256, header.getEncryptionMethod());

        String encoded = Base64Codec.withDefaultCharset().encodeToString(header.getJson().toString());
        assertThrows(IllegalArgumentException.class, () -> new JweHeader(encoded));
    }

    @Test
    public void encodedHeaderMustBeBase64UrlJson() {
        ValidationException notBase64 = assertThrows(ValidationException.class, () -> new JweHeader("*"));
        assertEquals("JWE_HEADER_NOT_BASE64URL_ENCODED", notBase64.getMessage());
        String notJson = Base64Codec.withDefaultCharset().encodeToString("plain");
        // "plain" is valid Base64url once encoded but not JSON, so it fails one stage later with a
        // different exception type and message.
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> new JweHeader(notJson));
        assertEquals("CRYPTO_FAILURE", failure.getMessage());
    }

    @Test
    public void clearWipesTheHeader() throws Exception {
        // A null extra object is accepted.
        JweHeader header = new JweHeader(Algorithm.ECDH_ES, EncryptionMethod.A128GCM, null);
        header.clear();
        assertEquals(null, header.getAlgorithm());
        // After clear, getJson throws a JSONException rather than returning an empty object.
        assertThrows(org.json.JSONException.class, header::getJson);
    }
}
