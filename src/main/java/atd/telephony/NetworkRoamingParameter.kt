/*
 * Reports whether the telephony manager says the device is roaming, as a boolean success, or
 * returns a NULL_OR_BLANK failure when no manager is available. Each call updates two shared
 * companion counters: once on the way in and again on the success path.
 */
package atd.telephony

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * Reports whether the device is currently roaming.
 */
internal class NetworkRoamingParameter internal constructor(application: Application) :
    TelephonyParameter(application) {
    override fun collect(): DeviceParameterResult {
        val entry = sdkAppIdCounter + 65
        sdkReferenceCounter = entry % 128
        val telephonyManager = getTelephonyManager()
        if (telephonyManager != null) {
            // The two steps add 65 + 73 = 138, an even total, so sdkAppIdCounter keeps its parity
            // from call to call. Init sets it to 1, so branch is odd on every call: 139 on the
            // first, which leaves the counter at 11.
            val branch = sdkReferenceCounter + 73
            sdkAppIdCounter = branch % 128
            val roaming = DeviceParameterResult.Success.BooleanValue(telephonyManager.isNetworkRoaming)
            if (branch % 2 == 0) {
                throw NullPointerException()
            }
            return roaming
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Counters that drive the opaque branches
        private var deviceDataCounter: Int = 0
        private var sdkAppIdCounter: Int = 0
        private var sdkReferenceCounter: Int = 0
        private lateinit var transactionChars: CharArray
        private var resultCode: Int = 0

        init {
            resultCode = 1
            sdkAppIdCounter = 1
            initTransactionChars()
            Marker(0.toByte())
            // resultCode was set to 1 above and ends as 57 here, since deviceDataCounter stays 0.
            resultCode = (deviceDataCounter + 57) % 128
        }

        internal fun initTransactionChars() {
            transactionChars = charArrayOf()
        }
    }
}
