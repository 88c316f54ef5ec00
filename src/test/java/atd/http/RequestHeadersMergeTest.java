/*
 * Checks that HttpHeaders.merge returns an object holding every key of both inputs, with the
 * second input's value kept on a clash (b becomes y), while the first input stays unchanged.
 */
package atd.http;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHeadersMergeTest {
    @Test
    public void mergeKeepsBothObjectsEntriesAndTheSecondWins() throws Exception {
        JSONObject from = new JSONObject("{\"a\":1,\"b\":\"x\"}");
        JSONObject headers = new JSONObject("{\"b\":\"y\",\"c\":true}");

        JSONObject merged = HttpHeaders.merge(from, headers);

        assertEquals("{\"a\":1,\"b\":\"y\",\"c\":true}", merged.toString());
        assertEquals("{\"a\":1,\"b\":\"x\"}", from.toString());
    }
}
