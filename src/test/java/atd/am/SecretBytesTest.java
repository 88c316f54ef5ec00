/*
 * Works from one 19-byte UTF-8 JSON array throughout, checking text encoding, JSON parsing and
 * that wiping touches only the object's own bytes.
 */
package atd.am;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** atd.am.ChallengeResultCancelled: bytes the SDK keeps, as base64url text, as JSON, and wiped. */
@RunWith(RobolectricTestRunner.class)
public class SecretBytesTest {
    private final byte[] json = "{\"acsTransID\":\"7f\"}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void givesItsBytesAsBase64UrlText() {
        // Nineteen bytes make six full 3-byte groups plus one byte, which encode to 24 + 2 = 26
        // characters, so the expected text carries no '=' padding.
        assertEquals("eyJhY3NUcmFuc0lEIjoiN2YifQ", new ChallengeResultCancelled(json).asString());
    }

    @Test
    public void readsItsBytesAsJson() throws JSONException {
        assertEquals("7f", new ChallengeResultCancelled(json).toJson().getString("acsTransID"));
    }

    @Test
    public void wipingZeroesItsBytesButNotTheCaller() {
        // The caller's array is a clone kept aside, so after wiping the test can show the object
        // zeroed its own bytes while the caller's array still equals the original JSON.
        byte[] given = json.clone();
        ChallengeResultCancelled secret = new ChallengeResultCancelled(given);

        secret.wipe();

        assertArrayEquals(new byte[json.length], secret.getSecretCopy());
        assertArrayEquals(json, given);
    }
}
