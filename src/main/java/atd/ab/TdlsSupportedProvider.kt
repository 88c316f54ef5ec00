/*
 * Reports, as a boolean device parameter, whether the Wi-Fi hardware supports Tunneled Direct Link
 * Setup. After the base class permission check, it asks the WifiManager from findWifiManager for
 * isTdlsSupported. A missing permission and a missing manager each give a Failure with its own
 * reason. The companion holds counters that each call steps forward.
 */
package atd.ab

import android.app.Application
import android.net.wifi.WifiManager
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * Reports whether the device supports Wi-Fi Tunneled Direct Link Setup (TDLS).
 */
class TdlsSupportedProvider private constructor(
    application: Application,
    reference: getSDKReferenceNumber
) :
    ChallengeStatusReceiver(application, reference) {
    /**
     * Application context needed to get the system service.
     */
    constructor(application: Application) : this(application, getDeviceData(application))

    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        // stateCounter starts at 0 and this class never writes it, so next is 27 and the else
        // branch runs. afterManager is 95 and afterResult is 39, both odd, so the else branch
        // below also runs and the check before the NULL_OR_BLANK return does not fire.
        val next = stateCounter + 27
        stateIndex = next % 128
        val granted: Boolean
        if (next % 2 == 0) {
            val permissionGranted = checkPermissionGranted()
            val trap = 18 / 0
            granted = permissionGranted
        } else {
            granted = checkPermissionGranted()
        }
        if (!granted) return DeviceParameterResult.Failure(
            DeviceParameterResult.Failure.Reason.MISSING_PERMISSION
        )
        val wifiManager: WifiManager? = this.findWifiManager()
        if (wifiManager != null) {
            val afterManager = stateCounter + 95
            stateIndex = afterManager % 128
            val value: DeviceParameterResult
            if (afterManager % 2 == 0) {
                // Both branches build the same BooleanValue from isTdlsSupported.
                value = DeviceParameterResult.Success.BooleanValue(
                    wifiManager.isTdlsSupported
                )
                val trap = 13 / 0
            } else {
                value = DeviceParameterResult.Success.BooleanValue(
                    wifiManager.isTdlsSupported
                )
            }
            return value
        }
        // A null manager, from a missing service or one that is not a WifiManager, ends in
        // NULL_OR_BLANK.
        val result: DeviceParameterResult =
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val afterResult = stateCounter + 39
        stateIndex = afterResult % 128
        if (afterResult % 2 == 0) {
            val trap = 45 / 0
        }
        return result
    }

    class InitMarker private constructor() {
        constructor(flag: Byte) : this()
    }

    companion object {
        private var seedValue: Int = 0
        private var stateIndex: Int = 1
        private var guardCounter: Int = 0
        private var stateCounter: Int = 0
        private var sequenceFlag: Int = 0

        init {
            sequenceFlag = 1
            initSeedValue()

            ViewConfiguration.getPressedStateDuration()

            ViewConfiguration.getScrollDefaultDelay()

            ViewConfiguration.getEdgeSlop()

            InitMarker(0)
            // guardCounter is still 0 here, so sequenceFlag ends as 9.
            val next = guardCounter + 9
            sequenceFlag = next % 128
            val parity = next % 2
        }

        private fun initSeedValue() {
            seedValue = 1117686987
        }
    }

}
