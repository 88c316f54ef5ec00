/*
 * Reads one Long from a DeviceDataSource and wraps it in a DeviceParameterResult: values from -720
 * through 840 succeed as a LongValue, and anything else becomes a NULL_OR_BLANK failure. The outer
 * companion holds Int counters that the result method steps modulo 128 without changing the
 * returned value. The nested ReflectionInvoker builds class, field and method names at run time
 * from byte and char arrays, then calls them reflectively. It keeps the looked-up helper methods
 * in MethodCache under integer ids. The outer companion's initializer sets the tally and
 * constructs a ReflectionInvoker when this class is first initialized.
 */
package atd.parameters

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.decoding.DecoderState
import atd.markers.MarkerHolder
import atd.reflection.MethodCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import java.lang.reflect.Method

/**
 * The private constructor takes any DeviceDataSource, but both public constructors end up passing
 * a DefaultDeviceDataSource, so callers outside the class cannot choose the source.
 */
class DeviceDataParameter private constructor(
    private val source: DeviceDataSource
) : getSDKAppID() {

    /**
     * The marker byte is ignored; it only gives this constructor a signature distinct from the
     * private one.
     */
    constructor(marker: Byte) : this(DefaultDeviceDataSource() as DeviceDataSource)

    /**
     * Delegates with a zero marker, so the no-argument and byte constructors build identical
     * instances.
     */
    constructor() : this(0.toByte())

    /**
     * Calls the source exactly once and decides the result from that single reading. The upper
     * test is strict against 841, so the accepted range is inclusive at both ends: 840 yields
     * LongValue(840), 841 yields the failure, and -721 also fails.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val unusedRemainder = 2 % 2
        val rawValue: Long = source.getDeviceData()
        var deviceData: Long? = rawValue
        // Only values in [-720, 840] are reported
        if (-720L <= rawValue && rawValue < 841L) {
            // These steps only advance the shared counters, each reduced into 0..127; the parities
            // are computed and not used. Example: with score 0 the chain gives count 105, then
            // score 100, then count 23.
            val first = aidlExceptionScore + 105
            val firstCount = first % 128
            aidlExceptionCount = firstCount
            val firstParity = first % 2
            val second = firstCount + 123
            val secondScore = second % 128
            aidlExceptionScore = secondScore
            val secondParity = second % 2
            val third = secondScore + 51
            aidlExceptionCount = third % 128
            val thirdParity = third % 2
        } else {
            // Clearing the value here is the only way deviceData becomes null, because the source
            // returns a non-null Long.
            deviceData = null
        }
        if (deviceData != null) {
            val sum = aidlExceptionCount + 5
            aidlExceptionScore = sum % 128
            if (sum % 2 != 0) {
                val result = DeviceParameterResult.Success.LongValue(deviceData)
                val trap = 5 / 0
                return result
            }
            // An in-range reading is returned unchanged.
            return DeviceParameterResult.Success.LongValue(deviceData)
        }
        // NULL_OR_BLANK is reported for out-of-range readings too, since that is the only failure
        // path in this method.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Instances carry no state; the work is in the companion. The outer companion creates one
     * instance only, and doing so initializes the companion's static fields.
     */
    class ReflectionInvoker private constructor() {

        constructor(marker: Byte) : this()

        companion object {
            // Read by decodeBytes as the table of signed byte increments.
            private var methodNameData: ByteArray? = byteArrayOf()
            private val methodNameSeed: Int = 106
            // mixCounter and mixState are stepped modulo 128 inside decodeString, and their parity
            // picks the start index of the reversal.
            private var mixCounter: Int = 0
            private var mixState: Int = 1
            // Read by decodeName as its table of byte decrements.
            private var nameData: ByteArray? = byteArrayOf()
            private val nameSeed: Int = 176
            // branchCounter and branchState are stepped in invokeDeviceData, and the parity of
            // branchState plus 11 selects its path.
            private var branchCounter: Int = 0
            private var branchState: Int = 1
            // Passed as the second Int argument to the character transform helper used by
            // decodeString.
            private var decodeKey: Int = 1117686955

            @JvmStatic
            fun invokeDeviceData(first: Long, second: Long) {
                val unusedRemainder = 2 % 2
                val sum = branchState + 11
                branchCounter = sum % 128
                // Example: with branchState at its initial 1, sum is 12, branchCounter becomes 12
                // and the even path runs.
                if (sum % 2 == 0) {
                    val zero: Byte = 0
                    val one = (zero + 1).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeName(zero.toShort(), one.toShort(), (-one).toShort(), className)
                    // Class.forName initializes the named class before its static field is read;
                    // the field's value is discarded.
                    Class.forName(className[0] as String).getField("getSDKTransactionID").get(null)
                    val next = branchCounter + 19
                    branchState = next % 128
                    val nextParity = next % 2
                    val start: Byte = 0
                    val step = (start + 1).toByte()
                    val negativeStep = (-step).toByte()
                    val targetSet: Any? = try {
                        val targetClassName = arrayOfNulls<Any>(1)
                        decodeName(start.toShort(), step.toShort(), negativeStep.toShort(), targetClassName)
                        val targetClass = Class.forName(targetClassName[0] as String)
                        val methodIndex: Byte = 1
                        val methodBase = (methodIndex - 1).toByte()
                        val staticMethodName = arrayOfNulls<Any>(1)
                        decodeName(
                            methodIndex.toShort(),
                            methodBase.toShort(),
                            (methodBase.toInt() or 0x1a).toShort(),
                            staticMethodName
                        )
                        // getMethod with no parameter types finds only a public no-argument
                        // method, and invoke(null) requires it to be static.
                        val accessor = targetClass.getMethod(staticMethodName[0] as String)
                        accessor.isAccessible = true
                        accessor.invoke(null)
                    } catch (e: Throwable) {
                        // Reflection wraps failures of the called code in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // exception, falling back to the wrapper when there is no cause.
                        throw e.cause ?: e
                    }
                    val markerValue = MarkerHolder::class.java.getField("").get(null)
                    try {
                        val args = arrayOf<Any?>(markerValue)
                        // resolveSize(0, 0) and the sign of a zero-length vector both evaluate to
                        // 0, giving an offset of 294 and a length of 3.
                        val offset = 294 - View.resolveSize(0, 0)
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val length = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 3
                        val rotation = -TextUtils.lastIndexOf("", '0', 0, 0)
                        val setMethodName = arrayOfNulls<Any>(1)
                        decodeString(offset, length, rotation, "", true, setMethodName)
                        // The name is interned before lookup, and the method must take one Object
                        // parameter; the Boolean it returns is not used afterwards.
                        val setMethod = Set::class.java.getMethod((setMethodName[0] as String).intern(), Any::class.java)
                        setMethod.isAccessible = true
                        val result = setMethod.invoke(targetSet, *args) as Boolean?
                        return
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val zero: Byte = 0
                val one = (zero + 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeName(zero.toShort(), one.toShort(), (-one).toShort(), className)
                Class.forName(className[0] as String).getField("getSDKTransactionID").get(null)
                throw NullPointerException()
            }

            // Builds each character by adding offset to the source character. Each one is then
            // replaced with the result of a cached helper called with the character code and
            // decodeKey. Next the text is rotated left by rotation places, reversed if requested,
            // and finally stored in out[0].
            private fun decodeString(
                offset: Int,
                length: Int,
                rotation: Int,
                encoded: String?,
                reverse: Boolean,
                out: Array<Any?>
            ) {
                val unusedRemainder = 2 % 2
                val source: CharArray? = encoded?.toCharArray()
                val state = DecoderState()
                var decoded = CharArray(length)
                state.index = 0
                // The index is advanced by the cached reflective helper
                while (state.index < length) {
                    val step = mixState + 77
                    mixCounter = step % 128
                    val stepParity = step % 2
                    state.current = source!![state.index]
                    decoded[state.index] = (offset + state.current.code).toChar()
                    val position = state.index
                    val encodedChar = decoded[position]
                    val key = decodeKey
                    val transformed: Char = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = key
                        args[0] = encodedChar.code
                        // lookup returns null on a miss, and load then resolves the helper from
                        // the computed arguments; the Int, Int parameter types mean the helper is
                        // static and takes the code and the key.
                        var transform = MethodCache.lookup(2012118797)
                        if (transform == null) {
                            val id = (KeyEvent.keyCodeFromString("") + 33033).toChar()
                            val start = 749 - KeyEvent.getDeadChar(0, 0)
                            val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val count = packedGroup.compareTo(0L) + 31
                            val zero: Byte = 0
                            val same: Byte = zero
                            transform = MethodCache.load(
                                id, start, count, -1685458703, false,
                                decodeBytes(zero.toInt(), same, same.toShort()),
                                arrayOf<Class<*>>(Int::class.java, Int::class.java)
                            )
                        }
                        (transform as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = transformed
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        // The advance helper receives the same DecoderState as both arguments; the
                        // loop relies on it to move state.index forward or it would never end.
                        var advance = MethodCache.lookup(-1226189099)
                        if (advance == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val id = (14615 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar()
                            val start = Color.green(0) + 1948
                            val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val count = 23 - packedChild.compareTo(0L)
                            val zero: Byte = 0
                            val one = (zero + 1).toByte()
                            // The second load site for this helper passes the same id, 1519278377,
                            // and the same decodeBytes arguments.
                            advance = MethodCache.load(
                                id, start, count, 1519278377, false,
                                decodeBytes(zero.toInt(), one, (one - 1).toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // A rotation moves the first shift characters to the end. Example: length 5, shift
                // 2, "abcde" becomes "cdeab". A zero or negative rotation leaves the text
                // unchanged.
                if (rotation > 0) {
                    state.shift = rotation
                    val copy = CharArray(length)
                    System.arraycopy(decoded, 0, copy, 0, length)
                    System.arraycopy(copy, 0, decoded, length - state.shift, state.shift)
                    System.arraycopy(copy, state.shift, decoded, 0, length - state.shift)
                }
                if (reverse) {
                    val step = mixCounter + 33
                    mixState = step % 128
                    val reversed: CharArray
                    // The parity of the step decides whether filling starts at index 0 or 1 of the
                    // reversed array.
                    if (step % 2 == 0) {
                        reversed = CharArray(length)
                        state.index = 1
                    } else {
                        reversed = CharArray(length)
                        state.index = 0
                    }
                    while (state.index < length) {
                        // Mirrors positions, so index 0 takes the last character and index length
                        // - 1 takes the first.
                        reversed[state.index] = decoded[length - state.index - 1]
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            var advance = MethodCache.lookup(-1226189099)
                            if (advance == null) {
                                val id = (14614 - TextUtils.indexOf("", '0')).toChar()
                                val start = 1947 - TextUtils.lastIndexOf("", '0')
                                val count = 24 - Color.alpha(0)
                                val zero: Byte = 0
                                val one = (zero + 1).toByte()
                                advance = MethodCache.load(
                                    id, start, count, 1519278377, false,
                                    decodeBytes(zero.toInt(), one, (one - 1).toShort()),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (advance as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val next = mixState + 35
                        mixCounter = next % 128
                        if (next % 2 != 0) {
                            val unusedQuotient = 2 / 3
                        }
                    }
                    // The reversed copy replaces the decoded text only when reverse is true.
                    decoded = reversed
                }
                out[0] = String(decoded)
            }

            // Produces size * 3 + 1 bytes. The first byte is 100 - base, and each later byte adds
            // the next methodNameData entry, reading from index * 4 + 4 onward. With a size of 0,
            // as at every call shown, the single byte is returned before the table is read.
            // ISO-8859-1 maps each byte to one character.
            private fun decodeBytes(index: Int, base: Byte, size: Short): String {
                var position = index * 4 + 4
                val length = size * 3 + 1
                val data = methodNameData
                var value = 100 - base
                val bytes = ByteArray(length)
                var cursor: Int
                if (data == null) {
                    value = position + value
                    position++
                    cursor = 0
                } else {
                    cursor = 0
                }
                while (true) {
                    val next = cursor + 1
                    bytes[cursor] = value.toByte()
                    if (next == length) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    value += data!![position]
                    position++
                    cursor = next
                }
            }

            // Produces 28 - 7 * index bytes, starting from 103 - 6 * base, and subtracts each
            // nameData entry plus 5 for the next byte. Reads begin at start + 5, so a start of -1
            // reads from entry 4 and a start of 26 reads from entry 31. The result is stored in
            // out[0].
            private fun decodeName(index: Short, base: Short, start: Short, out: Array<Any?>) {
                val scaled = index * 7
                val data = nameData
                var position = start + 4
                var value = 103 - base * 6
                val bytes = ByteArray(28 - scaled)
                val last = 27 - scaled
                var cursor: Int
                if (data == null) {
                    cursor = 0
                    value = value + -last - 5
                } else {
                    cursor = 0
                }
                while (true) {
                    bytes[cursor] = value.toByte()
                    position++
                    if (cursor == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    val delta = data!![position]
                    cursor++
                    value = value + -delta - 5
                }
            }
        }
    }

    companion object {
        /**
         * aidlExceptionBase is read only by the initializer below, and nothing shown changes it
         * from 0.
         */
        private var aidlExceptionBase: Int = 0
        /**
         * aidlExceptionScore and aidlExceptionCount are stepped by
         * AuthenticationRequestParameters; sharing them in the companion means the steps carry
         * over across all instances.
         */
        private var aidlExceptionScore: Int = 0
        private var aidlExceptionTally: Long = 0L
        private var aidlExceptionCount: Int = 1
        private var aidlExceptionLimit: Int = 1

        /**
         * Runs once when the class initializes. It sets the tally first, then constructs a
         * ReflectionInvoker, which initializes that companion's static fields. It ends by setting
         * aidlExceptionLimit to (0 + 19) % 128 = 19.
         */
        init {
            resetTally()
            // The returned velocity is discarded.
            ViewConfiguration.getMaximumFlingVelocity()
            ReflectionInvoker(0.toByte())
            val sum = aidlExceptionBase + 19
            aidlExceptionLimit = sum % 128
            val parity = sum % 2
        }

        @JvmStatic
        internal fun resetTally() {
            aidlExceptionTally = -8561586904385889107L
        }
    }
}
