/*
 * Keeps a JOSE header's JSON bytes, given directly or decoded from base64url text, and parses a
 * fresh JSONObject from them on each getJson; clear zeroes them in place.
 */
package sdk.jose;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.common.Charsets;
import sdk.encoding.Base64Codec;
import sdk.exception.ValidationException;
import sdk.validation.ValidationError;

/** A JOSE header: its JSON bytes, taken as they are or from their base64url text (no padding). */
public class JoseHeader {
    private byte[] json;

    protected JoseHeader(byte[] json) {
        this.json = json;
    }

    protected JoseHeader(String encoded, ValidationError error) throws ValidationException {
        // Only the unpadded base64url alphabet passes, and an empty string also matches.
        if (encoded == null || !encoded.matches("[A-Za-z0-9_-]*")) {
            throw new ValidationException(error);
        }
        this.json = Base64Codec.withDefaultCharset().decode(encoded);
    }

    public JSONObject getJson() throws JSONException {
        return new JSONObject(new String(json, Charsets.DEFAULT));
    }

    public void clear() {
        Arrays.fill(json, (byte) 0);
    }
}
