/*
 * Supplies the bootloader name as a string parameter result by wrapping Build.BOOTLOADER, while
 * the companion counters sequenceA and sequenceB decide which branch runs. The override updates
 * sequenceB, calls bootloaderName, which updates both counters, and then updates sequenceA. The
 * counters are shared by all instances and kept in 0..127 by modulo 128.
 */
package threeds.device

import android.os.Build
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

class BootloaderInfo : getSDKAppID() {

    private companion object {
        private var sequenceA: Int = 1
        private var sequenceB: Int = 0

        private var sequenceC: Int = 0
        private var sequenceD: Int = 0

        private var charA: Char = Char.MIN_VALUE
        private var charB: Char = Char.MIN_VALUE
        private var charC: Char = Char.MIN_VALUE
        private var charD: Char = Char.MIN_VALUE

        /**
         * At class initialization sequenceD ends as (0 + 65) % 128 = 65, and the parity expression
         * below has its result discarded.
         */
        init {
            sequenceD = 1
            initBootloader()
            ViewConfiguration.getScrollDefaultDelay()
            Marker(0.toByte())
            sequenceD = (sequenceC + 65) % 128
            sequenceD % 2
        }

        private fun initBootloader() {
            charB = 31695.toChar()
            charA = 65362.toChar()
            charD = 45414.toChar()
            charC = 36455.toChar()
        }
    }

    /*
     * Read the bootloader name from the static field [Build.BOOTLOADER].
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val remainder = 2 % 2
        // On a first call sequenceA is 1, so sequenceB becomes 50, which is even, and the branch
        // is skipped.
        sequenceB =  (sequenceA + 49) % 128

        if (sequenceB % 2 != 0) {
            bootloaderName()
            (null as Any).hashCode()
            throw NullPointerException()
        }

        val ret: DeviceParameterResult = bootloaderName()

        // After a first call sequenceB is 56, so sequenceA becomes 51. A second call passes
        // through 100, 121 and 106 and leaves sequenceA at 101.
        sequenceA =  (sequenceB  + 123) % 128
        val exitParity = sequenceA % 2

        return ret

    }

    private fun bootloaderName() : DeviceParameterResult.Success.StringValue {

        val remainder = 2 % 2

        // On a first call sequenceB is 50, so sequenceA becomes 71, which is odd, and the result
        // is built here. sequenceB then becomes 56, which is even, so the division is not
        // evaluated.
        sequenceA = (sequenceB  + 21) % 128

        if (sequenceA % 2 != 0) {
            val ret = DeviceParameterResult.Success.StringValue(Build.BOOTLOADER)
            sequenceB = (sequenceA  + 113) % 128
            if (sequenceB % 2 != 0) 61 / 0
            return ret
        }

        DeviceParameterResult.Success.StringValue(Build.BOOTLOADER)
        (null as Any).hashCode()
        throw NullPointerException()

    }

    class Marker private constructor() {
        constructor(flag: Byte) : this()
    }

}
