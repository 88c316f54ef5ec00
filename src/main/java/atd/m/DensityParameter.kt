/*
 * Reports the display's logical density factor as a float device parameter. densityValue reads it
 * from the inherited getDisplayMetrics(). AuthenticationRequestParameters and densityValue pass
 * counters back and forth through seedA and stateB. Every parity they compute is unused, so the
 * returned value depends only on the display metrics.
 */
package atd.m

import android.app.Application
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class DensityParameter(
    application: Application
) : DisplayMetricsParameter(application) {
    public override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val first = stateB + 73
        seedA = first % 128
        val firstParity = first % 2
        val result: DeviceParameterResult = densityValue()
        // On the first call stateB is 86 here (seedA 73 plus 13 in densityValue), so seedA becomes
        // 133 % 128 = 5.
        val second = stateB + 47
        seedA = second % 128
        val secondParity = second % 2
        return result
    }

    private fun densityValue(): DeviceParameterResult.Success.FloatValue {
        val zero = 2 % 2
        val first = seedA + 35
        stateB = first % 128
        val firstParity = first % 2
        val result = DeviceParameterResult.Success.FloatValue(getDisplayMetrics().density)
        val second = seedA + 13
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
        private var stateB = 0
        private var constantValue = 0
        private var seedC = 1
        private var stateD = 0

        /**
         * Runs once on first use of the companion; the Color, TypedValue and View calls are made
         * only for their discarded results.
         */
        init {
            initConstant()
            Color.green(0)
            TypedValue.complexToFraction(0, 0.0f, 0.0f)
            View.resolveSize(0, 0)
            Stub(0.toByte())
            // seedC is 1, so next is 2, which is even, and initialization does not throw.
            val next = seedC + 1
            stateD = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun initConstant() {
            constantValue = 1117687000
        }
    }
}
