/*
 * Checks that a new CodeParameter serialises to a JSON object with one entry holding "Y", and that
 * checkData accepts "Y" but rejects an empty string.
 */
package atd.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeParameterTest {
    @Test
    public void codeParameterKeepsItsCodeAndRefusesAnEmptyValue() throws Exception {
        CodeParameter parameter = new CodeParameter();
        JSONObject json = parameter.toJson();
        // The key name is not pinned, so the one value is read through whatever key the iterator
        // yields first.
        assertEquals(1, json.length());
        assertEquals("Y", json.get(json.keys().next()));
        assertTrue(parameter.checkData("Y"));
        assertFalse(parameter.checkData(""));
    }
}
