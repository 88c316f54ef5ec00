/*
 * Reports the device's subscriber ID as a device parameter, reading it from the TelephonyManager
 * that the inherited BuildConfig() supplies. The companion object holds mutable counters that are
 * shared by every instance. The methods advance these counters modulo 128, and the parity of each
 * new value picks the branch that runs. The companion's init block sets the key characters once,
 * when the class first loads. A present ID becomes a StringValue success.
 */
package atd.y

import android.app.Application
import android.os.SystemClock
import android.telephony.TelephonyManager

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class InitializeResult(application: Application) : InitializeResultSuccess(application) {

    // Reads the subscriber ID; a missing manager, a null value or a SecurityException yields NULL_OR_BLANK.
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val i = 2 % 2
        val i1 = counter + 103
        tempCounter = i1 % 128
        val i2 = i1 % 2
        return try {
            // BuildConfig() is inherited and nullable, and a null result ends the call with
            // NULL_OR_BLANK before the subscriber ID is read.
            val manager = BuildConfig() ?: return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            val i3 = counter + 105
            tempCounter = i3 % 128
            val i4 = i3 % 2
            val subscriberIdString: String
            // With counter at its initial 1, i3 is 106 and i4 is 0, so this branch reads the ID; a
            // null ID returns NULL_OR_BLANK.
            if (i4 == 0) {
                subscriberIdString = subscriberId(manager) ?: return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            } else {
                subscriberId(manager)
                (null as Any).hashCode()
                throw NullPointerException()
            }
            val i5 = tempCounter + 99
            counter = i5 % 128
            val i6 = i5 % 2
            if (i6 != 0) {
                DeviceParameterResult.Success.StringValue(subscriberIdString)
            } else {
                DeviceParameterResult.Success.StringValue(subscriberIdString)
                throw NullPointerException()
            }
        } catch (e: SecurityException) {
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
    }

    class Marker private constructor() {
        constructor(value: Byte) : this()
    }

    companion object {
        private var keyA: Char = '\u0000'
        private var base = 1
        private var keyB: Char = '\u0000'
        /**
         * counter, tempCounter and lastCounter stay within 0..127 because every write to them is
         * taken modulo 128.
         */
        private var counter = 1
        private var tempCounter = 0
        private var keyC: Char = '\u0000'
        private var keyD: Char = '\u0000'
        private var lastCounter = 0

        init {
            initChars()
            SystemClock.uptimeMillis()
            InitializeResult.Marker(0)
            val i = base + 97
            lastCounter = i % 128
            val i2 = i % 2
        }

        private fun subscriberId(manager: TelephonyManager): String? {
            val i = 2 % 2
            val i2 = counter + 15
            tempCounter = i2 % 128
            if (i2 % 2 == 0) {
                return manager.subscriberId
            } else {
                manager.subscriberId
                throw NullPointerException()
            }
        }

        /**
         * Called from the companion init, so the key fields are set before any method of this
         * class runs.
         */
        fun initChars() {
            keyD = '\u0D18'
            keyA = '\u20B4'
            keyC = '\uBF07'
            keyB = '\uE172'
        }
    }
}
