package atd.failure

import atd.errors.SdkError
import atd.transaction.SdkTransactionId
import atd.values.StringValue

/** A failed transaction: the error, the transaction ids, the message and an optional detail. */
data class Failure(
    val error: SdkError,
    val transactionId: SdkTransactionId,
    val sdkTransactionId: StringValue,
    val message: String,
    val detail: String?,
)
