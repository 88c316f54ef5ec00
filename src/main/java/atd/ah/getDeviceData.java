package atd.ah;

import atd.af.BuildConfig;

import com.adyen.threeds2.exception.SDKRuntimeException;

import java.security.interfaces.RSAPublicKey;

/**
 * A key-management algorithm: its name, the content key it makes for a header's encryption method, and that key
 * wrapped for an RSA public key.
 */
abstract class getDeviceData {
    public abstract String getDeviceData();

    public abstract atd.ai.AuthenticationRequestParameters AuthenticationRequestParameters(BuildConfig buildConfig,
            atd.ag.getSDKAppID getsdkappid);

    public abstract byte[] getSDKReferenceNumber(atd.ai.AuthenticationRequestParameters authenticationRequestParameters,
            RSAPublicKey rSAPublicKey) throws SDKRuntimeException;
}
