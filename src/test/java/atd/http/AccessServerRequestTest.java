/*
 * Tests AbstractHttpRequest by posting through a minimal Sender subclass to a local JDK HttpServer
 * started before and stopped after each test. The server writes the method, the X-Trace header and
 * the received body into its response body, sends the header back with a -back suffix in X-Echo,
 * and uses the status in the volatile field. Requests are built with
 * ChallengeResultCompleted.Builder. The status is read back from the Session's transactionId field
 * by reflection.
 */
package atd.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import atd.b.ChallengeResultCompleted;
import atd.b.Session;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccessServerRequestTest {
    private HttpServer server;
    /**
     * Volatile so that a value set on the test thread is seen by the server's handler thread.
     */
    private volatile int status = 200;

    /** A sender with the subclass's only duty, its timeouts. */
    private static final class Sender extends AbstractHttpRequest {
        @Override protected int getConnectTimeout() { return 5000; }
        @Override protected int getReadTimeout() { return 5000; }
        /**
         * send exposes the inherited request method to the tests.
         */
        Session send(ChallengeResultCompleted request) throws IOException { return request(request); }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the method, the request's X-Trace header and its body, and echoes the header back.
        server.createContext("/", exchange -> {
            String received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String trace = exchange.getRequestHeaders().getFirst("X-Trace");
            byte[] body = (exchange.getRequestMethod() + " " + trace + " " + received).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Echo", trace + "-back");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ChallengeResultCompleted post(String url, String body) {
        // setAppId carries the URL and setReferences the headers, here one X-Trace value t42; post
        // supplies the UTF-8 body.
        return new ChallengeResultCompleted.Builder().setAppId(url)
                .setReferences(Map.of("X-Trace", List.of("t42")))
                .post(body.getBytes(StandardCharsets.UTF_8)).build();
    }

    private static int statusOf(Session response) throws Exception {
        // The status code sits in the field named transactionId, so it is read reflectively with
        // access forced open.
        Field code = Session.class.getDeclaredField("transactionId");
        code.setAccessible(true);
        return code.getInt(response);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/challenge";
    }

    @Test
    public void postSendsHeadersAndBodyAndReadsResponse() throws Exception {
        Session response = new Sender().send(post(url(), "{\"a\":1}"));

        assertEquals(200, statusOf(response));
        // The lookup uses X-echo while the server sent X-Echo, so the test requires header names
        // to match regardless of case.
        assertEquals(List.of("t42-back"), response.getDeviceData().get("X-echo"));
        assertArrayEquals("POST t42 {\"a\":1}".getBytes(StandardCharsets.UTF_8), response.getAppId());
    }

    @Test
    public void errorStatusIsReadFromTheErrorStream() throws Exception {
        // With status 500 the test still expects the echoed body, read from the error stream
        // instead of surfacing as an exception.
        status = 500;
        Session response = new Sender().send(post(url(), "x"));

        assertEquals(500, statusOf(response));
        assertArrayEquals("POST t42 x".getBytes(StandardCharsets.UTF_8), response.getAppId());
    }

    @Test
    public void refusedConnectionThrows() throws Exception {
        int port;
        // The socket takes a free port and is closed when the try block ends, so nothing listens
        // there when the request is sent and the connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        ChallengeResultCompleted request = post("http://127.0.0.1:" + port + "/", "x");
        assertThrows(ConnectException.class, () -> new Sender().send(request));
    }
}
