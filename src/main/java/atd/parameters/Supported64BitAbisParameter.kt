/*
 * Reports the device's 64-bit ABIs from Build.SUPPORTED_64_BIT_ABIS as a list-valued parameter,
 * and returns a NULL_OR_BLANK failure when the array is null. The companion sets its counters and
 * key array once and creates a Holder instance while it initializes.
 */
package atd.parameters

import android.os.Build
import android.view.View
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class Supported64BitAbisParameter : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {
    class Holder private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var counterA = 0
        private var counterB = 0
        private var keyIds = intArrayOf()
        private var counterC = 0
        private var counterD = 0
        init {
            counterD = 1
            counterC = 1
            initKeyIds()
            View.MeasureSpec.getSize(0)
            Holder(0.toByte())
            val step = counterB + 89
            counterD = step % 128
            val parity = step % 2
        }

        internal fun initKeyIds() {
            keyIds = intArrayOf()
        }
    }

    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        // Only null is treated as a failure; an empty array still yields a Success holding an
        // empty list.
        val abis: Array<String>? = Build.SUPPORTED_64_BIT_ABIS
        if (abis != null) {
            val step = counterC + 93
            counterA = step % 128
            val parity = step % 2
            // toList copies the array into a new list, so the result holds the ABI names as they
            // were at this call.
            val list = abis.toList()
            val nextStep = counterA + 97
            counterC = nextStep % 128
            val nextParity = nextStep % 2
            return DeviceParameterResult.Success.StringsListValue(list)
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
