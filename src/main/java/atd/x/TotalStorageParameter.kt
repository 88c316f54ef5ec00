/*
 * Reports the total capacity in bytes of the file system holding the device data directory as a
 * LongValue. AuthenticationRequestParameters delegates to the companion's readTotalBytes, which
 * queries StatFs on Environment.getDataDirectory. The companion init sets keyChars, the seed and
 * the counters when the class is first used.
 */
package atd.x

import android.media.AudioTrack
import android.os.Environment
import android.os.StatFs
import android.view.MotionEvent
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

class TotalStorageParameter : getSDKAppID() {
    final override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val count = callCountA + 51
        callCountB = count % 128
        // The capacity is queried anew on every call, with no caching between calls.
        val value = readTotalBytes()
        val nextCount = callCountA + 83
        callCountB = nextCount % 128
        return value
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Counters driving the opaque branch checks
        private var initCountB = 1
        private var seed = 0L
        private var keyChars: CharArray? = null
        private var callCountA = 0
        private var callCountB = 1
        private var initCountA = 0

        init {
            initKeys()
            MotionEvent.axisFromString("")
            AudioTrack.getMinVolume()
            ViewConfiguration.getKeyRepeatTimeout()
            Marker(0.toByte())
            // initCountB is 1 here, so i is 64, which is even, and the NullPointerException branch
            // is skipped.
            val i = initCountB + 63
            initCountA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Total size in bytes of the data directory's file system.
         */
        private fun readTotalBytes(): DeviceParameterResult.Success.LongValue {
            // StatFs.getTotalBytes needs API 18 and counts all blocks of the file system, not only
            // the free ones.
            val value = DeviceParameterResult.Success.LongValue(
                StatFs(Environment.getDataDirectory().path).totalBytes
            )
            // callCountA is only read in this class and stays 0, so count is 63, which is odd, and
            // the ArithmeticException branch is never taken.
            val count = callCountA + 63
            callCountB = count % 128
            if (count % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return value
        }

        internal fun initKeys() {
            keyChars = charArrayOf()
            seed = -4803858226709513084L
        }
    }
}
