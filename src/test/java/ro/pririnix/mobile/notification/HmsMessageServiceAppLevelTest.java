/*
 * Resolves the app's HMS push service through the package manager from the messaging action,
 * creates it with Robolectric, and checks that it forwards tokens and messages to
 * OneSignalHmsEventBridge. Both onNewToken overloads are called, and the later token replaces the
 * earlier one in the bridge. A JSON message's title and body come back as entries of the bridge's
 * last Bundle.
 */
package ro.pririnix.mobile.notification;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.onesignal.notifications.bridges.OneSignalHmsEventBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HmsMessageServiceAppLevelTest {
    @Test
    public void serviceFoundByMessagingActionHandsTokenAndMessageToBridge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's own package means only services declared in this app's
        // manifest can match.
        Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        // Exactly one service must answer the action; none or several fail here.
        assertEquals(1, found.size());

        // The class name comes from the matched manifest entry, so the test follows whichever
        // service class is registered there.
        Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
        HmsMessageService service = (HmsMessageService) Robolectric.buildService(type, intent).create().get();

        service.onNewToken("token-1", new Bundle());
        assertEquals("token-1", OneSignalHmsEventBridge.INSTANCE.getToken());
        service.onNewToken("token-2");
        assertEquals("token-2", OneSignalHmsEventBridge.INSTANCE.getToken());

        service.onMessageReceived(new RemoteMessage("{\"title\":\"Hello\",\"body\":\"World\"}"));
        Bundle message = OneSignalHmsEventBridge.INSTANCE.getLastMessage();
        assertEquals("Hello", message.getString("title"));
        assertEquals("World", message.getString("body"));
    }
}
