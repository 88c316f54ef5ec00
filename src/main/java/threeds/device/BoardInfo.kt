/*
 * Supplies the device board name as a string parameter result by wrapping Build.BOARD. The
 * override passes the result of boardName through, and both methods update counters in the
 * companion object, which all instances share and which modulo 128 keeps in 0..127.
 */
package threeds.device

import android.graphics.Color
import android.os.Build
import android.text.TextUtils

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

class BoardInfo : getSDKAppID() {

    private companion object {
        private var sequenceA: Int = 1
        private var sequenceB: Int = 1
        private var sequenceC: Int = 0
        private var sequenceD: Int = 0

        private var boardChar: Char = Char.MIN_VALUE
        private var boardBuffer: CharArray = CharArray(0)

        /**
         * Runs once at class initialization: sequenceD becomes (1 + 29) % 128 = 30, which is even,
         * so the throw is not reached.
         */
        init {
            initBoard()
            TextUtils.indexOf("", '0', 0)
            Color.blue(0)
            Marker(0.toByte())
            sequenceD = (sequenceA + 29) % 128
            if (sequenceD % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun initBoard() {
            boardBuffer = CharArray(0)
            boardChar = '\uD392'
        }
    }

    /*
     * Read the board name from the static field [Build.BOARD].
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {

        val remainder = 2 % 2

        // On a first call sequenceC is 0, so sequenceB becomes 95, which is odd, and the branch is
        // skipped.
        sequenceB = (sequenceC + 95) % 128

        if (sequenceB % 2 == 0) {
            boardName()
            throw NullPointerException()
        }

        val ret: DeviceParameterResult = boardName()

        // With sequenceC at 46 after a first call, sequenceB ends at 85.
        sequenceB = (sequenceC + 39) % 128
        val exitParity = sequenceB % 2

        return ret

    }

    private fun boardName() : DeviceParameterResult.Success.StringValue {

        val remainder = 2 % 2

        // After a first entry sequenceB is 95, so sequenceC becomes 2 here and 46 below.
        sequenceC = (sequenceB + 35) % 128
        val entryParity = sequenceC % 2

        val ret = DeviceParameterResult.Success.StringValue(Build.BOARD)

        sequenceC = (sequenceB + 79) % 128

        val exitParity = sequenceC % 2

        return ret

    }

    class Marker private constructor() {
        constructor(flag: Byte) : this()
    }

}
