/*
 * Reports the display's scaled density as a float device parameter. That value is the density
 * factor with the user's font scale applied. AuthenticationRequestParameters calls scaledValue,
 * which reads it from the inherited getDisplayMetrics(). Unlike the sibling parameters, the outer
 * method writes its counter sum back into seedA, so counter state carries from one call to the
 * next.
 */
package atd.m

import android.app.Application
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class ScaledDensityParameter(application: Application) : DisplayMetricsParameter(
    application
) {
    public override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val first = seedA + 95
        stateB = first % 128
        val firstParity = first % 2
        val result: DeviceParameterResult = scaledValue()
        // scaledValue leaves stateB at (seedA + 29) % 128, which is even while seedA is odd.
        // Adding 51 makes second odd, so seedA stays odd and the throw is never reached. On the
        // first call stateB is 30, second is 81 and seedA becomes 81.
        val second = stateB + 51
        seedA = second % 128
        if (second % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    private fun scaledValue(): DeviceParameterResult.Success.FloatValue {
        val zero = 2 % 2
        val first = seedA + 99
        stateB = first % 128
        val firstParity = first % 2
        val result = DeviceParameterResult.Success.FloatValue(getDisplayMetrics().scaledDensity)
        val second = seedA + 29
        stateB = second % 128
        val secondParity = second % 2
        return result
    }

    class Stub private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Counters that only feed the branch checks; they carry no data.
        private var seedC = 0
        private var stateB = 0
        private var seedA = 0
        private var encodedLong = 0L
        private var stateD = 0

        /**
         * These assignments run after the field initializers, so seedA starts at 1 rather than 0,
         * which keeps it odd as the check above needs.
         */
        init {
            stateD = 1
            seedA = 1
            initLong()
            ExpandableListView.getPackedPositionChild(0L)
            Stub(0.toByte())
            val next = seedC + 101
            stateD = next % 128
            val nextParity = next % 2
        }

        private fun initLong() {
            encodedLong = -2100742711521960146L
        }
    }
}
