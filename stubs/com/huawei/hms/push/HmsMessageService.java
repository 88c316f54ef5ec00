// Stand-in for the push host's HmsMessageService (not served by a reachable registry): the service the host
// starts for an app's messaging intent filter, with the callbacks an app's service overrides.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    @Deprecated
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
