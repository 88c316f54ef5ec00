/*
 * Reports the host application's package name as a string device parameter.
 * AuthenticationRequestParameters calls packageName, which reads Application.packageName and wraps
 * it in DeviceParameterResult.Success.StringValue. Both methods update the companion's shared step
 * and counter and choose paths by their parity.
 */
package atd.parameters

import android.app.Application
import android.view.KeyEvent
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class PackageNameParameter(private val application: Application) :
    com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * With step at its initial value of 1, next is 72, so the second branch runs.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val next = step + 71
        counter = next % 128
        val value: DeviceParameterResult.Success.StringValue
        if (next % 2 != 0) {
            value = packageName()
            val unreachable = 21 / 0
        } else {
            value = packageName()
        }
        val after = step + 63
        counter = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    private fun packageName(): DeviceParameterResult.Success.StringValue {
        val zero = 2 % 2
        val next = step + 51
        counter = next % 128
        val parity = next % 2
        // The package name is passed through as it is, with no decoding or transformation.
        val packageName: String = application.packageName
        val value = DeviceParameterResult.Success.StringValue(packageName)
        val after = counter + 117
        step = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        /**
         * step and counter live in the companion, so every instance shares them.
         */
        private var step = 1
        private var counter = 0
        private var thirdKeyChar = '\u0000'
        private var initStep = 0
        private var secondKeyChar = '\u0000'
        private var firstKeyChar = '\u0000'
        private var fourthKeyChar = '\u0000'
        private var initCounter = 0

        init {
            initCounter = 1
            initKeyChars()
            KeyEvent.getDeadChar(0, 0)
            Marker(0)
            val next = initStep + 115
            initCounter = next % 128
            val parity = next % 2
        }

        /**
         * Called from the static init, so the key chars hold these values before any instance is
         * used.
         */
        @JvmStatic
        internal fun initKeyChars() {
            firstKeyChar = '\u2a74'
            secondKeyChar = '\u0442'
            thirdKeyChar = '\ubb18'
            fourthKeyChar = '\u8bb3'
        }
    }
}
