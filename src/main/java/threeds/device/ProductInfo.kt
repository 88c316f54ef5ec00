/*
 * Supplies the product name as a string parameter result by wrapping Build.PRODUCT, which
 * productName builds and the override returns unchanged. The counters in the companion object are
 * shared by all instances, but sequenceA is only read, so each counter update gives the same value
 * on every call. Neither method has a branch.
 */
package threeds.device

import android.os.Build
import android.text.TextUtils

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

class ProductInfo : getSDKAppID() {

    private companion object {
        private var sequenceA: Int = 1
        private var sequenceB: Int = 1
        private var sequenceC: Int = 0
        private var sequenceD: Int = 0

        private var flagA: Boolean = false
        private var productBuffer: CharArray = CharArray(0)
        private var productCode: Int = 0
        private var flagB: Boolean = false

        /**
         * During class initialization sequenceD becomes (1 + 49) % 128 = 50, which is even, so the
         * throw is skipped.
         */
        init {
            initProduct()
            TextUtils.getCapsMode("", 0, 0)
            Marker(0.toByte())
            sequenceD = (sequenceB + 49) % 128
            if (sequenceD % 2 != 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }

        private fun initProduct() {
            productBuffer = CharArray(0)
            productCode = -209761691
            flagB = true
            flagA = true
        }
    }

    /*
     * Read the product name from the static field [Build.PRODUCT].
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {

        val remainder = 2 % 2

        // Since sequenceA stays 1, sequenceC is 80 here and 26 after the delegated call.
        sequenceC = (sequenceA + 79) % 128

        val entryParity = sequenceC % 2

        val ret: DeviceParameterResult = productName()

        sequenceC = (sequenceA + 25) % 128

        val exitParity = sequenceC % 2

        return ret

    }

    private fun productName() : DeviceParameterResult.Success.StringValue {

        val remainder = 2 % 2

        // With sequenceA at 1, sequenceC is set to 86 here and to 40 after the result is built.
        sequenceC = (sequenceA + 85) % 128
        val entryParity = sequenceC % 2

        val ret = DeviceParameterResult.Success.StringValue(Build.PRODUCT)

        sequenceC = (sequenceA + 39) % 128

        val exitParity = sequenceC % 2

        return ret

    }

    class Marker private constructor() {
        constructor(flag: Byte) : this()
    }

}
