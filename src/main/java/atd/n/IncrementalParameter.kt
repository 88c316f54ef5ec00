/*
 * Reports Build.VERSION.INCREMENTAL, the build's internal version string, as a string device
 * parameter. AuthenticationRequestParameters calls incremental, and the two methods trade counters
 * through stateC and stateD. Each method has a branch that throws ArithmeticException, but with
 * the counters as initialized neither branch is ever selected.
 */
package atd.n

import android.graphics.Color
import android.os.Build
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

class IncrementalParameter : getSDKAppID() {
    public override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val first = stateC + 11
        stateD = first % 128
        val firstParity = first % 2
        val result: DeviceParameterResult = incremental()
        val second = stateC + 115
        stateD = second % 128
        // stateC is even between calls, so second is odd. On the first call stateD becomes 11,
        // stateC 24 and second 139, which leaves stateD at 11 again.
        if (second % 2 == 0) {
            val crash = 26 / 0
        }
        return result
    }

    private fun incremental(): DeviceParameterResult.Success.StringValue {
        val zero = 2 % 2
        val first = stateD + 81
        stateC = first % 128
        val result: DeviceParameterResult.Success.StringValue
        // first is stateD + 81 with stateD odd (11 on the first call, giving 92), so first is even
        // and the else branch supplies the result.
        if (first % 2 != 0) {
            result = DeviceParameterResult.Success.StringValue(Build.VERSION.INCREMENTAL)
            val crash = 99 / 0
        } else {
            result = DeviceParameterResult.Success.StringValue(Build.VERSION.INCREMENTAL)
        }
        // stateD is odd, so second is even and stateC stays even for the next call.
        val second = stateD + 13
        stateC = second % 128
        val secondParity = second % 2
        return result
    }

    class Stub private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Counters that only feed the branch checks; they carry no data.
        private var charA: Char = ' '
        private var stateA = 1
        private var stateC = 0
        private var charB: Char = ' '
        private var stateD = 1
        private var charC: Char = ' '
        private var charD: Char = ' '
        private var stateB = 0

        init {
            initChars()
            Color.argb(0, 0, 0, 0)
            Stub(0.toByte())
            // stateA is 1, so stateB becomes 98; the parity is not used.
            val next = stateA + 97
            stateB = next % 128
            val nextParity = next % 2
        }

        private fun initChars() {
            charC = '\u1149'
            charB = '\ub9f9'
            charA = '\ue457'
            charD = '\u07ba'
        }
    }
}
