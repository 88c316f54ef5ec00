/*
 * Answers false when there is no application context, when no network is active or connected, and
 * when any exception is thrown, such as from a missing permission or a null service.
 */
package app.device;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network, asked of the running application's connectivity service. */
final class NetworkUtils {
    private NetworkUtils() { }

    static boolean isConnectedToInternet() {
        try {
            Context context = ActivityThread.currentApplication();
            if (context == null) return false;
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
