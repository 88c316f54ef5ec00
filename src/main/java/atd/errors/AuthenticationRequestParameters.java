package atd.errors;

import sdk.error.SdkError;

/**
 * The SDK's internal failures, {@link SdkError}, under the name these callers use.
 */
public final class AuthenticationRequestParameters {
    public static final SdkError CRYPTO_FAILURE = SdkError.CRYPTO_FAILURE;

    private AuthenticationRequestParameters() {
    }
}
