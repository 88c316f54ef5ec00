package atd.protocol;

/** What is wrong with a message or one of its fields (also named atd.protocol.ErrorDescription and atd.fields.FieldError). */
public enum ErrorDetail {
    MESSAGE_FIELD_EMPTY,
    MESSAGE_FIELD_INVALID_FORMAT,
    MESSAGE_FIELD_MISSING_REQUIRED,
    MESSAGE_FIELD_TOO_LONG,
    MESSAGE_EXTENSION_IS_CRITICAL,
    INVALID_MESSAGE_TYPE,
    TOO_MANY_MESSAGE_EXTENSIONS
}
