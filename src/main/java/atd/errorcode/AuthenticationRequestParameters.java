package atd.errorcode;

import atd.errors.ErrorCode;

/**
 * The protocol error codes of {@link ErrorCode} under the name these callers use.
 */
public final class AuthenticationRequestParameters {
    public static final ErrorCode DATA_DECRYPTION_FAILURE = ErrorCode.DATA_DECRYPTION_FAILURE;

    private AuthenticationRequestParameters() {
    }
}
