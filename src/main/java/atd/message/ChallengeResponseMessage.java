package atd.message;

import atd.exception.InvalidMessageException;
import atd.field.MessageField;
import atd.json.JsonFields;

import kotlinx.serialization.json.JsonObject;

/** A challenge response read from its JSON message: the response message with its access server's transaction id. */
final class ChallengeResponseMessage extends ResponseMessage {

    ChallengeResponseMessage(JsonObject jsonObject) throws InvalidMessageException {
        super(jsonObject);
    }

    @Override
    String parseTransactionId(JsonObject jsonObject, atd.protocol.MessageField field) {
        return JsonFields.readTransactionId(jsonObject, (MessageField) field).getValue();
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
