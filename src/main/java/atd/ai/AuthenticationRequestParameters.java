package atd.ai;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** A content-encryption key made for an encryption method. */
public final class AuthenticationRequestParameters extends SecretKeySpec {
    public AuthenticationRequestParameters(SecretKey key, getDeviceData method) {
        super(key.getEncoded(), key.getAlgorithm());
    }
}
