/*
 * Reports the screen density in dots per inch, read from the application's current resource
 * Configuration, as an integer device parameter. AuthenticationRequestParameters returns an
 * IntValue for any non-negative densityDpi and a Failure with reason NULL_OR_BLANK otherwise. The
 * companion counters are written along the way but never change the outcome.
 */
package atd.m

import android.app.Application
import android.view.View
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

class DensityDpiParameter(
    private val application: Application
) : getSDKAppID() {
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val densityDpi = application.resources.configuration.densityDpi
        // Zero counts as valid here, so only a negative value such as -1 falls through to the
        // Failure result.
        val obtainDensityDpi: Int? = if (densityDpi >= 0) {
            val base = seedA
            val first = base + 51
            stateB = first % 128
            val firstParity = first % 2
            val second = base + 95
            stateB = second % 128
            val secondParity = second % 2
            densityDpi
        } else {
            null
        }
        // A smart cast on the nullable Int passes the non-null value straight into IntValue.
        if (obtainDensityDpi != null) {
            return DeviceParameterResult.Success.IntValue(obtainDensityDpi)
        }
        val result: DeviceParameterResult =
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // Reached only on the failure path, because the success branch returns before this counter
        // update.
        val next = seedA + 109
        stateB = next % 128
        val nextParity = next % 2
        return result
    }

    class Stub private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Counters that only feed the branch checks; they carry no data.
        private var seedA = 1
        private var stateB = 0
        private var seedB = 1
        private var stateC = 0
        private var charA: Char = ' '
        private var charB: Char = ' '
        private var charC: Char = ' '
        private var charD: Char = ' '

        /**
         * Runs once when the companion is first used; the getDefaultSize and Stub results are
         * discarded.
         */
        init {
            initChars()
            View.getDefaultSize(0, 0)
            Stub(0.toByte())
            val next = seedB + 7
            stateC = next % 128
            val nextParity = next % 2
        }

        private fun initChars() {
            charA = '\u5137'
            charB = '\u9de6'
            charC = '\ud1cc'
            charD = '\u3a7c'
        }
    }
}
