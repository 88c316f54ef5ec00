/*
 * Checks that SplitSecretKey divides a 32-byte key into two 16-byte keys. keyFromClock returns the
 * first half under the encryption algorithm, and keyFromPid returns the second half under the MAC
 * algorithm, with both names taken from the KeyAlgorithms given.
 */
package atd.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeySplitTest {

    @Test
    public void keySplitsIntoItsTwoHalves() {
        byte[] material = new byte[32];
        for (int i = 0; i < material.length; i++) {
            // Each byte holds its own index, 0 to 31, so any shift or swap of the halves changes
            // the compared slices: the encryption key must be bytes 0 to 15 and the MAC key bytes
            // 16 to 31.
            material[i] = (byte) i;
        }
        KeyAlgorithms algorithms = new KeyAlgorithms() {
            @Override
            public String macAlgorithm() {
                return "HmacSHA256";
            }

            @Override
            public String encryptionAlgorithm() {
                return "AES";
            }
        };
        SplitSecretKey key = new SplitSecretKey(new SecretKeySpec(material, "AES"), algorithms);
        Key encryptionKey = key.keyFromClock();
        SecretKey macKey = key.keyFromPid();
        assertEquals("AES", encryptionKey.getAlgorithm());
        assertArrayEquals(Arrays.copyOfRange(material, 0, 16), encryptionKey.getEncoded());
        assertEquals("HmacSHA256", macKey.getAlgorithm());
        assertArrayEquals(Arrays.copyOfRange(material, 16, 32), macKey.getEncoded());
    }
}
