/*
 * Runs ApiClient.getParams against a local HTTP server and checks which callback it reaches:
 * success with the response JSON, failure with the HTTP status, or no internet when no network is
 * active. The server answers every request with the same small JSON body and the status held in a
 * field, and it records the raw query string for the test to inspect. Each callback appends a line
 * to a list, which waitFor polls while running the main looper.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads status and writes query while the test
     * thread uses them.
     */
    private volatile int status = 200;
    private volatile String query;
    private final List<String> results = new ArrayList<>();
    private final ApiClient.CYFAPIManagerCallback callback = new ApiClient.CYFAPIManagerCallback() {
        @Override public void onSuccess(JSONObject response) { results.add("success " + response); }
        @Override public void onFailure(String description) { results.add("failure " + description); }
        @Override public void onNoInternet() { results.add("no internet"); }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which baseUrl reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            byte[] body = "{\"interval\":30}".getBytes(StandardCharsets.UTF_8);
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

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Tries up to 2000 times with 10 ms sleeps, about 20 seconds, idling the main looper so posted
     * callbacks run; a timeout only ends the wait and leaves the assertion to fail.
     */
    static void waitFor(List<String> results, int count) throws InterruptedException {
        for (int i = 0; i < 2000 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void getParamsHandsServerAnswerToCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiClient.getInstance().getParams(app, baseUrl(), 1, callback);
        waitFor(results, 1);
        assertEquals(List.of("success {\"interval\":30}"), results);
        // The request query must carry the device model and the package name, and the query is the
        // failure message.
        assertTrue(query, query.contains(Build.MODEL) && query.contains(app.getPackageName()));
    }

    @Test
    public void serverErrorAndMissingNetworkReachCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        status = 503;
        ApiClient.getInstance().getParams(app, baseUrl(), 0, callback);
        waitFor(results, 1);
        // With no active network, the second call must report no internet instead of another
        // failure.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApiClient.getInstance().getParams(app, baseUrl(), 0, callback);
        waitFor(results, 2);
        assertEquals(List.of("failure 503", "no internet"), results);
    }
}
