package atd.model;

/**
 * The type of a 3-D Secure 2 message (also named atd.types.MessageType and atd.model.ResultType). The type names that
 * a message carries are hidden strings of the SDK and stay hidden here: {@link #getValue()} has nothing to give and
 * fails, and so does {@link #fromValue(String)}.
 */
public enum MessageType {
    CHALLENGE_REQUEST,
    CHALLENGE_RESPONSE,
    ERROR;

    public String getValue() {
        throw new UnsupportedOperationException("hidden name of message type " + name() + " is not available");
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
