/*
 * A protocol error event that returns the SDK transaction id and error message it was built with,
 * plus details outside the interface.
 */
package atd.model

import atd.details.ErrorDetails
import com.adyen.threeds2.ErrorMessage
import com.adyen.threeds2.ProtocolErrorEvent

class ProtocolErrorEventImpl(
    private val sdkTransactionId: String,
    private val errorMessage: ErrorMessage,
    val details: ErrorDetails,
) : ProtocolErrorEvent {
    override fun getSDKTransactionID() = sdkTransactionId
    override fun getErrorMessage() = errorMessage
}
