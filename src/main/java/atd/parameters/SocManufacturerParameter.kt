/*
 * Reports the system-on-chip manufacturer as a string parameter, or a failure on platform versions
 * that lack the field. The companion initializes flags and counters once, and it creates a Holder
 * instance while it initializes.
 */
package atd.parameters

import android.os.Build
import android.view.KeyEvent
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class SocManufacturerParameter : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {
    class Holder private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var counterA = 0
        private var decodeTable = charArrayOf()
        private var counterB = 1
        private var useFlagA = false
        private var counterC = 1
        private var useFlagB = false
        private var counterD = 0
        private var counterE = 0
        init {
            initFlags()
            KeyEvent.normalizeMetaState(0)
            Holder(0.toByte())
            val step = counterC + 51
            counterE = step % 128
            val parity = step % 2
        }

        internal fun initFlags() {
            decodeTable = charArrayOf()
            counterD = -209761775
            useFlagA = true
            useFlagB = true
        }
    }

    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val step = counterB + 81
        counterA = step % 128
        val parity = step % 2
        // Build.SOC_MANUFACTURER was added in API level 31, so older versions get a Failure with
        // reason UNSUPPORTED_OR_DEPRECATED instead of reading the field.
        if (Build.VERSION.SDK_INT < 31) {
            val result: DeviceParameterResult =
                DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
            val nextStep = counterA + 83
            counterB = nextStep % 128
            val nextParity = nextStep % 2
            return result
        }
        // On API 31 and above the counters are not stepped again before returning.
        val manufacturer: String = Build.SOC_MANUFACTURER
        return DeviceParameterResult.Success.StringValue(manufacturer)
    }
}
