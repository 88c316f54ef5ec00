package atd.protocol;

/** The error details under the name the message extension uses: those of {@link ErrorDetail}. */
public interface ErrorDescription {
    ErrorDetail MESSAGE_FIELD_TOO_LONG = ErrorDetail.MESSAGE_FIELD_TOO_LONG;
    ErrorDetail MESSAGE_EXTENSION_IS_CRITICAL = ErrorDetail.MESSAGE_EXTENSION_IS_CRITICAL;
}
