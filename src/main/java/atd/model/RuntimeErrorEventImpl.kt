/*
 * A runtime error event that returns the code and message it was built with; details is a property
 * beyond the interface.
 */
package atd.model

import atd.details.ErrorDetails
import com.adyen.threeds2.RuntimeErrorEvent

class RuntimeErrorEventImpl(
    private val errorCode: String,
    private val errorMessage: String,
    val details: ErrorDetails,
) : RuntimeErrorEvent {
    override fun getErrorCode() = errorCode
    override fun getErrorMessage() = errorMessage
}
