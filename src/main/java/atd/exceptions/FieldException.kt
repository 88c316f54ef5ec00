package atd.exceptions

import atd.errors.SdkError
import atd.exception.InvalidMessageException
import atd.field.MessageField
import atd.protocol.ErrorDetail

/** An invalid message field under the name the JSON field readers use: an [InvalidMessageException]. */
class FieldException(message: String, errorCode: SdkError, errorDetail: ErrorDetail, field: MessageField?) :
    InvalidMessageException(message, errorCode, errorDetail, field) {

    /** No field to blame: the readers pass the byte 0 here. */
    constructor(message: String, errorCode: SdkError, errorDetail: ErrorDetail, @Suppress("UNUSED_PARAMETER") noField: Byte) :
        this(message, errorCode, errorDetail, null)
}
