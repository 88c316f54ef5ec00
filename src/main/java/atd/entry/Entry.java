package atd.entry;

import org.json.JSONObject;

/** An entry of a record, read from its JSON object; clear drops it. */
public final class Entry {
    private JSONObject json;

    private Entry(JSONObject json) {
        this.json = json;
    }

    public static Entry fromJson(JSONObject json) {
        return new Entry(json);
    }

    public void clear() {
        json = null;
    }
}
