package atd.b;

import atd.an.getSDKAppID;
import atd.field.MessageField;
import atd.parsing.JsonFields;
import atd.protocol.ParseResult;
import kotlinx.serialization.json.JsonObject;

/**
 * The JSON field readers of atd.parsing under the names the challenge response uses; each result gives the field's
 * value with {@link Field#getDeviceData()}, or throws the reader's exception for a missing or wrong field.
 */
public final class getMessageVersion {
    private getMessageVersion() {
    }

    /** A required number. */
    public static Field<Integer> getSDKTransactionID(JsonObject json, getSDKAppID field) {
        return new Field<>(JsonFields.requireInt(json, (MessageField) field));
    }

    /** An optional string: null when the field is absent. */
    public static Field<String> getDeviceData(JsonObject json, getSDKAppID field) {
        return new Field<>(JsonFields.optionalString(json, (MessageField) field));
    }

    /** A required string. */
    public static Field<String> AuthenticationRequestParameters(JsonObject json, getSDKAppID field) {
        return new Field<>(JsonFields.requireString(json, (MessageField) field));
    }

    /** A required string. */
    public static Field<String> getMessageVersion(JsonObject json, getSDKAppID field) {
        return new Field<>(JsonFields.requireString(json, (MessageField) field));
    }

    /** A field as read. */
    public static final class Field<T> {
        private final ParseResult<? extends T> result;

        Field(ParseResult<? extends T> result) {
            this.result = result;
        }

        public T getDeviceData() {
            return result.getValue();
        }
    }
}
