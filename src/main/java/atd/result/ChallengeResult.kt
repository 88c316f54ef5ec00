package atd.result

import atd.message.Message
import atd.model.ResultType
import atd.secure.ProtectedString
import atd.transaction.TransactionInfo

/** An outgoing message under the name the error result extends: a [Message] that is a request when [isSuccessful]. */
abstract class ChallengeResult(
    type: ResultType,
    transactionIds: TransactionInfo,
    messageVersion: ProtectedString,
    secondValue: ProtectedString?,
) : Message(type, transactionIds, messageVersion, secondValue) {
    abstract fun isSuccessful(): Boolean

    final override fun isRequest(): Boolean = isSuccessful()
}
