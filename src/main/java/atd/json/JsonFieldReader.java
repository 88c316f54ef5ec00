package atd.json;

import atd.field.MessageField;
import atd.fields.FieldResult;
import kotlinx.serialization.json.JsonObject;

/** The string field reader of atd.parsing ({@code requireString}) under the name the challenge screen data uses. */
public final class JsonFieldReader {
    private JsonFieldReader() {
    }

    public static FieldResult<String> readField(JsonObject json, MessageField field) {
        return atd.parsing.JsonFields.requireString(json, field);
    }
}
