package atd.message;

import atd.exception.InvalidMessageException;
import atd.exception.MessageParseException;
import atd.field.MessageField;

import kotlinx.serialization.json.JsonObject;

/**
 * A response message under the name the error message extends: its access server's transaction id is read by
 * {@link #readField}, and it is valid when {@link #isSuccessful()}.
 */
abstract class ChallengeResultCancelled extends ResponseMessage {

    ChallengeResultCancelled(JsonObject jsonObject) throws InvalidMessageException {
        super(jsonObject);
    }

    abstract String readField(JsonObject jsonObject, MessageField field) throws MessageParseException;

    public abstract boolean isSuccessful();

    @Override
    final String parseTransactionId(JsonObject jsonObject, atd.protocol.MessageField field) {
        return readField(jsonObject, (MessageField) field);
    }

    @Override
    public final boolean isValid() {
        return isSuccessful();
    }
}
