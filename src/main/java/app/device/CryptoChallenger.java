/*
 * Runs one proof-of-work search at a time on a worker thread and reports to whichever callback is
 * bound when each report reaches the main thread. computeChallengeAction binds the callback and
 * starts or keeps a Challenge. The Challenge counts nonces up from zero through solves, posts
 * progress, submits the winning nonce and ends through finish. The running field, held under the
 * instance lock, and each Challenge's cancelled flag decide which reports still go out.
 */
package app.device;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The crypto challenge: finds a nonce whose SHA-256 hash together with the challenge token starts with
 * {@link #DIFFICULTY_BITS} zero bits, reporting progress, then posts token and nonce to the challenge server at the
 * base URL. A 2xx answer is a success, any other status a failure with that status; the challenge can be cancelled.
 * The dialog callback is called on the main thread.
 */
public class CryptoChallenger {
    /**
     * Sixteen zero bits means the first two hash bytes are zero; a random hash does so once in
     * 65536 tries on average, the figure the progress percentage is measured against.
     */
    static final int DIFFICULTY_BITS = 16;
    private static final int PROGRESS_STEP = 1024;
    private static final int TIMEOUT_MILLIS = 15000;
    private static final CryptoChallenger INSTANCE = new CryptoChallenger();

    interface CCADialogCallback {
        void onCCASuccess();
        void onCCACancel();
        void onCCAFailure(String statusCode);
        void onCCAProgress(float progressPercent);
        void onFinish();
    }

    private volatile CCADialogCallback callback;
    private volatile String baseUrl;
    private Challenge running;

    public static CryptoChallenger getInstance() {
        return INSTANCE;
    }

    String getBaseUrl() {
        return baseUrl;
    }

    /** Sets the challenge server's base URL. */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Binds the callback; starts the challenge for the token unless it is running already. */
    synchronized void computeChallengeAction(CCADialogCallback dialogCallback, String token) {
        this.callback = dialogCallback;
        // The same token again only rebinds the callback, so the running search keeps going and
        // its later reports reach the new callback.
        if (running != null && running.token.equals(token)) return;
        // A different token flags the old challenge, so its loop returns and finish drops whatever
        // result it reaches.
        if (running != null) running.cancelled = true;
        running = new Challenge(token == null ? "" : token);
        new Thread(running).start();
    }

    /** Stops the running challenge and reports it cancelled. */
    void stopCryptoChallenge() {
        Challenge challenge;
        synchronized (this) {
            challenge = running;
            running = null;
        }
        if (challenge == null) return;
        challenge.cancelled = true;
        // Passing true lets the cancel report through even though the challenge is now flagged
        // cancelled, which blocks every other report of it, including progress already queued.
        post(challenge, new Report() {
            @Override
            public void to(CCADialogCallback cb) {
                cb.onCCACancel();
                cb.onFinish();
            }
        }, true);
    }

    static boolean solves(String token, long nonce) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest((token + nonce).getBytes(StandardCharsets.UTF_8));
        // Bit i is tested in byte i/8, counting from the high bit, so bit 9 checks hash[1] & 0x40.
        for (int bit = 0; bit < DIFFICULTY_BITS; bit++) {
            if ((hash[bit / 8] & (0x80 >> (bit % 8))) != 0) return false;
        }
        return true;
    }

    private interface Report {
        void to(CCADialogCallback cb);
    }

    private void post(final Challenge challenge, final Report report, final boolean evenIfCancelled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the report runs, so the one bound last gets it;
                // nothing is delivered while none is bound.
                CCADialogCallback cb = callback;
                if (cb == null || (challenge.cancelled && !evenIfCancelled)) return;
                report.to(cb);
            }
        });
    }

    private void finish(Challenge challenge, Report report) {
        synchronized (this) {
            if (challenge.cancelled) return;
            // Cleared only if no newer challenge has taken its place, so a later
            // computeChallengeAction with the same token starts a fresh search.
            if (running == challenge) running = null;
        }
        post(challenge, report, false);
    }

    private final class Challenge implements Runnable {
        final String token;
        volatile boolean cancelled;

        Challenge(String token) {
            this.token = token;
        }

        @Override
        public void run() {
            try {
                final long expected = 1L << DIFFICULTY_BITS;
                long nonce = 0;
                while (!solves(token, nonce)) {
                    if (cancelled) return;
                    nonce++;
                    if (nonce % PROGRESS_STEP == 0) {
                        // Nonce 1024 gives 1024*100/65536 = 1.5625 percent; the cap at 99 holds
                        // when the search runs past the expected count, and 100 is sent only on
                        // success.
                        final float percent = Math.min(99f, nonce * 100f / expected);
                        post(this, new Report() {
                            @Override
                            public void to(CCADialogCallback cb) {
                                cb.onCCAProgress(percent);
                            }
                        }, false);
                    }
                }
                final int status = submit(nonce);
                finish(this, new Report() {
                    @Override
                    public void to(CCADialogCallback cb) {
                        // Any 2xx status counts as success; any other status reaches onCCAFailure
                        // as its number, e.g. "403".
                        if (status >= 200 && status <= 299) {
                            cb.onCCAProgress(100f);
                            cb.onCCASuccess();
                        } else {
                            cb.onCCAFailure(String.valueOf(status));
                        }
                        cb.onFinish();
                    }
                });
            } catch (final Exception e) {
                // Hashing, URL and network errors all end here and report the exception's text in
                // place of a status code.
                ExceptionLogger.logException(e);
                finish(this, new Report() {
                    @Override
                    public void to(CCADialogCallback cb) {
                        cb.onCCAFailure(e.toString());
                        cb.onFinish();
                    }
                });
            }
        }

        private int submit(long nonce) throws Exception {
            // The body is the form-encoded query, e.g. token=abc&nonce=42, with both values
            // escaped by Uri.Builder.
            String body = new Uri.Builder().appendQueryParameter("token", token)
                    .appendQueryParameter("nonce", String.valueOf(nonce)).build().getEncodedQuery();
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code sends the request and waits for the status; the
                // response body is never read.
                return connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        }
    }
}
