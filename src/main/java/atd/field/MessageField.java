package atd.field;

/**
 * The fields of a 3-D Secure 2 message (also named atd.protocol.MessageField, atd.fields.MessageField,
 * atd.fields.FieldName and atd.json.JsonField), with the JSON names that the protocol gives them. {@link #getKey()}
 * fails for a constant that stands for no field of the protocol.
 */
public enum MessageField implements atd.protocol.MessageField, atd.an.getSDKAppID {
    NONE(null),
    MESSAGE_TYPE("messageType"),
    MESSAGE_VERSION("messageVersion"),
    SDK_TRANSACTION_ID("sdkTransID"),
    THREEDS_SERVER_TRANSACTION_ID("threeDSServerTransID"),
    ACS_TRANSACTION_ID("acsTransID"),
    MESSAGE_EXTENSION("messageExtension"),
    MESSAGE_EXTENSION_NAME("name"),
    MESSAGE_EXTENSION_ID("id"),
    MESSAGE_EXTENSION_CRITICALITY_INDICATOR("criticalityIndicator"),
    MESSAGE_EXTENSION_DATA("data"),
    MESSAGE_EXTENSION_VERSION(null),
    MESSAGE_EXTENSION_CHALLENGE_DATA(null),
    WHITELISTING_DATA_ENTRY("whitelistingDataEntry"),
    ERROR_CODE("errorCode"),
    ERROR_COMPONENT("errorComponent"),
    ERROR_DESCRIPTION("errorDescription"),
    ERROR_DETAIL("errorDetail"),
    ERROR_MESSAGE_TYPE("errorMessageType"),
    SUBMIT_AUTHENTICATION_LABEL("submitAuthenticationLabel"),
    ACS_COUNTER_A_TO_S("acsCounterAtoS"),
    CHALLENGE_COMPLETION_INDICATOR("challengeCompletionInd"),
    TRANSACTION_STATUS("transStatus");

    private final String key;

    MessageField(String key) {
        this.key = key;
    }

    public String getKey() {
        if (key != null) {
            return key;
        }
        throw new UnsupportedOperationException("field " + name() + " has no name in the protocol");
    }

    public String key() {
        return getKey();
    }
}
