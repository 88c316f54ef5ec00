/*
 * Supplies one string device parameter whose text is built at runtime rather than stored as a
 * literal. AuthenticationRequestParameters delegates to decodedValue, which derives an offset, a
 * length and a rotation from the process id and ViewConfiguration values, runs decode, and wraps
 * the interned text in DeviceParameterResult.Success.StringValue. decode shifts each char by the
 * offset and passes it through a reflectively resolved two-int method together with charKey. It
 * advances a DecodeState through a second resolved method, then may rotate and reverse the buffer.
 * The static init must run initTables and initKey before any decode, because methodName reads
 * methodNameBytes and every mapping call reads charKey.
 */
package atd.parameters

import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.DecodeState
import atd.reflection.MethodCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

class FixedStringParameter : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * The counter updates here only rewrite valueStep, and the returned value comes entirely from
     * decodedValue. On the first call valueCounter is 0, so valueStep becomes 57, which
     * decodedValue then reads.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val next = valueCounter + 57
        valueStep = next % 128
        val parity = next % 2
        val value = decodedValue()
        val after = valueCounter + 53
        valueStep = after % 128
        val endParity = after % 2
        return value
    }

    /**
     * Marker can be built only through the Byte overload, and the static init creates one instance
     * and discards it.
     */
    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        /**
         * The table that methodName reads when it builds reflective method names; initTables fills
         * it.
         */
        private var methodNameBytes: ByteArray? = null
        private var methodNameKey = 0
        /**
         * The second int argument passed to every char-mapping call in decode; initKey sets it.
         */
        private var charKey = 0
        private var decodeCounter = 0
        private var decodeStep = 0
        private var initCounter = 0
        private var initStep = 0
        /**
         * valueCounter and valueStep are read and rewritten in turn by
         * AuthenticationRequestParameters and decodedValue, and decodedValue picks its decode
         * branch from the parity of valueStep + 123.
         */
        private var valueCounter = 0
        private var valueStep = 0

        /**
         * Runs once, on first use of the companion, so the table and the key are set before any
         * decode. The counters also start from fixed values, which makes the branch that
         * decodedValue takes on its first call predictable.
         */
        init {
            initTables()
            decodeCounter = 0
            decodeStep = 1
            initCounter = 0
            initStep = 1
            valueCounter = 0
            valueStep = 1
            initKey()
            TextUtils.indexOf("", "", 0, 0)
            TextUtils.indexOf("", '0', 0)
            AudioTrack.getMaxVolume()
            Marker(0)
            val next = initStep + 93
            initCounter = next % 128
            val parity = next % 2
        }

        /**
         * Makes one decode call and changes only valueCounter, never valueStep.
         */
        private fun decodedValue(): DeviceParameterResult.Success.StringValue {
            val zero = 2 % 2
            val next = valueStep + 123
            valueCounter = next % 128
            val decoded: Any?
            if (next % 2 != 0) {
                // Each decode argument is computed at call time from the process id or a
                // ViewConfiguration value.
                val offset = 18399 - (Process.myPid() + 23)
                val length = ViewConfiguration.getMaximumFlingVelocity() / 3 + 81
                // For an Int, Kotlin masks the shift count to five bits, so shr 33 shifts by 1.
                val rotation = (ViewConfiguration.getKeyRepeatDelay() shr 33) * 3
                val out = arrayOfNulls<Any>(1)
                decode(offset, length, rotation, "", false, out)
                decoded = out[0]
            } else {
                val offset = 177 - (Process.myPid() shr 22)
                val length = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 6
                val rotation = 2 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                val out = arrayOfNulls<Any>(1)
                decode(offset, length, rotation, "", true, out)
                decoded = out[0]
            }
            // decode writes its result into the one-element out array rather than returning it.
            // The text is interned, so equal values share one String instance.
            val value = DeviceParameterResult.Success.StringValue((decoded as String).intern())
            val after = valueStep + 61
            valueCounter = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

        // Shifts, maps, rotates and optionally reverses the chars; the mapping and stepping
        // methods are looked up reflectively and cached.
        private fun decode(offset: Int, length: Int, rotation: Int, encoded: String?, reverse: Boolean, out: Array<Any?>) {
            val zero = 2 % 2
            val next = decodeStep + 75
            decodeCounter = next % 128
            val parity = next % 2
            // The loop below dereferences chars for every index below length, so length must not
            // exceed the size of encoded.
            val chars = encoded?.toCharArray()
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars!![state.index]
                // First stage: each char is shifted by offset. For example, offset 3 turns 'a'
                // (97) into 'd' (100), and toChar keeps only the low 16 bits of the sum.
                result[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val current = result[position]
                val key = charKey
                // Second stage: the shifted char code and charKey go to a static two-int method,
                // and its Char result replaces the shifted char. A failure inside the invoked
                // method is rethrown as its cause rather than as the reflection wrapper.
                val mapped = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = current.code
                    var method = MethodCache.cached(2012118797)
                    if (method == null) {
                        // When no method is stored under this id, the lookup arguments are built
                        // from system values and passed to MethodCache.resolve with the parameter
                        // types (Int, Int).
                        val seedChar = (33033 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                        val seedOffset = TextUtils.lastIndexOf("", '0', 0) + 750
                        val cpuTime = Process.getElapsedCpuTime()
                        val seedLength = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 30
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        method = MethodCache.resolve(seedChar, seedOffset, seedLength, -1685458703, false,
                                methodName(first, second.toShort(), second.toInt()),
                                arrayOf<Class<*>>(Int::class.java, Int::class.java))
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                result[position] = mapped
                // steps the decode state to the next index
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // The same DecodeState is passed as both arguments. The loop depends on this
                    // call to advance state.index, because nothing else in the loop changes it.
                    var method = MethodCache.cached(-1226189099)
                    if (method == null) {
                        val seedChar = (14615 - View.combineMeasuredStates(0, 0)).toChar()
                        val uptime = SystemClock.uptimeMillis()
                        val seedOffset = (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 1947
                        val seedLength = 23 - TextUtils.lastIndexOf("", '0', 0, 0)
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        method = MethodCache.resolve(seedChar, seedOffset, seedLength, 1519278377, false,
                                methodName(first, second.toShort(), (second + 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Left rotation by state.rotation. With length 5 and rotation 2, ABCDE becomes CDEAB:
            // A and B move to the end, and C to E move to the front. rotation must not exceed
            // length, or the arraycopy index goes negative.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
            }
            // Reverses the buffer, so CDEAB becomes BAEDC. state.index is reset to 0, and the
            // resolved stepping method advances it again on each pass.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = MethodCache.cached(-1226189099)
                        if (method == null) {
                            val seedChar = (14614 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val seedOffset = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 1948
                            val cpuTime = Process.getElapsedCpuTime()
                            val seedLength = 25 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            method = MethodCache.resolve(seedChar, seedOffset, seedLength, 1519278377, false,
                                    methodName(first, second.toShort(), (second + 1).toByte().toInt()),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val loopNext = decodeStep + 7
                    decodeCounter = loopNext % 128
                    val loopParity = loopNext % 2
                }
                val endNext = decodeStep + 15
                decodeCounter = endNext % 128
                val endParity = endNext % 2
                result = reversed
            }
            // decodedValue reads the result from out[0].
            out[0] = String(result)
        }

        @JvmStatic
        internal fun initKey() {
            charKey = 1117687016
        }

        /**
         * Builds an ISO-8859-1 string of 1 - lengthKey * 4 bytes. The first byte is 100 - seed,
         * lowered by length when no table is loaded, and each later byte subtracts the next table
         * entry, starting at index start + 5. Every call in decode passes lengthKey 0, so length
         * is 1 and the loop returns after writing that single byte without reading the table.
         */
        private fun methodName(start: Byte, lengthKey: Short, seed: Int): String {
            val bytes = methodNameBytes
            var index = start + 4
            val length = 1 - lengthKey * 4
            var value = 100 - seed
            val result = ByteArray(length)
            var position: Int
            if (bytes == null) {
                value += -length
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                index++
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value += -bytes!![index]
                position = next
            }
        }

        @JvmStatic
        internal fun initTables() {
            methodNameBytes = byteArrayOf()
            methodNameKey = 46
        }
    }
}
