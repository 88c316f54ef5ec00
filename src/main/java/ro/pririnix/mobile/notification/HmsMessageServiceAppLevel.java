/*
 * Receives Huawei push events and passes each one, with this service as the context, to the
 * OneSignal HMS bridge. This covers both token callbacks and incoming messages.
 */
package ro.pririnix.mobile.notification;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.onesignal.notifications.bridges.OneSignalHmsEventBridge;

public class HmsMessageServiceAppLevel extends HmsMessageService {
    @Override
    public void onNewToken(String token, Bundle bundle) {
        OneSignalHmsEventBridge.INSTANCE.onNewToken(this, token, bundle);
    }

    @Override
    @Deprecated
    public void onNewToken(String token) {
        // The deprecated single-argument form is forwarded as well, without a bundle.
        OneSignalHmsEventBridge.INSTANCE.onNewToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        OneSignalHmsEventBridge.INSTANCE.onMessageReceived(this, remoteMessage);
    }
}
