/*
 * Reports one device parameter as a boolean. On API 28 and above it builds a property name at
 * runtime, reads that property through a PropertyReader, and converts the text with
 * getSDKTransactionID. The name comes from the companion's decode routine. That routine turns each
 * input character into a long through methods fetched from MethodCache, loading them by a
 * decodeName-built name on a miss. It mixes each long with decodeKey and then narrows the values
 * back to chars. The companion init sets decodeTable and decodeKey before any instance exists, and
 * the static counters are shared by all instances.
 */
package atd.w

import android.app.Application
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import atd.ay.DecodeState
import atd.e.MethodCache
import atd.r.AppPropertyReader
import atd.r.PropertyReader

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID

import java.lang.reflect.Method

/**
 * The private constructor lets a PropertyReader be injected, while the public one supplies the
 * default reader.
 */
class BooleanPropertyParameter private constructor(
    application: Application,
    private val delegate: PropertyReader
) : getSDKAppID() {

    /**
     * Default wiring: properties are read through an AppPropertyReader built from the same
     * application.
     */
    constructor(application: Application) : this(application, AppPropertyReader(application))

    /**
     * @return [DeviceParameterResult.Failure] with reason UNSUPPORTED_OR_DEPRECATED below API 28,
     * otherwise the read property as a boolean, or a failure with reason NULL_OR_BLANK
     * when it is missing or not a boolean.
     */
    final override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // The shared call counters are written here but play no part in which result is returned.
        val count = callCountA + 53
        callCountB = count % 128
        // Below Android 9 the property is never looked up, so decode does not run on older
        // devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        val reader = delegate
        // The key is derived from a constant and the axisFromString result for an empty name, and
        // decode leaves the built name in out[0].
        val key = 60588 - MotionEvent.axisFromString("")
        val out = arrayOfNulls<Any>(1)
        decode("", key, out)
        // intern() yields the canonical instance of the built name; a null from the reader falls
        // through to the NULL_OR_BLANK failure.
        val property = reader.read((out[0] as String).intern())
        if (property != null) {
            val flag = getSDKTransactionID.getSDKTransactionID(property)
            if (flag != null) {
                val value = DeviceParameterResult.Success.BooleanValue(flag)
                val nextCount = callCountA + 107
                callCountB = nextCount % 128
                return value
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Marker holds no state and is only constructed once, from the companion init, with a zero
     * byte.
     */
    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        // Table and key used to decode obfuscated names
        private var decodeTable: ByteArray? = null
        private var decodeSeed = 0
        private var decodeKey = 0L

        // Counters driving the opaque branch checks
        private var decodeCountA = 0
        private var decodeCountB = 0
        private var initCountA = 0
        private var initCountB = 0
        private var callCountA = 0
        private var callCountB = 0

        /**
         * The init functions run here so that decodeTable and decodeKey hold their values before
         * decode or decodeName can be reached, and the counters start from fixed values.
         */
        init {
            initDecodeTable()
            decodeCountA = 0
            decodeCountB = 1
            initCountA = 0
            initCountB = 1
            callCountA = 0
            callCountB = 1
            initDecodeKey()
            ViewConfiguration.getScrollBarSize()
            Marker(0.toByte())
            val i = initCountB + 29
            initCountA = i % 128
        }

        /**
         * Decodes [encoded] with [key] through reflectively loaded helpers and stores the result in `out[0]`.
         */
        private fun decode(encoded: String?, key: Int, out: Array<Any?>) {
            // Trace of the first call: decodeCountA is 0, so count is 103, which is odd, and
            // execution continues with decodeCountB set to 103.
            val count = decodeCountA + 103
            decodeCountB = count % 128
            if (count % 2 == 0) {
                throw NullPointerException()
            }
            val chars: CharArray?
            if (encoded != null) {
                chars = encoded.toCharArray()
                val nextCount = decodeCountB + 109
                decodeCountA = nextCount % 128
            } else {
                chars = null
            }
            val state = DecodeState()
            state.key = key
            // A null encoded value throws NullPointerException here, so neither loop ever runs on
            // null input.
            val length = chars!!.size
            val values = LongArray(length)
            state.index = 0
            // First pass: the loop never advances state.index itself, so it ends only because the
            // second helper, invoked with state, moves the index forward.
            while (state.index < chars.size) {
                val index = state.index
                val c = chars[state.index]
                val longValue: Long
                try {
                    // On a cache miss, MethodCache.load receives values computed from platform
                    // calls, a name built by decodeName and the parameter types of the helper.
                    var method: Any? = MethodCache.find(1690588225)
                    if (method == null) {
                        val c1 = (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                        val i2 = View.resolveSizeAndState(0, 0, 0) + 1148
                        val minVolume = AudioTrack.getMinVolume()
                        val i3 = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 32
                        val b: Byte = 0
                        val b1: Byte = b
                        method = MethodCache.load(
                            c1, i2, i3, -2002527299, false,
                            decodeName(b.toShort(), b1.toInt(), b1.toInt()),
                            arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        )
                    }
                    longValue = (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The value is stored at the index captured before the helpers ran, then mixed
                // with decodeKey and a fixed 64-bit mask.
                values[index] = longValue xor (decodeKey xor 0xeb004f72a5650b49uL.toLong())
                try {
                    var method: Any? = MethodCache.find(2109044837)
                    if (method == null) {
                        val c1 = Color.blue(0).toChar()
                        val i2 = (ViewConfiguration.getTapTimeout() shr 16) + 2359
                        val i3 = (ViewConfiguration.getScrollBarSize() shr 8) + 24
                        val b: Byte = 1
                        val b1 = (b - 1).toByte()
                        method = MethodCache.load(
                            c1, i2, i3, -1848445031, false,
                            decodeName(b.toShort(), b1.toInt(), b1.toInt()),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val loopCount = decodeCountB + 61
                decodeCountA = loopCount % 128
            }
            // Second pass: each mixed long keeps only its low 16 bits as a char, and the same
            // advancing helper steps state.index again.
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                try {
                    var method: Any? = MethodCache.find(2109044837)
                    if (method == null) {
                        val c = (Process.myTid() shr 22).toChar()
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val i2 = 2359 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                        val i3 = MotionEvent.axisFromString("") + 25
                        val b: Byte = 1
                        val b1 = (b - 1).toByte()
                        method = MethodCache.load(
                            c, i2, i3, -1848445031, false,
                            decodeName(b.toShort(), b1.toInt(), b1.toInt()),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Continuing the first-call trace: decodeCountB is 103, so endCount is 178, which is
            // even, and the string is written to out[0].
            val result = String(decoded)
            val endCount = decodeCountB + 75
            decodeCountA = endCount % 128
            if (endCount % 2 != 0) {
                throw NullPointerException()
            }
            out[0] = result
        }

        /**
         * This key enters the XOR applied to every value produced in decode's first pass.
         */
        internal fun initDecodeKey() {
            decodeKey = 264680390482854217L
        }

        /**
         * Builds i*4+1 bytes: the first is 66 - s, reduced by the size when the table is null, and
         * each later byte subtracts the next table entry starting from index 4 - i1*4. For
         * example, i = 0 gives size 1, so only the first byte is written and the table is never
         * indexed.
         */
        private fun decodeName(s: Short, i: Int, i1: Int): String {
            val table = decodeTable
            val size = i * 4 + 1
            var index = 3 - i1 * 4
            var value = 66 - s
            val bytes = ByteArray(size)
            if (table == null) {
                value += -size
            }
            var pos = 0
            while (true) {
                index++
                val next = pos + 1
                bytes[pos] = value.toByte()
                if (next == size) {
                    // The String(bytes, hibyte) constructor with 0 makes each byte the low half of
                    // a char whose high half is zero.
                    return java.lang.String(bytes, 0).toString()
                }
                // With a null table, any name longer than one byte fails here with a
                // NullPointerException.
                value += -table!![index]
                pos = next
            }
        }

        internal fun initDecodeTable() {
            // decodeName reads this table for every byte after the first, so it must be set before
            // longer names are built.
            decodeTable = byteArrayOf()
            decodeSeed = 80
        }
    }
}
