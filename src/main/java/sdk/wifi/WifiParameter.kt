package sdk.wifi

import android.app.Application
import android.net.wifi.WifiManager
import atd.ab.ChallengeStatusReceiver
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * The Wi-Fi parameter base [ChallengeStatusReceiver] under the names these parameters use.
 */
abstract class WifiParameter(context: Application, permissions: getSDKReferenceNumber) :
    ChallengeStatusReceiver(context, permissions) {

    protected val hasPermission: Boolean
        get() = checkPermissionGranted()

    protected val wifiManager: WifiManager?
        get() = findWifiManager()
}
