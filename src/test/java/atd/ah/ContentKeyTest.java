/*
 * Checks that ChallengeResult builds a content key from an encryption method that names AES with
 * 256 bits, supplied here by an anonymous atd.ai.getDeviceData and paired with a fresh
 * atd.ag.AuthenticationRequestParameters.
 */
package atd.ah;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentKeyTest {

    @Test
    public void contentKeyIsMadeForTheHeadersEncryptionMethod() {
        atd.ai.getDeviceData method = new atd.ai.getDeviceData() {
            @Override
            public String getSDKTransactionID() {
                return "AES";
            }

            @Override
            public int AuthenticationRequestParameters() {
                return 256;
            }
        };
        atd.ai.AuthenticationRequestParameters key = new ChallengeResult()
                .AuthenticationRequestParameters(() -> method, new atd.ag.AuthenticationRequestParameters());
        assertEquals("AES", key.getAlgorithm());
        // 256 bits divided by 8 gives the 32 encoded bytes expected.
        assertEquals(32, key.getEncoded().length);
    }
}
