/*
 * Produces a boolean device parameter from a repository value whose key is decoded at runtime, and
 * mirrors the sibling class in structure. decryptString obtains a character array from
 * ChallengeStatusHandler.getDeviceData and treats its first four entries as a mask. Each later
 * entry is replaced through a reflected call, then a second reflected call advances the index.
 * Companion state holds the key and rolling counters, which init seeds and which every instance
 * shares.
 */
package atd.t

import android.app.Application
import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import atd.ay.ChallengeStatusHandler
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * Device parameter read from the repository and reported as a boolean value.
 */
class getSDKReferenceNumber private constructor(
    application: Application,
    private val repository: atd.r.getSDKTransactionID
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * The public constructor wires in the default repository built from the application.
     */
    constructor(application: Application) : this(
        application,
        repository = atd.r.AuthenticationRequestParameters(application)
    )

    /**
     * Success carries the converted boolean; a null lookup or a null conversion yields Failure
     * with NULL_OR_BLANK.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val i = 2 % 2
        // counterA plus 47, modulo 128, is stored in counterB. Both branches then compute the same
        // key and do the same lookup.
        val i1 = counterA + 47
        counterB = i1 % 128
        val sdkTransactionId: String?
        if (i1 % 2 != 0) {
            val maxVolume = AudioTrack.getMaxVolume()
            // The key is the sign of the maximum track volume: 1 if positive, 0 if zero, and -1
            // otherwise.
            val key = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
            val decoded = arrayOfNulls<Any>(1)
            decryptString("", key, decoded)
            sdkTransactionId = repository.getSDKReferenceNumber((decoded[0] as String).intern())
        } else {
            val maxVolume = AudioTrack.getMaxVolume()
            val key = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
            val decoded = arrayOfNulls<Any>(1)
            decryptString("", key, decoded)
            sdkTransactionId = repository.getSDKReferenceNumber((decoded[0] as String).intern())
        }

        if (sdkTransactionId != null) {
            val result = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(
                sdkTransactionId
            )
            if (result != null) {
                // After a successful conversion, the counters advance again before the result is
                // returned.
                val i2 = counterA + 79
                counterB = i2 % 128
                if (i2 % 2 != 0) {
                    val value = DeviceParameterResult.Success.BooleanValue(result)
                    val i3 = 43 / 0
                    return value
                }
                return DeviceParameterResult.Success.BooleanValue(result)
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {

        private var encodedBytes: ByteArray? = null
        private var decodeSeed: Int = 0
        private var transactionKey: Long = 0L

        private var stateA: Int = 0
        private var stateB: Int = 0

        private var counterA: Int = 0
        private var counterB: Int = 0

        private var counterC: Int = 0
        private var counterD: Int = 0

        private fun initTransactionKey() {
            // XORed with a fixed constant to seed getDeviceData and passed unchanged to each
            // per-character call.
            transactionKey = 1902000546343130401L
        }

        private fun initConstants() {
            encodedBytes = ByteArray(0)
            decodeSeed = 183
        }

        /**
         * Builds a Latin-1 string of i*3+1 bytes. The first byte is i2*3+112, and each later byte
         * adds the table entry at a running index that starts at i1*3+4. When i is 0, one byte is
         * produced and the table is never read.
         */
        private fun buildEncodedString(
            i: Int,
            i1: Byte,
            i2: Int
        ): String {
            val bytes = encodedBytes
            var indexret = i2 * 3 + 112
            val last = i * 3
            var indexC = i1 * 3 + 4
            val decodedBytes = ByteArray(last + 1)

            var index = 0
            if (bytes == null) {
                indexret += indexC
                indexC++
            }

            while (true) {
                decodedBytes[index] = indexret.toByte()

                // each byte becomes one char with a zero high byte
                if (index == last) return String(decodedBytes, Charsets.ISO_8859_1)

                index++
                val next = bytes!![indexC]
                indexC++
                indexret += next
            }
        }

        // Decodes an obfuscated string into decodedString[0]; the per-char steps are resolved reflectively.
        private fun decryptString(string: String?, i: Int, decodedString: Array<Any?>) {
            val i1 = 2 % 2
            var i2 = stateA
            val i3 = i2 + 71
            stateB = i3 % 128
            val i4 = i3 % 2
            // A null string is passed on to getDeviceData as null and is not rejected here.
            val decodeString: CharArray?
            if (string != null) {
                i2 += 101
                stateB = i2 % 128
                if (i2 % 2 == 0) {
                    string.toCharArray()
                    throw NullPointerException()
                }
                decodeString = string.toCharArray()
                val i5 = stateB + 125
                stateA = i5 % 128
                val i6 = i5 % 2
            } else {
                decodeString = null
            }

            val indexStatus = ChallengeStatusHandler()

            // The returned array's first four entries act as a repeating mask, and the encoded
            // characters start at index 4.
            val indexTransactionA = ChallengeStatusHandler.getDeviceData(
                transactionKey xor 0xa6d4710feb36e2eeUL.toLong(),
                decodeString,
                i
            )

            indexStatus.getSDKReferenceNumber = 4

            // Nothing here increments getSDKReferenceNumber, so the loop relies on the reflected
            // step call to advance it.
            while (indexStatus.getSDKReferenceNumber < indexTransactionA.size) {

                // The position is the index relative to the encoded part. For example, at index 9
                // the character is XORed with entry 9 % 4 = 1 and the position is 5.
                indexStatus.AuthenticationRequestParameters = indexStatus.getSDKReferenceNumber - 4

                val currentIndex = indexStatus.getSDKReferenceNumber
                val x = (indexTransactionA[indexStatus.getSDKReferenceNumber].code xor
                        indexTransactionA[indexStatus.getSDKReferenceNumber % 4].code).toLong()
                val position = indexStatus.AuthenticationRequestParameters.toLong()
                val key = transactionKey

                val decodedChar = try {
                    val args = arrayOf<Any?>(x, position, key)
                    // On a cache miss, a Method taking three longs and returning a char is
                    // resolved and then cached under this id.
                    var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(1062840620)
                    if (method == null) {
                        val c = (1484 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                        val i5 = 2114 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        val i6 = (ViewConfiguration.getEdgeSlop() shr 16) + 18
                        val b: Byte = 0
                        val b1: Byte = b
                        method = atd.e.ChallengeResult.getSDKAppID(
                            c, i5, i6, -750901552, false,
                            buildEncodedString(b.toInt(), b1, (b1 + 1).toByte().toInt()),
                            arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause hands the caller the invoked method's own exception.
                    throw e.cause ?: e
                }

                // Each decoded char overwrites its encoded source in place, so the array ends up
                // holding the plain text after the header.
                indexTransactionA[currentIndex] = decodedChar

                try {
                    val args = arrayOf<Any?>(indexStatus, indexStatus)
                    var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(1871846875)
                    if (method == null) {
                        val c = (MotionEvent.axisFromString("") + 6291).toChar()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val i5 = 891 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                        val i6 = 23 - Gravity.getAbsoluteGravity(0, 0)
                        val b: Byte = 0
                        val b1: Byte = b
                        method = atd.e.ChallengeResult.getSDKAppID(
                            c, i5, i6, -2081058265, false,
                            buildEncodedString(b.toInt(), b1, b1.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val i5 = stateB + 49
                stateA = i5 % 128
                val i6 = i5 % 2
            }

            // The four mask entries are dropped, leaving size minus 4 decoded characters.
            decodedString[0] = String(
                indexTransactionA,
                4,
                indexTransactionA.size - 4
            )
        }

        init {
            // init runs on first companion access, so the key and counters are set before any
            // decode or lookup.
            initConstants()

            stateA = 0
            stateB = 1
            counterC = 0
            counterD = 1
            counterB = 0
            counterA = 1
            initTransactionKey()
            TextUtils.lastIndexOf("", '0', 0)
            val i = counterD + 93
            counterC = i % 128
            if (i % 2 != 0) {
                val i1 = 37 / 0
            }
        }
    }

}
