package atd.model;

/**
 * The type of a 3-D Secure 2 message (also named atd.types.MessageType and atd.model.ResultType), with the name that
 * the protocol gives it in a message's messageType field.
 */
public enum MessageType {
    CHALLENGE_REQUEST("CReq"),
    CHALLENGE_RESPONSE("CRes"),
    ERROR("Erro");

    private final String value;

    MessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static MessageType fromValue(String value) {
        for (MessageType type : values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
