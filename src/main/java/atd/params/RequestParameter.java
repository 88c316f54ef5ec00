package atd.params;

import atd.json.JsonConvertible;
import atd.request.RequestParameters;

/** A named value of a request to the 3-D Secure servers, which its subclass accepts or refuses. */
public abstract class RequestParameter implements RequestParameters, JsonConvertible {
    private String key;
    private Object value;

    public RequestParameter(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    protected final String getKey() {
        return key;
    }

    protected final Object getValue() {
        return value;
    }

    public void clear() {
        key = null;
        value = null;
    }

    abstract boolean accepts(Object value);
}
