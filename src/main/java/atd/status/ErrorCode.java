package atd.status;

/** The protocol error codes under the name the message extension uses: those of {@link atd.errors.ErrorCode}. */
public interface ErrorCode {
    atd.errors.ErrorCode MESSAGE_EXTENSION_MISSING = atd.errors.ErrorCode.MESSAGE_EXTENSION_MISSING;
    atd.errors.ErrorCode DATA_ELEMENT_INVALID_FORMAT = atd.errors.ErrorCode.DATA_ELEMENT_INVALID_FORMAT;
}
