package atd.details

import atd.transaction.SdkTransactionId

/** What an error event carries beyond its message: source, category, transaction and the message to show. */
data class ErrorDetails(
    val source: ErrorSource,
    val category: ErrorCategory?,
    val transactionId: SdkTransactionId,
    val recommendedErrorMessage: String?,
) {
    companion object {
        @JvmStatic
        fun forProtocolError(source: ErrorSource, category: ErrorCategory?, transactionId: SdkTransactionId,
            recommendedErrorMessage: String?) = ErrorDetails(source, category, transactionId, recommendedErrorMessage)

        @JvmStatic
        fun forRuntimeError(source: ErrorSource, transactionId: SdkTransactionId, recommendedErrorMessage: String?) =
            ErrorDetails(source, null, transactionId, recommendedErrorMessage)
    }
}
