package atd.d;

import atd.an.getSDKAppID;
import kotlinx.serialization.json.JsonObject;

/**
 * The base of a challenge response read from the message JSON ({@link AuthenticationRequestParameters}): a string
 * field is read the way the subclass reads it, the response is cleared, and it tells a flag of its own. It holds no
 * fields.
 */
public abstract class ChallengeResultCancelled {
    ChallengeResultCancelled(JsonObject messageJSON) throws atd.z.AuthenticationRequestParameters {
    }

    abstract String AuthenticationRequestParameters(JsonObject jsonObject, getSDKAppID field)
            throws atd.z.AuthenticationRequestParameters;

    public void BuildConfig() {
    }

    public abstract boolean getSDKReferenceNumber();
}
