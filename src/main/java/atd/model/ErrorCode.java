package atd.model;

import atd.errors.SdkError;

/**
 * The protocol error codes under the name the response messages use: those of {@link atd.errors.ErrorCode} (also
 * named atd.model.ErrorInfo, the error an error result reports).
 */
public interface ErrorCode extends SdkError {
    atd.errors.ErrorCode MESSAGE_RECEIVED_INVALID = atd.errors.ErrorCode.MESSAGE_RECEIVED_INVALID;
    atd.errors.ErrorCode DATA_ELEMENT_INVALID_FORMAT = atd.errors.ErrorCode.DATA_ELEMENT_INVALID_FORMAT;

    default String errorCode() {
        return getCode();
    }

    default String errorDescription() {
        return getDescription();
    }
}
