/*
 * Builds a device-tagged request URL and issues an asynchronous GET whose outcome reaches a
 * caller-supplied callback. getParams is the entry point: it checks connectivity, builds the URL
 * from the base address, the query type and DeviceInfo values, and hands it to HttpGetTask.
 * Offline and error cases are reported through notifyCallback on the main thread instead. The
 * class keeps no mutable state, and its single instance comes from getInstance.
 */
package app.device;

import app.log.AppLogger;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

import org.json.JSONObject;

public class ApiClient {

    /**
     * A request reports one of three outcomes: a parsed JSON response, a failure with a
     * description, or no connectivity.
     */
    public interface CYFAPIManagerCallback {
        void onSuccess(JSONObject response);
        void onFailure(String description);
        void onNoInternet();
    }

    private static final String logTag = "";
    private static final ApiClient instance = new ApiClient();

    private ApiClient() {}

    /**
     * Posts to the main looper so these callbacks run on the UI thread. A null description selects
     * onNoInternet and any other value selects onFailure. Exceptions thrown by the callback are
     * logged rather than left to the main loop.
     */
    private void notifyCallback(final String description, final CYFAPIManagerCallback callback) {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                   try {
                       if (description != null) {
                           callback.onFailure(description);
                       } else {
                           callback.onNoInternet();
                       }
                   } catch (Exception e) {
                       ExceptionLogger.logException(e);
                   }
                }
            });
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * A null base returns an empty string, which later makes new URL throw, and getParams turns
     * that into onFailure.
     */
    private String buildRequestUrl(Application application, String baseUrl, int queryType) {
        if (baseUrl == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

        try {
            DeviceInfo deviceInfo = new DeviceInfo(application, null);
            // Uri.Builder changes itself in place, so if DeviceInfo throws midway the URL keeps
            // every segment and parameter added before the failure. encodedQuery sets the query
            // first, and each appendQueryParameter then adds an encoded pair after it.
            builder.
                    appendPath(StringTable.decode("")).
                    appendPath(StringTable.decode("")).
                    encodedQuery(StringTable.decode("") + encodeQueryType(queryType)).
                    appendQueryParameter(StringTable.decode(""), deviceInfo.startTime()).
                    appendQueryParameter(StringTable.decode(""), deviceInfo.systemVersion()).
                    appendQueryParameter(StringTable.decode(""), deviceInfo.model()).
                    appendQueryParameter(StringTable.decode(""), deviceInfo.hardWareType()).
                    appendQueryParameter(StringTable.decode(""), deviceInfo.appIdentifier()).
                    appendQueryParameter(StringTable.decode(""), deviceInfo.androidId());
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return builder.toString();
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Query types 0 to 4 each select their own decoded string. Any other value falls through to
     * the default one after the switch.
     */
    private String encodeQueryType(int queryType) {
        switch (queryType) {
            case 0:
                return StringTable.decode("");
            case 1:
                return StringTable.decode("");
            case 2:
                return StringTable.decode("");
            case 3:
                return StringTable.decode("");
            case 4:
                return StringTable.decode("");
            default:
        }
        return StringTable.decode("");
    }

    public void getParams(Application application, String baseUrl, int queryType, final CYFAPIManagerCallback callback) {
        // Without a callback there is nowhere to report a result, so the request is skipped.
        if (callback == null) {
            AppLogger.e(StringTable.decode(""), StringTable.decode(""));
            return;
        }

        try {
            if (NetworkUtils.isConnectedToInternet()) {
                String urlStr = buildRequestUrl(application, baseUrl, queryType);
                URL url = new URL(urlStr);
                HttpGetTask task = new HttpGetTask(callback);
                task.performAsyncGetCall(url);
            } else {
                notifyCallback(null, callback);
            }
        } catch (Exception e) {
            // Any exception reaches this point, including MalformedURLException from an empty URL,
            // and is reported as onFailure.
            notifyCallback(StringTable.decode(""), callback);
        }
    }

}
