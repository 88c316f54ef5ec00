package atd.http;

import atd.b.ChallengeResultCompleted;
import atd.b.Session;
import atd.d.AuthenticationRequestParameters;
import atd.d.ChallengeResultCancelled;
import atd.message.ChallengeRequest;

import java.nio.charset.StandardCharsets;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;

/**
 * The sender of challenge requests to the access server's URL: posts a request's JSON there and reads the answer's
 * body as the challenge response ({@link AuthenticationRequestParameters}), with this package's timeouts.
 */
public final class AccessServerRequest extends AbstractHttpRequest {
    private final String url;

    public AccessServerRequest(String url) {
        this.url = url;
    }

    @Override
    protected int getConnectTimeout() {
        return CONNECT_TIMEOUT_MS;
    }

    @Override
    protected int getReadTimeout() {
        return READ_TIMEOUT_MS;
    }

    public ChallengeResultCancelled send(ChallengeRequest message) throws Exception {
        byte[] body = message.toJson().toString().getBytes(StandardCharsets.UTF_8);
        Session response = request(new ChallengeResultCompleted.Builder().setAppId(url).post(body).build());
        String text = new String(response.getAppId(), StandardCharsets.UTF_8);
        return new AuthenticationRequestParameters(JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(text)));
    }
}
