/*
 * Each performAsyncGetCall starts a new thread that sends the GET and reads a 2xx body as JSON. It
 * then posts one outcome to the callback through the main looper via deliver.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * GETs a URL on a worker thread and hands the JSON answer, or the failure (the HTTP status or the error), to the
 * callback on the main thread.
 */
class HttpGetTask {
    private static final int TIMEOUT_MILLIS = 15000;
    private final ApiClient.CYFAPIManagerCallback callback;

    HttpGetTask(ApiClient.CYFAPIManagerCallback callback) {
        this.callback = callback;
    }

    void performAsyncGetCall(final URL url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    // This call sends the request; a non-2xx status is delivered as its number,
                    // e.g. "404", and the body is not read.
                    int code = connection.getResponseCode();
                    if (code < 200 || code > 299) {
                        deliver(null, String.valueOf(code));
                        return;
                    }
                    // A body that is not a JSON object throws here and is delivered through the
                    // catch as the exception's text.
                    deliver(new JSONObject(readAll(connection.getInputStream())), null);
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                    deliver(null, e.toString());
                } finally {
                    // Disconnect runs after deliver has only queued the outcome, so the callback
                    // never touches the connection.
                    if (connection != null) connection.disconnect();
                }
            }
        }).start();
    }

    private void deliver(final JSONObject response, final String failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(failure);
                    }
                } catch (Exception e) {
                    // An exception from the callback is logged here instead of propagating out of
                    // the main looper's message.
                    ExceptionLogger.logException(e);
                }
            }
        });
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            // read returns -1 at end of stream; the bytes are decoded as UTF-8 only once all are
            // gathered, so a multi-byte character split across reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
