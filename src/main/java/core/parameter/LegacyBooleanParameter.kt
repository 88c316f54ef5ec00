/*
 * Reports a boolean device parameter only below an API-level cutoff. Below the cutoff it decodes a
 * key, reads the stored value from the ValueSource and converts it with
 * getSDKTransactionID.getSDKTransactionID into a DeviceParameterResult. decode shifts each encoded
 * char by offset and transforms it with a reflected helper from MethodCache, using charKey; it can
 * then rotate and reverse the array. The companion's init sets decoderBytes, charKey and the
 * counters once, before any decode call, and these are shared by all instances.
 */
package core.parameter

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID
import core.decode.DecoderState
import core.reflect.MethodCache
import core.source.AndroidValueSource
import core.source.ValueSource
import java.lang.reflect.Method

@Suppress("SpellCheckingInspection")
class LegacyBooleanParameter private constructor(
    application: Application,
    private val valueSource: ValueSource,
) : getSDKAppID() {

    /**
     * The public constructor builds the default ValueSource from the same Application; the private
     * one accepts any ValueSource.
     */
    constructor(application: Application) : this(application, AndroidValueSource(application))

    /**
     * The API cutoff depends on the parity of callCounterA + 51: even compares against 56, odd
     * against 33. With callCounterA 0 the sum 51 is odd, so API 33 and above returns
     * UNSUPPORTED_OR_DEPRECATED without reading anything.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val counter = callCounterA + 51
        callCounterB = counter % 128
        val unsupported = if (counter % 2 == 0) Build.VERSION.SDK_INT >= 56 else Build.VERSION.SDK_INT >= 33
        if (unsupported) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        val source = valueSource
        // offset, length and rotation come from platform calls; length is how many chars decode
        // reads from the encoded string and produces.
        val offset = ExpandableListView.getPackedPositionChild(0L) + 176
        val maxVolume = AudioTrack.getMaxVolume()
        val length = 21 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val rotation = Drawable.resolveOpacity(0, 0) + 15
        val out = arrayOfNulls<Any>(1)
        decode(offset, length, rotation, "", false, out)
        // readValue may return null, which leads to the NULL_OR_BLANK Failure.
        val value = source.readValue((out[0] as String).intern())
        if (value != null) {
            val flag = getSDKTransactionID.getSDKTransactionID(value)
            if (flag != null) {
                val successCounter = callCounterA + 71
                callCounterB = successCounter % 128
                // Returned only when both readValue and the Boolean conversion give non-null
                // results.
                return DeviceParameterResult.Success.BooleanValue(flag)
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    @Suppress("ktlint") companion object {
        /**
         * Read by buildName; initTables sets it to an empty array before any decode call.
         */
        private var decoderBytes: ByteArray? = null
        private var decoderSeed = 0
        /**
         * Passed as the second int to the per-char helper in decode; set once by initKey.
         */
        private var charKey = 0
        private var decodeCounterA = 0
        private var decodeCounterB = 0
        private var initCounterA = 0
        private var initCounterB = 0
        private var callCounterA = 0
        private var callCounterB = 0

        /**
         * Runs once on first use: tables, then counters, then the key. The platform calls' results
         * are discarded. initCounterA ends at 8, because initCounterB is 1 and 1 + 7 = 8.
         */
        init {
            initTables()
            decodeCounterA = 0
            decodeCounterB = 1
            initCounterA = 0
            initCounterB = 1
            callCounterA = 0
            callCounterB = 1
            initKey()
            SystemClock.currentThreadTimeMillis()
            MotionEvent.axisFromString("")
            Color.green(0)
            InitToken(0)
            val counter = initCounterB + 7
            initCounterA = counter % 128
        }

        // Decodes an obfuscated string into out[0]; the per-char steps are resolved through MethodCache
        private fun decode(offset: Int, length: Int, rotation: Int, encoded: String?, reverse: Boolean, out: Array<Any?>) {
            // A null encoded leaves encodedChars null, and the !! in the loop then throws as soon
            // as length is positive.
            val encodedChars: CharArray?
            if (encoded != null) {
                val charsCounter = decodeCounterB + 89
                decodeCounterA = charsCounter % 128
                encodedChars = encoded.toCharArray()
            } else {
                encodedChars = null
            }
            val state = DecoderState()
            var chars = CharArray(length)
            state.index = 0
            val startCounter = decodeCounterB + 125
            decodeCounterA = startCounter % 128
            // The loop body never increments state.index itself; the loop moves forward only
            // through the second helper, which receives state twice.
            while (state.index < length) {
                val loopCounter = decodeCounterA + 39
                decodeCounterB = loopCounter % 128
                state.current = encodedChars!![state.index]
                // Each char starts as offset plus the encoded char code and is then replaced by
                // the helper's result for that code and charKey.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val c = chars[position]
                val key = charKey
                val charValue = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = c.code
                    var method: Any? = MethodCache.getCached(2012118797)
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val lookupChar = (33033 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                        val lookupOffset = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 749
                        val lookupLength = 31 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val zero: Byte = 0
                        method = MethodCache.load(lookupChar, lookupOffset, lookupLength, -1685458703, false,
                            buildName(zero, zero.toShort(), (zero + 1).toByte().toShort()),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause surfaces the helper's own exception instead of the
                    // reflection wrapper.
                    throw e.cause ?: e
                }
                chars[position] = charValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = MethodCache.getCached(-1226189099)
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val lookupChar = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 14614).toChar()
                        val lookupOffset = 1948 - TextUtils.getTrimmedLength("")
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val lookupLength = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 23
                        val zero: Byte = 0
                        method = MethodCache.load(lookupChar, lookupOffset, lookupLength, 1519278377, false,
                            buildName(zero, zero.toShort(), zero.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation: copy from index rotation onward moves to the front, and
            // the first rotation chars move to the end. For example, length 5 and rotation 2 turn
            // abcde into cdeab.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Writes chars back to front into a new array. As in the main loop, only the helper
            // invoked with state advances state.index.
            if (reverse) {
                val reverseCounter = decodeCounterB + 57
                decodeCounterA = reverseCounter % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        // Uses the same helper id as the main loop, so a Method cached there is
                        // reused; only a cache miss computes the lookup arguments differently.
                        var method: Any? = MethodCache.getCached(-1226189099)
                        if (method == null) {
                            val lookupChar = ((ViewConfiguration.getLongPressTimeout() shr 16) + 14615).toChar()
                            val lookupOffset = 1948 - Gravity.getAbsoluteGravity(0, 0)
                            val lookupLength = TextUtils.indexOf("", '0') + 25
                            val zero: Byte = 0
                            method = MethodCache.load(lookupChar, lookupOffset, lookupLength, 1519278377, false,
                                buildName(zero, zero.toShort(), zero.toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            val decoded = String(chars)
            val endCounter = decodeCounterA + 7
            decodeCounterB = endCounter % 128
            // On an even endCounter decode throws NullPointerException and out[0] is left unset.
            if (endCounter % 2 == 0) {
                throw NullPointerException()
            }
            out[0] = decoded
        }

        /**
         * Called from init after the counters are reset, before decode reads charKey.
         */
        private fun initKey() {
            charKey = 1117686829
        }

        // Builds a lookup name from decoderBytes, one byte per char
        private fun buildName(b: Byte, s: Short, s1: Short): String {
            var value = s1 + 99
            val bytes = decoderBytes
            val length = 1 - s * 3
            var position = b * 3 + 4
            val result = ByteArray(length)
            var index: Int
            // When decoderBytes is null, the start value gains the start index and reading begins
            // one entry later.
            if (bytes == null) {
                var next = position
                next++
                index = 0
                value = position + value
                position = next
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val delta = bytes!![position]
                position++
                index = next
                value = delta + value
            }
        }

        /**
         * Runs first in init, so decoderBytes is non-null before buildName reads it.
         */
        private fun initTables() {
            decoderBytes = byteArrayOf()
            decoderSeed = 53
        }
    }

    /**
     * The public constructor takes a byte that is ignored; an instance holds no state.
     */
    class InitToken private constructor() {
        constructor(@Suppress("UNUSED_PARAMETER") b: Byte) : this()
    }
}
