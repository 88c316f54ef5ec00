package atd.error

import atd.errors.SdkError
import atd.exception.InvalidMessageException
import atd.field.MessageField
import atd.protocol.ErrorDetail

/** An invalid message under the name the message extension throws: an [InvalidMessageException]. */
class ProtocolException @JvmOverloads constructor(
    message: String,
    errorCode: SdkError,
    errorDetail: ErrorDetail,
    field: MessageField? = null,
) : InvalidMessageException(message, errorCode, errorDetail, field)
