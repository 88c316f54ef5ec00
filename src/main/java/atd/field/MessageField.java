package atd.field;

/**
 * The fields of a 3-D Secure 2 message (also named atd.protocol.MessageField, atd.fields.MessageField,
 * atd.fields.FieldName and atd.json.JsonField). Their JSON names are hidden strings of the SDK and stay hidden
 * here: {@link #getKey()} has nothing to give and fails.
 */
public enum MessageField implements atd.protocol.MessageField, atd.an.getSDKAppID {
    NONE,
    MESSAGE_TYPE,
    MESSAGE_VERSION,
    SDK_TRANSACTION_ID,
    THREEDS_SERVER_TRANSACTION_ID,
    ACS_TRANSACTION_ID,
    MESSAGE_EXTENSION,
    MESSAGE_EXTENSION_NAME,
    MESSAGE_EXTENSION_ID,
    MESSAGE_EXTENSION_CRITICALITY_INDICATOR,
    MESSAGE_EXTENSION_DATA,
    MESSAGE_EXTENSION_VERSION,
    MESSAGE_EXTENSION_CHALLENGE_DATA,
    WHITELISTING_DATA_ENTRY,
    ERROR_CODE,
    ERROR_COMPONENT,
    ERROR_DESCRIPTION,
    ERROR_DETAIL,
    ERROR_MESSAGE_TYPE,
    SUBMIT_AUTHENTICATION_LABEL,
    ACS_COUNTER_A_TO_S,
    CHALLENGE_COMPLETION_INDICATOR,
    TRANSACTION_STATUS;

    public String getKey() {
        throw new UnsupportedOperationException("hidden name of field " + name() + " is not available");
    }

    public String key() {
        return getKey();
    }
}
