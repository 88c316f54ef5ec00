/*
 * Reports this parameter as an UNSUPPORTED_OR_DEPRECATED failure without reading anything from the
 * device. The companion init sets the counters and the seed before the first call.
 */
package atd.w

import android.view.KeyEvent

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

/**
 * @return [DeviceParameterResult.Failure] with reason UNSUPPORTED_OR_DEPRECATED.
 */
class UnsupportedSdkParameter : getSDKAppID() {
    final override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val count = counterA + 29
        counterB = count % 128
        // The result is built entirely by the companion, and this instance holds no state.
        val result: DeviceParameterResult = failure()
        val nextCount = counterA + 75
        counterB = nextCount % 128
        return result
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Counters driving the opaque branch checks
        private var counterB = 0
        private var counterA = 0
        private var seed = 0L
        private var initCountB = 0
        private var initCountA = 0

        init {
            initCountA = 1
            counterB = 1
            initSeed()
            KeyEvent.getMaxKeyCode()
            Marker(0.toByte())
            // initCountB is still 0 here, so i is 87, which is odd, and the ArithmeticException
            // branch is not taken.
            val i = initCountB + 87
            initCountA = i % 128
            if (i % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        private fun failure(): DeviceParameterResult.Failure {
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
            // counterB was just set to counterA + 29, so count is counterA + 152. counterA starts
            // at 0 and each call adds 24 modulo 128, so it stays even and count is even. On the
            // first call, 29 + 123 = 152, so the failure is returned.
            val count = counterB + 123
            counterA = count % 128
            if (count % 2 != 0) {
                throw NullPointerException()
            }
            return failure
        }

        internal fun initSeed() {
            seed = 2036770447985649307L
        }
    }
}
