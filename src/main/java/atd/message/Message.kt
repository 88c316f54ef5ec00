package atd.message

import atd.field.MessageField
import atd.model.MessageType
import atd.transaction.TransactionIds
import atd.values.StringValue
import org.json.JSONException
import org.json.JSONObject

/**
 * An outgoing 3-D Secure 2 message (the challenge request; atd.result.ChallengeResult for the error message): its type,
 * message version and transaction ids, written to JSON under the fields' protocol names, and a second value of its
 * sender's that it holds.
 */
abstract class Message(
    private val type: MessageType,
    private val transactionIds: TransactionIds,
    private val messageVersion: StringValue,
    private val secondValue: StringValue?,
) {
    abstract fun isRequest(): Boolean

    fun messageVersion(): StringValue = messageVersion

    @Throws(JSONException::class)
    open fun toJson(): JSONObject = JSONObject()
        .put(MessageField.MESSAGE_TYPE.key, type.value)
        .put(MessageField.MESSAGE_VERSION.key, messageVersion.text)
        .putOpt(MessageField.SDK_TRANSACTION_ID.key, transactionIds.sdkTransactionId)
        .putOpt(MessageField.THREEDS_SERVER_TRANSACTION_ID.key, transactionIds.threeDsServerTransactionId)
        .putOpt(MessageField.ACS_TRANSACTION_ID.key, transactionIds.acsTransactionId)

    open fun clear() {
        transactionIds.clear()
    }
}
