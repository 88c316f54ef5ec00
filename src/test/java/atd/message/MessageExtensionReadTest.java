package atd.message;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atd.field.MessageField;
import atd.parsing.JsonFields;
import java.util.ArrayList;
import java.util.Collections;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading message extensions, as far as it runs: each element of the array is taken as a JSON object; which kind of
 * result that is, and each extension's named fields, are hidden strings (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageExtensionReadTest {

    @Test
    public void extensionArrayIsReadElementByElementAsObjects() {
        assertTrue(MessageExtension.fromJsonArray(new JsonArray(new ArrayList<>())).isEmpty());

        JsonObject extension = new JsonObject(Collections.singletonMap("id", JsonElementKt.JsonPrimitive("ext-1")));
        assertSame(extension, JsonFields.asJsonObject(extension, MessageField.NONE).getValue());
    }
}
