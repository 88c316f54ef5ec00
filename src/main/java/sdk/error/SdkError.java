/*
 * SDK error codes; toException wraps the constant's name in an IllegalStateException.
 */
package sdk.error;

public enum SdkError {
    CRYPTO_FAILURE;

    public RuntimeException toException() {
        return new IllegalStateException(name());
    }
}
