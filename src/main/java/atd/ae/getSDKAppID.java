package atd.ae;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

/** A signature check, with a name: whether a signature of some data is the given public key's. */
abstract class getSDKAppID {
    public abstract String getDeviceData();

    public abstract boolean getSDKAppID(byte[] signature, byte[] data, PublicKey publicKey)
            throws GeneralSecurityException;
}
