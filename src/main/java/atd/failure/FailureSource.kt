package atd.failure

import atd.values.StringValue

/** What a failure is built from: the transaction id, the message and an optional detail. */
interface FailureSource {
    fun transactionIdValue(): String
    fun messageValue(): StringValue
    fun detailValue(): StringValue?
}
