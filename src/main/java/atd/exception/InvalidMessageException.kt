package atd.exception

import atd.errors.SdkError
import atd.field.MessageField
import atd.protocol.ErrorDetail

/**
 * A received message that is invalid: its protocol error code, what is wrong, and the field, if one is to blame
 * (also named atd.error.ProtocolException and atd.exceptions.FieldException).
 */
open class InvalidMessageException @JvmOverloads constructor(
    message: String,
    val errorCode: SdkError,
    val errorDetail: ErrorDetail,
    val field: MessageField? = null,
) : MessageParseException(message)
