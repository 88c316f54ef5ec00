/*
 * Formats a fixed instant as a date-time string and returns it as a string device parameter. The
 * format pattern and time zone ID are not literals: each comes from decryptString. decryptString
 * runs the input two characters at a time through sixteen rounds, and each half-round is a
 * reflected method that MethodCache supplies. The companion object holds the round keys and the
 * counters that this code reads and advances. Its init block runs when the class is first used, so
 * keys and counters are set before any call.
 */
package atd.time

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration

import atd.decoding.DecodeCursor
import atd.reflection.MethodCache

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

import java.lang.reflect.Method
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The calendar is captured once at construction, so every call formats that same instant rather
 * than the time of the call.
 */
class DateTimeParameter private constructor(
    private val calendar: Calendar
) : getSDKAppID() {

    /**
     * Calendar.getInstance() holds the current time in the default zone and locale.
     */
    constructor() : this(Calendar.getInstance())

    /**
     * Decodes the pattern and zone, builds a formatter with the default locale, formats the stored
     * calendar time and wraps the text as a StringValue success.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // decryptString hands back its result through a one-element array, so the string is read
        // from slot zero and cast.
        val patternOut = arrayOfNulls<Any>(1)
        decryptString("", 14 - Color.blue(0), patternOut)
        val pattern = (patternOut[0] as String).intern()
        val secs: DateFormat = SimpleDateFormat(pattern, Locale.getDefault()).apply {
            val zoneOut = arrayOfNulls<Any>(1)
            decryptString("", 3 - TextUtils.indexOf("", "", 0), zoneOut)
            // The formatter's zone, not the calendar's, sets the wall-clock fields in the output,
            // so the same instant can print differently per zone ID.
            timeZone = TimeZone.getTimeZone((zoneOut[0] as String).intern())
        }
        val formatted = secs.format(calendar.time)
        val result: DeviceParameterResult = DeviceParameterResult.Success.StringValue(formatted)
        val j = counterC + 33
        counterD = j % 128
        val k = j % 2
        return result
    }

    companion object {
        /**
         * Round keys set by initKeys: B and D feed the first half-round, A and C the second.
         */
        private var xorKeyA: Char = '\u0000'
        private var xorKeyB: Char = '\u0000'
        private var xorKeyC: Char = '\u0000'
        private var xorKeyD: Char = '\u0000'
        /**
         * The parity of stateA + 85 decides whether a block's second character is the next input
         * character or the first input character.
         */
        private var stateA: Int = 0
        private var stateB: Int = 1
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var counterC: Int = 0
        private var counterD: Int = 1
        private var encodedOffset: Int = 0
        private var encodedBytes: ByteArray? = null

        init {
            initEncodedBytes()
            stateA = 0
            stateB = 1
            counterA = 0
            counterB = 1
            counterC = 0
            counterD = 1

            initKeys()

            ViewConfiguration.getScrollBarFadeDuration()

            val x = counterA + 13
            counterB = x % 128
            val y = x % 2
        }

        /**
         * Each decoded pair is written back at the cursor position, and a reflected method then
         * receives the cursor. The loop ends only once that call moves position past the input.
         */
        private fun decryptString(encoded: String, len: Int, out: Array<Any?>) {
            val encChars = encoded.toCharArray()
            val ctx = DecodeCursor()
            val decoded = CharArray(encChars.size)
            ctx.position = 0

            // Index 0 is the left half and index 1 the right half; both are replaced in place each
            // round.
            val block = CharArray(2)
            while (ctx.position < encChars.size) {
                val s0 = stateA + 85
                stateB = s0 % 128
                if (s0 % 2 == 0) {
                    block[0] = encChars[ctx.position]
                    block[1] = encChars[0]
                } else {
                    block[0] = encChars[ctx.position]
                    block[1] = encChars[ctx.position + 1]
                }
                val s1 = stateB + 11
                stateA = s1 % 128
                val s2 = s1 % 2

                // 16 rounds per pair of chars; each half-round is computed by a reflected method
                var n = 58224
                // n starts at 58224 and drops by 40503 per round: 58224, then 17721, then -22782,
                // so each round mixes in a different value.
                var i = 0
                while (i < 16) {
                    val right = block[1].code
                    val left  = block[0].code

                    // Mixes the left half with n and with itself shifted left four bits plus key
                    // B, after that key is XORed with a 64-bit constant and cut to a char.
                    val mix1 = (left + n) xor ((left shl 4) + (xorKeyB.code.toLong() xor 0x8ad5e4f7015aa0c9uL.toLong()).toInt().toChar().code)

                    val out0 = try {
                        // loadMethod runs only when getCachedMethod returns null. The method takes
                        // the right half, mix1, the left half shifted right five bits and key D,
                        // and returns the new right half.
                        val method = MethodCache.getCachedMethod(-1514854054)
                            ?: MethodCache.loadMethod(
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                912 - TextUtils.lastIndexOf("", '0'),
                                44 - PointF.length(0f, 0f).let { if (it > 0f) 1 else if (it == 0f) 0 else -1 },
                                1238541990,
                                false,
                                decodeText(0.toShort(), 0, 0),
                                arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            )
                        (method as Method).invoke(null, right, mix1, left ushr 5, xorKeyD.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps failures in InvocationTargetException, so the cause is
                        // rethrown to surface the invoked method's own exception.
                        throw e.cause ?: e
                    }
                    // The new right half must be stored before mix2 is computed, since mix2 reads
                    // it as updated.
                    block[1] = out0

                    val updated = out0.code
                    val mix2 = (updated + n) xor ((updated shl 4) + (xorKeyA.code.toLong() xor 0x8ad5e4f7015aa0c9uL.toLong()).toInt().toChar().code)

                    val out1 = try {
                        // Same method id as the first half-round, now given the left half, mix2,
                        // the new right half shifted right five bits and key C; its result becomes
                        // the new left half.
                        val method = MethodCache.getCachedMethod(-1514854054)
                            ?: MethodCache.loadMethod(
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                913 - Drawable.resolveOpacity(0, 0),
                                AndroidCharacter.getMirror('0').code - 4,
                                1238541990,
                                false,
                                decodeText(0.toShort(), 0, 0),
                                arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            )
                        (method as Method).invoke(null, left, mix2, updated ushr 5, xorKeyC.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = out1

                    n -= 40503
                    i++

                    val s3 = stateB + 49
                    stateA = s3 % 128
                    if (s3 % 2 != 0) {
                        val s4 = 2 / 5
                    }
                }

                // Both halves go to position and position + 1, so the output keeps the input's
                // pair layout.
                decoded[ctx.position] = block[0]
                decoded[ctx.position + 1] = block[1]

                try {
                    val apply = MethodCache.getCachedMethod(1047242843)
                        ?: MethodCache.loadMethod(
                            (-1 - TextUtils.indexOf("", '0')).toChar(),
                            2131 - TextUtils.lastIndexOf("", '0', 0, 0),
                            31 + ((Process.getThreadPriority(0) + 20) shr 6),
                            -770955353,
                            false,
                            decodeText(0.toShort(), 0, 1),
                            arrayOf(Any::class.java, Any::class.java)
                        )
                    (apply as Method).invoke(null, ctx, ctx)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first len characters are kept; String throws if len exceeds the decoded
            // length.
            out[0] = String(decoded, 0, len)
        }

        /**
         * Builds 1 - 4*size bytes. The first is b*2 + 114, and each later byte subtracts the next
         * table byte, read from index 4 - 4*i onward. With size 0 it returns right after the first
         * byte.
         */
        private fun decodeText(size: Short, i: Int, b: Byte): String {
            val scaled = size * 4
            val source = encodedBytes
            var value = b * 2 + 114
            var pos = 4 - (i * 4)
            val result = ByteArray(1 - scaled)
            val end = 0 - scaled

            var delta: Int
            var resultIndex: Int
            if (source == null) {
                delta = pos
                resultIndex = 0
            } else {
                result[0] = value.toByte()
                resultIndex = 1
                if (0 == end) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // the byte count.
                    return String(result, Charsets.ISO_8859_1)
                }
                delta = source[pos].toInt()
            }
            while (true) {
                pos++
                value -= delta
                val current = resultIndex
                result[current] = value.toByte()
                resultIndex = current + 1
                if (current == end) {
                    break
                }
                delta = source!![pos].toInt()
            }
            return String(result, Charsets.ISO_8859_1)
        }

        /**
         * Sets the byte table that decodeText reads its deltas from.
         */
        private fun initEncodedBytes() {
            encodedBytes = ByteArray(0)
            encodedOffset = 132
        }

        /**
         * Assigns the four round keys that the half-rounds in decryptString read.
         */
        private fun initKeys() {
            xorKeyA = '\u43c9'
            xorKeyC = '\ub33e'
            xorKeyB = '\u9d5c'
            xorKeyD = '\u5dd7'
        }
    }
}
