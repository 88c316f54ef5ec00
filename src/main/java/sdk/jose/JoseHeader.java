package sdk.jose;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.common.Charsets;
import sdk.encoding.Base64Codec;
import sdk.exception.ValidationException;
import sdk.validation.ValidationError;

/** A JOSE header: its JSON bytes, taken as they are or from their base64url text. */
public class JoseHeader {
    private byte[] json;

    protected JoseHeader(byte[] json) {
        this.json = json;
    }

    protected JoseHeader(String encoded, ValidationError error) throws ValidationException {
        try {
            this.json = Base64Codec.withDefaultCharset().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new ValidationException(error);
        }
    }

    public JSONObject getJson() throws JSONException {
        return new JSONObject(new String(json, Charsets.DEFAULT));
    }

    public void clear() {
        Arrays.fill(json, (byte) 0);
    }
}
