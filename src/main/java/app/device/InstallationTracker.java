/*
 * Keeps a first-seen timestamp in private shared preferences, stored as Base64 of the epoch
 * milliseconds. When no value is stored yet, the current time is written, and every call then
 * reads the stored value back and decodes it. As long as the entry survives, the same value comes
 * back each time.
 */
package app.device;

import app.log.AppLogger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import sdk.encoding.Base64Codec;

public class InstallationTracker {
    private static final String blankValue = "";
    private static final String emptyValue = "";

    private static final String logTag;

    static {
        logTag = "";
    }

    /**
     * Removes the key only when it is present. apply writes the change to disk in the background.
     */
    public static void deletePreferenceValue(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(StringTable.decode(""), Context.MODE_PRIVATE);
        if (pref.contains(key)) {
            SharedPreferences.Editor edit = pref.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    public static String getCurrentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String installationTimestampDate(Application application) {
        // This decoded default is returned when an exception stops the read.
        String result = StringTable.decode("");
        try {
            Context appContext = application.getBaseContext();
            if (appContext == null) {
                AppLogger.w(logTag, StringTable.decode(""));
                return emptyValue;
            }
            SharedPreferences pref = appContext.getSharedPreferences(StringTable.decode(""), Context.MODE_PRIVATE);
            String installDateEncrypted = pref.getString(StringTable.decode(""), emptyValue);
            // An empty stored value means no timestamp exists yet, so the current time is encoded
            // and committed before the read below.
            if (installDateEncrypted.isEmpty()) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(StringTable.decode(""), Base64Codec.withDefaultCharset().encodeToString(getCurrentTimestamp()));
                editor.commit();
            }
            String str = Base64Codec.withDefaultCharset().decodeToString(pref.getString(StringTable.decode(""), StringTable.decode("")));
            result = str;
            deletePreferenceValue(application, StringTable.decode(""));
        }catch (Exception e){
            // Failures are only logged, and the caller gets the default result instead of an
            // exception.
            AppLogger.w(logTag, e.getMessage());
        }
        return result;
    }
}
