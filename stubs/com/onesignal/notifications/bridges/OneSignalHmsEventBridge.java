// Stand-in for the push SDK's OneSignalHmsEventBridge (its Maven Central package loads, but its calls start the
// whole SDK, which fails under Robolectric and sends the token on to the maker's servers): keeps the token it is
// handed and takes each message's data (a JSON object) as a Bundle.
package com.onesignal.notifications.bridges;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.push.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class OneSignalHmsEventBridge {
    public static final OneSignalHmsEventBridge INSTANCE = new OneSignalHmsEventBridge();

    private volatile String token;
    private volatile Bundle lastMessage;

    private OneSignalHmsEventBridge() {
    }

    public void onNewToken(Context context, String token, Bundle bundle) {
        this.token = token;
    }

    public void onNewToken(Context context, String token) {
        onNewToken(context, token, null);
    }

    public void onMessageReceived(Context context, RemoteMessage message) {
        try {
            JSONObject data = new JSONObject(message.getData());
            Bundle bundle = new Bundle();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, data.optString(key));
            }
            lastMessage = bundle;
        } catch (JSONException e) {
            // not a JSON object: nothing to take
        }
    }

    public String getToken() {
        return token;
    }

    public Bundle getLastMessage() {
        return lastMessage;
    }
}
