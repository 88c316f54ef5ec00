package atd.aa;

import com.adyen.threeds2.exception.SDKRuntimeException;

/** The SDK's failures as atd.ah names them; each gives the {@link SDKRuntimeException} that reports it. */
public enum AuthenticationRequestParameters {
    CRYPTO_FAILURE;

    public SDKRuntimeException getDeviceData() {
        return new SDKRuntimeException(name());
    }
}
