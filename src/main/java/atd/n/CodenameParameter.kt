/*
 * Reports Build.VERSION.CODENAME, the platform's development codename, as a string device
 * parameter. AuthenticationRequestParameters calls codename, and the two methods trade counters
 * through stateA and stateC. codename throws NullPointerException when its counter sum is odd. The
 * counters keep stateA odd across calls, so that throw never happens and the result is always the
 * codename.
 */
package atd.n

import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

class CodenameParameter : getSDKAppID() {
    public override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val first = stateA + 53
        stateC = first % 128
        val firstParity = first % 2
        val result: DeviceParameterResult = codename()
        val second = stateC + 63
        stateA = second % 128
        val secondParity = second % 2
        return result
    }

    private fun codename(): DeviceParameterResult.Success.StringValue {
        val zero = 2 % 2
        val first = stateC + 51
        stateA = first % 128
        val firstParity = first % 2
        val result = DeviceParameterResult.Success.StringValue(Build.VERSION.CODENAME)
        val second = stateA + 25
        stateC = second % 128
        // stateA is odd on entry (1, then 65, then 41), so stateC is even after the outer step,
        // stateA is odd again after the first step here, and second is even. On the first call the
        // sums are 54, 105 and 130.
        if (second % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    class Stub private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Counters that only feed the branch checks; they carry no data.
        private var stateA = 1
        private var encodedChars = CharArray(0)
        private var encodedLong = 0L
        private var seedB = 0
        private var stateC = 0
        private var stateD = 0

        init {
            stateD = 1
            initData()
            SystemClock.elapsedRealtimeNanos()
            SystemClock.elapsedRealtime()
            TextUtils.getTrimmedLength("")
            Stub(0.toByte())
            val next = seedB + 71
            stateD = next % 128
            // seedB is 0, so next is 71, which is odd, and the class loads without throwing.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun initData() {
            encodedChars = charArrayOf('\u8ef0', '\u39f6', '\ue069', '\ua8e4')
            encodedLong = -7392136243719226938L
        }
    }
}
