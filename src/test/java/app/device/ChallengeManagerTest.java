/*
 * Drives the challenge flow against a local server at the challenge URL. The handler parses the
 * form body, signals the first arrival, and may block until released. It then answers with a
 * forced status if one is set, else 200 when SHA-256 of token plus nonce starts with two zero
 * bytes, else 403. Callbacks append success, cancel, failure and finished lines to one list whose
 * order each test asserts.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.akamai.botman.CYFMonitor;
import com.cyberfend.cyfsecurity.CCADialogActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ChallengeManagerTest {
    private HttpServer server;
    /**
     * Non-zero forces this status whatever nonce is sent.
     */
    private volatile int failStatus;
    /**
     * Single-use latch: once counted down, a held request and every later one pass straight
     * through.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Counted down by the first request, so later awaits return at once.
     */
    private final CountDownLatch received = new CountDownLatch(1);
    private volatile boolean hold;
    private final AtomicInteger answered = new AtomicInteger();
    private final List<String> results = new ArrayList<>();
    private final CYFMonitor.ChallengeActionCallback callback = new CYFMonitor.ChallengeActionCallback() {
        @Override public void onChallengeActionSuccess() { results.add("success"); }
        @Override public void onChallengeActionCancel() { results.add("cancel"); }
        @Override public void onChallengeActionFailure(String description) { results.add("failure " + description); }
    };
    private final List<Float> progress = new ArrayList<>();
    private final ChallengeManager.CCAPresenterCallback presenter = new ChallengeManager.CCAPresenterCallback() {
        @Override public void updateCountdown(float value) { progress.add(value); }
        @Override public void onFinished() { results.add("finished"); }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Prefixing "?" lets Uri read the URL-encoded form body as a query string.
            Uri form = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            received.countDown();
            if (hold) {
                try { release.await(); } catch (InterruptedException ignored) { }
            }
            // For example, a digest beginning 00 00 gets 200 and one beginning 00 01 gets 403,
            // unless failStatus overrides both.
            int status = failStatus != 0 ? failStatus
                    : solved(form.getQueryParameter("token"), form.getQueryParameter("nonce")) ? 200 : 403;
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            answered.incrementAndGet();
        });
        server.start();
        com.cyberfend.cyfsecurity.CYFMonitor.setChallengeUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/cca");
    }

    @After
    public void stopServer() {
        // Releasing first lets any handler still blocked on the latch return before the server
        // stops.
        release.countDown();
        server.stop(0);
    }

    /**
     * Two zero bytes are 16 zero bits, so a random nonce passes about once in 65536 tries; any
     * hashing error counts as unsolved.
     */
    private static boolean solved(String token, String nonce) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((token + nonce).getBytes(StandardCharsets.UTF_8));
            return hash[0] == 0 && hash[1] == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The first show must start CCADialogActivity, and a second identical call must be refused;
     * the started intent is returned for building the screen.
     */
    private Intent show(String token) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ChallengeManager.getInstance().showChallengeAction(host, "Title", "Message", "Cancel", callback, token));
        assertFalse(ChallengeManager.getInstance().showChallengeAction(host, "Title", "Message", "Cancel", callback, token));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CCADialogActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void challengeScreenSolvesChallengeAndCloses() throws Exception {
        Intent intent = show("token-1");
        // Building the screen from that intent runs the challenge, and success must finish the
        // screen with its progress bar at 100.
        CCADialogActivity screen = Robolectric.buildActivity(CCADialogActivity.class, intent).setup().get();
        ApiClientTest.waitFor(results, 1);
        assertEquals(List.of("success"), results);
        assertTrue(screen.isFinishing());
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(100, ((ProgressBar) content.getChildAt(2)).getProgress());
    }

    @Test
    public void serverRefusalIsFailureAndCancelStopsChallenge() throws Exception {
        // With 429 forced, even a solved answer is refused, so the list must read failure 429 then
        // finished.
        failStatus = 429;
        show("token-2");
        // The presenter is set after show, yet it must get the countdown starting at 0 and the
        // finished call.
        ChallengeManager.getInstance().setCCAPresenterCallback(presenter);
        ApiClientTest.waitFor(results, 2);
        assertEquals(List.of("failure 429", "finished"), results);
        assertEquals(Float.valueOf(0f), progress.get(0));

        results.clear();
        // Holds the request at the server so that cancel lands while the answer is in flight.
        hold = true;
        failStatus = 0;
        show("token-3");
        ChallengeManager.getInstance().setCCAPresenterCallback(presenter);
        // Waits until the answer has reached the server, so the cancel comes after sending.
        assertTrue(received.await(20, java.util.concurrent.TimeUnit.SECONDS));
        ChallengeManager.getInstance().ccaCancel();
        ApiClientTest.waitFor(results, 2);
        // Releasing now lets the held 200 come back, and it must not add a success after cancel.
        release.countDown();
        // Idles the main looper about 300 ms more so that any late callback would show in the
        // list.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(List.of("cancel", "finished"), results);
    }

    @Test
    public void newTokenCancelsRunningChallenge() throws Exception {
        CryptoChallenger.CCADialogCallback dialog = new CryptoChallenger.CCADialogCallback() {
            @Override public void onCCASuccess() { results.add("success"); }
            @Override public void onCCACancel() { results.add("cancel"); }
            @Override public void onCCAFailure(String statusCode) { results.add("failure " + statusCode); }
            @Override public void onCCAProgress(float progressPercent) { }
            @Override public void onFinish() { results.add("finished"); }
        };
        hold = true;
        CryptoChallenger.getInstance().computeChallengeAction(dialog, "token-4");
        assertTrue(received.await(20, java.util.concurrent.TimeUnit.SECONDS));
        // A second token arrives while the first answer is held; the list must end with a single
        // success and finished, not one per token.
        CryptoChallenger.getInstance().computeChallengeAction(dialog, "token-5");
        release.countDown();
        // Waits up to about 20 seconds for both requests to be answered.
        for (int i = 0; i < 2000 && answered.get() < 2; i++) Thread.sleep(10);
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(List.of("success", "finished"), results);
    }

    @Test
    public void noChallengeServerIsFailure() {
        // With an empty challenge URL, show must refuse and report exactly one failure before
        // returning.
        com.cyberfend.cyfsecurity.CYFMonitor.setChallengeUrl("");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(ChallengeManager.getInstance().showChallengeAction(host, "Title", "Message", "Cancel", callback, "t"));
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("failure"));
    }
}
