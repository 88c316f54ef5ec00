/*
 * Carries the request parameters, error code and error source of a failed request, exposed through
 * read-only accessors. The shorter constructor sets the source to ErrorSource.NONE.
 */
package atd.exception

import atd.error.ErrorCode
import atd.error.ErrorSource
import atd.request.RequestParameters

class RequestParameterException(
    message: String,
    private val requestParameters: RequestParameters,
    errorCode: ErrorCode,
    private val parameterSource: ErrorSource
) : Exception(message) {

    /**
     * Assigned in init from the constructor argument of the same name, so getErrorCode returns
     * exactly the code passed in.
     */
    private val errorCode: ErrorCode

    constructor(
        message: String,
        requestParameters: RequestParameters,
        errorCode: ErrorCode
    ) : this(message, requestParameters, errorCode, ErrorSource.NONE)

    /**
     * Contains the source of this error.
     */
    val errorSource: ErrorSource
        get() = parameterSource

    init {
        this.errorCode = errorCode
    }

    /**
     * Contains the request parameters this error was created with.
     */
    fun getRequestParameters(): RequestParameters {
        return requestParameters
    }

    /**
     * Contains the [ErrorCode] of this error.
     */
    fun getErrorCode(): ErrorCode {
        return errorCode
    }
}
