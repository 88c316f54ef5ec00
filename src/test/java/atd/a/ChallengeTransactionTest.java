/*
 * Tests the challenge task getDeviceData against a local JDK HttpServer. The Outcome future acts
 * as the task's callback, completing with the result or the error the task hands over, so the test
 * can block on it with a timeout. The first test checks the JSON body posted for a
 * ChallengeRequest and that reading the answer ends in an error delivered to the callback. The
 * second calls AuthenticationRequestParameters twice, then shows that a null request throws
 * NullPointerException without completing the callback.
 */
package atd.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import atd.b.AuthenticationRequestParameters;
import atd.d.ChallengeResultCancelled;
import atd.message.ChallengeRequest;
import atd.transaction.TransactionIds;

import com.sun.net.httpserver.HttpServer;

import kotlinx.serialization.json.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTransactionTest {
    /** Completes with the response, or exceptionally with the error, that the task hands on. */
    private static final class Outcome extends CompletableFuture<ChallengeResultCancelled>
            implements AuthenticationRequestParameters<ChallengeResultCancelled> {
        @Override public void onResult(ChallengeResultCancelled result) { complete(result); }
        @Override public void onError(Exception error) { completeExceptionally(error); }
    }

    @Test
    public void taskPostsTheChallengeRequestAndHandsOnTheOutcome() throws Exception {
        CompletableFuture<String> received = new CompletableFuture<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler passes the raw request body to the test through a future and answers 200
        // with a minimal CRes JSON body.
        server.createContext("/", exchange -> {
            received.complete(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"messageType\":\"CRes\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Outcome outcome = new Outcome();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/challenge";
            // The fourth transaction id is null, and the expected body below has no field for it.
            ChallengeRequest request = new ChallengeRequest(new TransactionIds("sdk-1", "srv-2", "acs-3", null), null, "2.1.0");
            // getSDKTransactionID sends the request; both futures below are awaited for at most
            // ten seconds each.
            new getDeviceData(url, null, outcome).getSDKTransactionID(request);

            // Both sides are parsed to JsonElement, so key order and spacing do not affect the
            // comparison.
            assertEquals(Json.Default.parseToJsonElement("{\"messageType\":\"CReq\",\"messageVersion\":\"2.1.0\","
                            + "\"sdkTransID\":\"sdk-1\",\"threeDSServerTransID\":\"srv-2\",\"acsTransID\":\"acs-3\"}"),
                    Json.Default.parseToJsonElement(received.get(10, TimeUnit.SECONDS)));
            // Reading the answer stops at a hidden string (see README); that error reaches the callback.
            assertNotNull(assertThrows(Exception.class, () -> outcome.get(10, TimeUnit.SECONDS)).getCause());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void releaseLetsTheHandlerGo() {
        Outcome outcome = new Outcome();
        getDeviceData transaction = new getDeviceData("http://127.0.0.1:9/challenge", null, outcome);
        // The call is made twice to show that repeating it does not throw.
        transaction.AuthenticationRequestParameters();
        transaction.AuthenticationRequestParameters();

        // After the two calls, a null request throws at once and the callback future is left
        // incomplete.
        assertThrows(NullPointerException.class, () -> transaction.getSDKTransactionID(null));
        assertFalse(outcome.isDone());
    }
}
