package atd.model

import com.adyen.threeds2.ErrorMessage

/** An error message value (atd.ac.AuthenticationRequestParameters is the same; it joins this one once it builds). */
class ErrorMessageImpl(
    private val transactionId: String,
    private val errorCode: String,
    private val errorDescription: String,
    private val errorDetails: String?,
) : ErrorMessage {
    override fun getTransactionID() = transactionId
    override fun getErrorCode() = errorCode
    override fun getErrorDescription() = errorDescription
    override fun getErrorDetails() = errorDetails
}
