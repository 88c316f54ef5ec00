/*
 * Reads one boolean device parameter by key. AuthenticationRequestParameters decodes the key,
 * looks it up in the data source, and returns a BooleanValue for a parsed value or a NULL_OR_BLANK
 * failure otherwise. decryptWithKey gets a char array from
 * atd.ay.ChallengeStatusHandler.getDeviceData, passing seedValue mixed with a fixed constant. It
 * then rewrites every char after the first four through a reflectively resolved static method. The
 * companion's init fills keyBytes and seedValue before any decode, and the counters follow the
 * same modulo-128 update pattern.
 */
package atd.v

import android.app.Application
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

class ChallengeStatusReceiver private constructor(
    application: Application,
    private val dataSource: atd.r.getSDKTransactionID,
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    companion object {
        private var keyBytes: ByteArray? = null
        private var keyMarker: Int = 0
        private var seedValue: Long = 0L
        private var decodeCounter: Int = 0
        private var decodeCounterShadow: Int = 0
        private var initCounter: Int = 0
        private var initCounterShadow: Int = 0
        private var resultCounter: Int = 0
        private var resultCounterShadow: Int = 0

        init {
            initKeys()
            decodeCounter = 0
            decodeCounterShadow = 1
            initCounter = 0
            initCounterShadow = 1
            resultCounter = 0
            resultCounterShadow = 1
            initSeed()
            ViewConfiguration.getTapTimeout()
            Marker(0)
            // initCounter is 0 here, so step is 1, which is odd, and init finishes without
            // throwing.
            val step = initCounter + 1
            initCounterShadow = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun initSeed() {
            seedValue = -6194224273111812652L
        }

        private fun initKeys() {
            keyBytes = byteArrayOf()
            keyMarker = 124
        }

        /**
         * Produces adjust*2 + 1 bytes. The first byte is offset*3 + 112, and each later byte adds
         * the next keyBytes entry, starting at index 4 - radix*3. For example, adjust = 2 gives
         * five bytes and reads four key entries. The end check comes before the read, so the last
         * byte consumes no entry.
         */
        private fun decodeKeyString(offset: Short, adjust: Int, radix: Int): String {
            val end = adjust * 2
            var idx = 4 - radix * 3
            val arr = keyBytes
            var phase = offset * 3 + 112
            val out = ByteArray(end + 1)
            if (arr == null) {
                phase = end + phase
                idx++
            }
            var k = 0
            while (true) {
                out[k] = phase.toByte()
                if (k == end) {
                    return out.toString(Charsets.ISO_8859_1)
                }
                phase += arr!![idx]
                idx++
                k++
            }
        }
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    constructor(application: Application) : this(
        application,
        atd.r.getDeviceData(application),
    )

    /**
     * The value from TextUtils.getCapsMode becomes the shift for decryptWithKey, and the decoded
     * key is interned before the lookup.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val source = dataSource
        val capsMode = TextUtils.getCapsMode("", 0, 0)
        val out = arrayOfNulls<Any>(1)
        decryptWithKey("", capsMode, out)
        val value = source.getSDKReferenceNumber((out[0] as String).intern())
        if (value != null) {
            val parsed = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(value)
            if (parsed != null) {
                // resultCounter stays 0 after init, so step is 63 and odd in both places, and
                // neither throw is reached.
                val step = resultCounter + 63
                resultCounterShadow = step % 128
                if (step % 2 == 0) {
                    DeviceParameterResult.Success.BooleanValue(parsed)
                    throw NullPointerException()
                }
                return DeviceParameterResult.Success.BooleanValue(parsed)
            }
        }
        val result: DeviceParameterResult =
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val step = resultCounter + 63
        resultCounterShadow = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    // Decodes the setting key into out[0]; the first four decoded chars are a header.
    private fun decryptWithKey(str: String?, shift: Int, out: Array<Any?>) {
        val chars: CharArray? = if (str != null) {
            val step = decodeCounter + 33
            decodeCounterShadow = step % 128
            str.toCharArray()
        } else {
            null
        }
        val cursor = atd.ay.ChallengeStatusHandler()
        // seedValue is xor-ed with a fixed 64-bit constant only for this call. The unmixed
        // seedValue is what gets passed to the per-char method below.
        val decoded = atd.ay.ChallengeStatusHandler.getDeviceData(seedValue xor 0xa6d4710feb36e2eeUL.toLong(), chars, shift)
        cursor.getSDKReferenceNumber = 4
        // Starts at position 4, so the first four chars stay untouched. Each later char at
        // position p is xor-ed with decoded[p % 4] and passed along with index p - 4; for p = 9
        // that is decoded[9] xor decoded[1] with index 5. Because p % 4 is always below 4, these
        // reads never see a char this loop has already rewritten.
        while (cursor.getSDKReferenceNumber < decoded.size) {
            val step = decodeCounter + 41
            decodeCounterShadow = step % 128
            cursor.AuthenticationRequestParameters = cursor.getSDKReferenceNumber - 4
            val position = cursor.getSDKReferenceNumber
            val mixed = (decoded[cursor.getSDKReferenceNumber].code xor decoded[cursor.getSDKReferenceNumber % 4].code).toLong()
            val index = cursor.AuthenticationRequestParameters.toLong()
            val seed = seedValue
            val decodedChar = try {
                var method = atd.e.ChallengeResult.getSDKReferenceNumber(1062840620)
                if (method == null) {
                    val c = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1484).toChar()
                    val b: Byte = 1
                    val b1 = (b - 1).toByte()
                    method = atd.e.ChallengeResult.getSDKAppID(
                        c,
                        View.MeasureSpec.getSize(0) + 2114,
                        (ViewConfiguration.getTapTimeout() shr 16) + 18,
                        -750901552,
                        false,
                        decodeKeyString(b.toShort(), b1.toInt(), b1.toInt()),
                        arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java),
                    )
                }
                (method as Method).invoke(null, mixed, index, seed) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            decoded[position] = decodedChar
            // The loop body never changes getSDKReferenceNumber, so moving to the next position
            // depends on this invoked method updating the cursor.
            try {
                var method = atd.e.ChallengeResult.getSDKReferenceNumber(1871846875)
                if (method == null) {
                    val c = ((ViewConfiguration.getTouchSlop() shr 8) + 6290).toChar()
                    val b: Byte = 0
                    val b1 = b
                    method = atd.e.ChallengeResult.getSDKAppID(
                        c,
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 890,
                        (KeyEvent.getMaxKeyCode() shr 16) + 23,
                        -2081058265,
                        false,
                        decodeKeyString(b.toShort(), b1.toInt(), b1.toInt()),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    )
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The String constructor throws if decoded holds fewer than four chars, because the count
        // would be negative.
        out[0] = String(decoded, 4, decoded.size - 4)
    }
}
