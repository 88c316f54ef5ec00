/*
 * Reports the display's horizontal pixels-per-inch as a float device parameter.
 * AuthenticationRequestParameters delegates to xdpiValue, which reads xdpi from the inherited
 * getDisplayMetrics() and wraps it in a FloatValue. Both methods write the shared companion
 * counter stateB, but the returned value never depends on it.
 */
package atd.m

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class XdpiParameter(application: Application) : DisplayMetricsParameter(
    application
) {
    public override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val first = seedA + 105
        stateB = first % 128
        val firstParity = first % 2
        val result: DeviceParameterResult = xdpiValue()
        val second = seedA + 45
        stateB = second % 128
        // seedA is never reassigned after its initial 1, so second is always 46 and this throw
        // never runs.
        if (second % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    private fun xdpiValue(): DeviceParameterResult.Success.FloatValue {
        val zero = 2 % 2
        val first = seedA + 25
        stateB = first % 128
        // With seedA at 1, first is 26, which is even, so the value is returned by the lower path.
        if (first % 2 != 0) {
            DeviceParameterResult.Success.FloatValue(getDisplayMetrics().xdpi)
            throw NullPointerException()
        }
        val result = DeviceParameterResult.Success.FloatValue(getDisplayMetrics().xdpi)
        val second = seedA + 43
        stateB = second % 128
        val secondParity = second % 2
        return result
    }

    class Stub private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Counters that only feed the branch checks; they carry no data.
        private var seedA = 1
        private var encodedChars = CharArray(0)
        private var stateB = 0
        private var seedB = 1
        private var stateC = 0

        init {
            initChars()
            Stub(0.toByte())
            val next = seedB + 83
            stateC = next % 128
            // seedB stays 1, so next is 84, and class initialization completes without throwing.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun initChars() {
            encodedChars = charArrayOf('\ub6ee', '\ub688', '\ub6f7', '\ub6f6')
        }
    }
}
