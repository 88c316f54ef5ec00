/*
 * Reads one boolean device parameter. AuthenticationRequestParameters decodes a lookup key at run
 * time, asks the data source for the matching value, and returns a BooleanValue success when the
 * value parses or a NULL_OR_BLANK failure otherwise. The key comes from decryptWithShift, which
 * first remaps the static baseChars table and derives an offset to subtract, both through static
 * methods resolved by reflection, and then reads its input from last to first. The companion's
 * init must run first, since it fills keyBytes, baseChars, offsetValue and the direction flags
 * that every decode reads. The counter pairs are rewritten modulo 128 on each pass and pick a
 * throwing branch when the step is even.
 */
package atd.v

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * The private primary constructor keeps only dataSource as a property; the application argument is
 * not stored.
 */
class ChallengeStatusHandler private constructor(
    application: Application,
    private val dataSource: atd.r.getSDKTransactionID,
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * This state belongs to the class, not to an instance, so every handler reads and updates the
     * same counters and tables.
     */
    companion object {
        private var useForward: Boolean = false
        private var useReverse: Boolean = false
        private var baseChars: CharArray? = null
        private var decodeCounter: Int = 0
        private var decodeCounterShadow: Int = 0
        private var keyBytes: ByteArray? = null
        private var keyMarker: Int = 0
        private var offsetValue: Int = 0
        private var initCounter: Int = 0
        private var initCounterShadow: Int = 0
        private var resultCounter: Int = 0
        private var resultCounterShadow: Int = 0

        /**
         * initKeys runs before anything can call decodeKeyBytes. initBaseChars sets the two flags
         * that choose which decode branch decryptWithShift takes.
         */
        init {
            initKeys()
            decodeCounter = 0
            decodeCounterShadow = 1
            initCounter = 0
            initCounterShadow = 1
            resultCounter = 0
            resultCounterShadow = 1
            initBaseChars()
            KeyEvent.keyCodeFromString("")
            Marker(0)
            // initCounterShadow was just set to 1, so step is 26 and initCounter becomes 26.
            val step = initCounterShadow + 25
            initCounter = step % 128
        }

        /**
         * Both flags are only ever set to true, here. Because useReverse is true, decryptWithShift
         * always takes its reverse branch.
         */
        private fun initBaseChars() {
            baseChars = charArrayOf()
            offsetValue = -209761734
            useForward = true
            useReverse = true
        }

        private fun initKeys() {
            keyBytes = byteArrayOf()
            keyMarker = 69
        }

        /**
         * Builds a string of 1 - 3*mod bytes. The first byte is 104 - seed, and each later byte
         * subtracts the next keyBytes entry, reading from index length + 5 onward. For example,
         * mod = -1 gives a 4-byte array and idx 3, so the loop writes four bytes and returns after
         * the fourth. ISO-8859-1 turns each byte into exactly one char.
         */
        private fun decodeKeyBytes(length: Short, seed: Int, mod: Short): String {
            var j = length + 4
            val keyArray = keyBytes
            val size = mod * 3
            var current = 104 - seed
            val target = ByteArray(1 - size)
            val idx = 0 - size
            if (keyArray == null) {
                current = j + -idx
            }
            var k = 0
            while (true) {
                j++
                target[k] = current.toByte()
                // The end check comes after the write and before the key read, so the last byte
                // never consumes a keyBytes entry.
                if (k == idx) {
                    return target.toString(Charsets.ISO_8859_1)
                }
                current += -keyArray!![j]
                k++
            }
        }
    }

    /**
     * Only the Byte constructor can be called from outside this class; the companion's init
     * creates one instance and discards it.
     */
    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    /**
     * This is the public entry point; it builds the data source from the application through
     * atd.r.getDeviceData.
     */
    constructor(application: Application) : this(
        application,
        atd.r.getDeviceData(application),
    )

    /**
     * The key is decoded again on every call and interned before the lookup. shift is 127 because
     * Color.argb(0, 0, 0, 0) packs to 0.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val source = dataSource
        val shift = Color.argb(0, 0, 0, 0) + 127
        val out = arrayOfNulls<Any>(1)
        decryptWithShift(shift, null, null, "", out)
        // A null value from the source and a null parse result both fall through to the same
        // failure result.
        val value = source.getSDKReferenceNumber((out[0] as String).intern())
        if (value != null) {
            val parsed = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(value)
            if (parsed != null) {
                // resultCounter is never written after init, so step is 77, which is odd, and this
                // branch returns normally; only resultCounterShadow changes.
                val step = resultCounter + 77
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
        // The same pattern with 71 is also odd while resultCounter stays 0, so the failure result
        // is returned.
        val step = resultCounter + 71
        resultCounterShadow = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    // Decodes the setting key into out[0]; helper methods are resolved reflectively.
    private fun decryptWithShift(
        shift: Int,
        intDestArr: IntArray?,
        str: String?,
        str2: String?,
        out: Array<Any?>,
    ) {
        // With the initial decodeCounter of 0, first is 109 and odd, so the first call does not
        // throw. Later calls depend on what the loops below wrote into decodeCounter.
        val first = decodeCounter + 109
        decodeCounterShadow = first % 128
        if (first % 2 == 0) {
            throw NullPointerException()
        }
        // ISO-8859-1 turns each char below 256 into one byte. The reverse branch then indexes the
        // table with these signed byte values plus shift.
        val bytes: ByteArray? = if (str2 != null) {
            val encoded = str2.toByteArray(Charsets.ISO_8859_1)
            val step = decodeCounter + 27
            decodeCounterShadow = step % 128
            encoded
        } else {
            null
        }
        val chars: CharArray? = str?.toCharArray()
        val cursor = atd.ay.ChallengeResultTimeout()
        var table = baseChars
        // Each table entry is passed by its char code to a static method looked up by id. The
        // method is built only when the lookup returns null. The remapped copy replaces table for
        // this call only, and baseChars itself is left unchanged.
        if (table != null) {
            val mapped = CharArray(table.size)
            for (index in mapped.indices) {
                val original = table[index]
                val mappedChar = try {
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(1494790715)
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val c = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                        val b = (-keyBytes!![3]).toByte()
                        val b1 = (b + 3).toByte()
                        method = atd.e.ChallengeResult.getSDKAppID(
                            c,
                            Color.red(0) + 2359,
                            23 - TextUtils.indexOf("", '0'),
                            -1249952313,
                            false,
                            decodeKeyBytes(b.toShort(), b1.toInt(), (b1 - 2).toByte().toShort()),
                            arrayOf<Class<*>>(Int::class.java),
                        )
                    }
                    (method as Method).invoke(null, original.code) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps the InvocationTargetException that
                    // Method.invoke puts around failures, so callers see the invoked method's own
                    // exception.
                    throw e.cause ?: e
                }
                mapped[index] = mappedChar
            }
            table = mapped
        }
        // negative is computed once from offsetValue and subtracted from every output char in all
        // three branches.
        val offset = offsetValue
        val negative = try {
            var method = atd.e.ChallengeResult.getSDKReferenceNumber(-384480207)
            if (method == null) {
                val maxVolume = AudioTrack.getMaxVolume()
                val c = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                val b = (-keyBytes!![3]).toByte()
                val b1 = (b + 1).toByte()
                method = atd.e.ChallengeResult.getSDKAppID(
                    c,
                    1785 - View.getDefaultSize(0, 0),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 66,
                    91407309,
                    false,
                    decodeKeyBytes(b.toShort(), b1.toInt(), b1.toShort()),
                    arrayOf<Class<*>>(Int::class.java),
                )
            }
            (method as Method).invoke(null, offset) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (useReverse) {
            // getSDKTransactionID holds the length and AuthenticationRequestParameters holds the
            // position. This branch requires str2 to be non-null.
            cursor.getSDKTransactionID = bytes!!.size
            val charArr = CharArray(cursor.getSDKTransactionID)
            cursor.AuthenticationRequestParameters = 0
            // Reads bytes from the end: with three bytes, position 0 uses bytes[2] and position 2
            // uses bytes[0]. The loop body never advances the position itself, so the loop ends
            // only if the invoked method updates the cursor it is handed.
            while (cursor.AuthenticationRequestParameters < cursor.getSDKTransactionID) {
                // decodeCounter is rewritten on every character, which changes the parity check at
                // the start of the next call.
                val step = decodeCounterShadow + 113
                decodeCounter = step % 128
                charArr[cursor.AuthenticationRequestParameters] = (table!![bytes[cursor.getSDKTransactionID
                        - 1 - cursor.AuthenticationRequestParameters] + shift].code - negative).toChar()
                try {
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(1480978687)
                    if (method == null) {
                        val c = (Color.argb(0, 0, 0, 0) + 38112).toChar()
                        val b = keyBytes!![3]
                        method = atd.e.ChallengeResult.getSDKAppID(
                            c,
                            1606 - TextUtils.indexOf("", "", 0),
                            35 - (ViewConfiguration.getScrollBarSize() shr 8),
                            -1272807677,
                            false,
                            decodeKeyBytes((-b).toByte().toShort(), b.toInt(), (b - 1).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(charArr)
            return
        }
        // This branch runs only when useReverse is false. It requires str to be non-null, indexes
        // the table by each char code minus shift, and also walks from last to first.
        if (useForward) {
            cursor.getSDKTransactionID = chars!!.size
            val charArr = CharArray(cursor.getSDKTransactionID)
            cursor.AuthenticationRequestParameters = 0
            val step = decodeCounterShadow + 97
            decodeCounter = step % 128
            while (cursor.AuthenticationRequestParameters < cursor.getSDKTransactionID) {
                charArr[cursor.AuthenticationRequestParameters] = (table!![chars[cursor.getSDKTransactionID
                        - 1 - cursor.AuthenticationRequestParameters].code - shift].code - negative).toChar()
                try {
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(1480978687)
                    if (method == null) {
                        val c = ((ViewConfiguration.getPressedStateDuration() shr 16) + 38112).toChar()
                        val b = keyBytes!![3]
                        method = atd.e.ChallengeResult.getSDKAppID(
                            c,
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 1606,
                            35 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            -1272807677,
                            false,
                            decodeKeyBytes((-b).toByte().toShort(), b.toInt(), (b - 1).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(charArr)
            return
        }
        // This fallback runs when both flags are false. It requires intDestArr, subtracts shift
        // from each int, and advances the cursor itself instead of through a reflective call.
        cursor.getSDKTransactionID = intDestArr!!.size
        val charArr = CharArray(cursor.getSDKTransactionID)
        cursor.AuthenticationRequestParameters = 0
        while (cursor.AuthenticationRequestParameters < cursor.getSDKTransactionID) {
            charArr[cursor.AuthenticationRequestParameters] = (table!![intDestArr[cursor.getSDKTransactionID
                    - 1 - cursor.AuthenticationRequestParameters] - shift].code - negative).toChar()
            cursor.AuthenticationRequestParameters++
        }
        out[0] = String(charArr)
    }
}
