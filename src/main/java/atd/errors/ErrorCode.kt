package atd.errors

/** The 3-D Secure 2 protocol error codes. */
enum class ErrorCode(override val code: String, override val description: String) : SdkError, atd.model.ErrorCode {
    MESSAGE_RECEIVED_INVALID("101", "Message received invalid"),
    DATA_ELEMENT_MISSING("201", "Required data element missing"),
    MESSAGE_EXTENSION_MISSING("202", "Critical message extension not recognised"),
    DATA_ELEMENT_INVALID_FORMAT("203", "Format of one or more data elements is invalid"),
    DATA_DECRYPTION_FAILURE("302", "Data could not be decrypted by the receiving system"),
    DEVICE_DATA_FAILURE("DEVICE_DATA_FAILURE", "Device data failure"),

    /** A certificate or key operation failed: the SDK's own error, which has no protocol code. */
    CRYPTO_FAILURE("CRYPTO_FAILURE", "Crypto failure");

    fun toException(): RuntimeException = IllegalStateException(name)

    fun toFailure(): RuntimeException = toException()
}
