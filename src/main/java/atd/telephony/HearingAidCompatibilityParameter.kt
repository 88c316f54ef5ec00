/*
 * Asks the telephony manager from TelephonyParameter whether hearing aid compatibility is
 * supported and wraps the flag as a boolean success. It returns a NULL_OR_BLANK failure when no
 * manager is available. Each call that finds a manager rewrites a shared companion counter. The
 * companion init fills the key characters and sets resultCode before any instance can run collect.
 */
package atd.telephony

import android.app.Application
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * Reports whether the telephony stack supports hearing aid compatibility.
 */
internal class HearingAidCompatibilityParameter internal constructor(application: Application) :
    TelephonyParameter(application) {
    override fun collect(): DeviceParameterResult {
        val telephonyManager = getTelephonyManager()
        if (telephonyManager != null) {
            // messageVersion is only set at its declaration, so branch is 1 + 39 = 40 on every
            // call, transactionId becomes 40, and the even value takes the return path.
            val branch = messageVersion + 39
            transactionId = branch % 128
            val hearingAidCompatibilitySupported =
                DeviceParameterResult.Success.BooleanValue(telephonyManager.isHearingAidCompatibilitySupported)
            if (branch % 2 != 0) {
                throw NullPointerException()
            }
            return hearingAidCompatibilitySupported
        }
        // Reached only when getTelephonyManager gives null, so no telephony call is made.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var firstKeyChar: Char = '\u0000'
        private var secondKeyChar: Char = '\u0000'
        private var thirdKeyChar: Char = '\u0000'
        private var fourthKeyChar: Char = '\u0000'

        // Counters that drive the opaque branches
        private var messageVersion: Int = 1
        private var ephemeralPublicKey: Int = 1
        private var transactionId: Int = 0
        private var resultCode: Int = 0

        init {
            initChars()
            ViewConfiguration.getDoubleTapTimeout()
            Marker(0.toByte())
            // With ephemeralPublicKey at 1, resultCode becomes (1 + 109) % 128 = 110.
            resultCode = (ephemeralPublicKey + 109) % 128
        }

        internal fun initChars() {
            firstKeyChar = '\u6924'
            secondKeyChar = '\u37c4'
            thirdKeyChar = '\u247c'
            fourthKeyChar = '\u2fd1'
        }
    }
}
