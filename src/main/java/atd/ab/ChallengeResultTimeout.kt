/*
 * Reads the network id of the device's current Wi-Fi connection and returns it as one device
 * parameter result. The public constructor takes only the Application and builds from it the
 * reference that the base class uses for its permission check. AuthenticationRequestParameters
 * checks the permission, gets the WifiManager from the base class and then reads its connection
 * info. A failure at any of these steps ends in a Failure with its own reason. The companion keeps
 * counters that all instances share and that are set once when the class loads.
 */
package atd.ab

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * Provides the network id of the current Wi-Fi connection.
 */
class ChallengeResultTimeout private constructor(
    application: Application,
    reference: getSDKReferenceNumber
) :
    ChallengeStatusReceiver(application, reference) {
    /**
     * Application context needed to get the system service.
     */
    constructor(application: Application) : this(application, getDeviceData(application))

    /**
     * Returns MISSING_PERMISSION when the check fails. Returns IntValue(networkId) when both the
     * manager and its connection info are present, and NULL_OR_BLANK otherwise.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val next = stateCounter + 47
        sequenceIndex = next % 128
        // The companion sets stateCounter to 1 and no code here changes it, so next is 48, which
        // is even, and this branch is skipped.
        if (next % 2 != 0) {
            checkPermissionGranted()
            throw NullPointerException()
        }
        if (!checkPermissionGranted()) return DeviceParameterResult.Failure(
            DeviceParameterResult.Failure.Reason.MISSING_PERMISSION
        )
        val wifiManager: WifiManager? = this.findWifiManager()
        if (wifiManager != null) {
            val afterManager = stateCounter + 71
            sequenceIndex = afterManager % 128
            val managerParity = afterManager % 2
            // The connection info is read only after the manager is found. A null info falls
            // through to the NULL_OR_BLANK result below.
            val connectionInfo: WifiInfo? = wifiManager.connectionInfo
            if (connectionInfo != null) {
                val afterInfo = stateCounter + 79
                sequenceIndex = afterInfo % 128
                val infoParity = afterInfo % 2
                return DeviceParameterResult.Success.IntValue(connectionInfo.networkId)
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    class InitMarker private constructor() {
        constructor(flag: Byte) : this()
    }

    companion object {
        private var sequenceIndex: Int = 0
        private var secretKey: Long = 0L
        private var seedIndex: Int = 0
        private var stateCounter: Int = 0
        private var guardValue: Int = 0

        init {
            guardValue = 1
            stateCounter = 1
            initSecretKey()

            // These platform calls run only for their side effects, and their results are
            // discarded. With seedIndex still 0, guardValue ends as 91.
            Drawable.resolveOpacity(0, 0)

            InitMarker(0)
            val next = seedIndex + 91
            guardValue = next % 128
            val parity = next % 2
        }

        private fun initSecretKey() {
            secretKey = -4273696926897173927L
        }
    }

}
