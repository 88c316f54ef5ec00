/*
 * Reports a boolean device parameter by decoding a key string, reading the stored value for that
 * key from the ValueSource, turning it into a Boolean with
 * getSDKTransactionID.getSDKTransactionID, and wrapping the outcome in a DeviceParameterResult.
 * The companion holds static state shared by all instances: decoderBytes and three key fields set
 * once in its init block, and counters that the methods update modulo 128 and whose parity selects
 * between branches. decode rebuilds the key character by character, calling helpers fetched as
 * reflected Methods from MethodCache, with buildName producing the lookup names from decoderBytes.
 */
package core.parameter

import android.app.Application
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID
import core.decode.CipherState
import core.reflect.MethodCache
import core.source.AndroidValueSource
import core.source.ValueSource
import java.lang.reflect.Method

@Suppress("SpellCheckingInspection")
class BooleanParameter private constructor(
    application: Application,
    private val valueSource: ValueSource,
) : getSDKAppID() {

    /**
     * The public constructor builds the default ValueSource from the same Application; the private
     * one accepts any ValueSource.
     */
    constructor(application: Application) : this(application, AndroidValueSource(application))

    /**
     * Returns Success.BooleanValue only when readValue gives a non-null string and the conversion
     * gives a non-null Boolean, otherwise Failure with NULL_OR_BLANK. The decode branch depends on
     * the parity of callCounterA + 91: with callCounterA 0 the sum is 91, which is odd, so the
     * else branch runs and callCounterB becomes 91.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val counter = callCounterA + 91
        callCounterB = counter % 128
        val value: String?
        if (counter % 2 == 0) {
            val source = valueSource
            // Both branches derive mask and shift from the same platform calls with slightly
            // different arithmetic before handing them to decode.
            val mask = (android.os.Process.getGidForName("") - 1).toChar()
            val shift = 365115577 % MotionEvent.axisFromString("")
            val out = arrayOfNulls<Any>(1)
            decode("", mask, shift, "", "\u0000\u0000\u0000\u0000", out)
            // decode leaves its result in out[0]; the interned string is the key passed to
            // readValue, which may return null.
            value = source.readValue((out[0] as String).intern())
        } else {
            val source = valueSource
            val mask = (-1 - android.os.Process.getGidForName("")).toChar()
            val shift = 365115577 - MotionEvent.axisFromString("")
            val out = arrayOfNulls<Any>(1)
            decode("", mask, shift, "", "\u0000\u0000\u0000\u0000", out)
            value = source.readValue((out[0] as String).intern())
        }
        if (value != null) {
            // A null here means the stored text did not convert to a Boolean, so control falls
            // through to the Failure.
            val flag = getSDKTransactionID.getSDKTransactionID(value)
            if (flag != null) {
                val successCounter = callCounterA + 57
                callCounterB = successCounter % 128
                // On an even successCounter the result is built and a NullPointerException is
                // thrown instead; on odd it is returned. With callCounterA 0 the sum 57 is odd, so
                // the value is returned.
                if (successCounter % 2 == 0) {
                    DeviceParameterResult.Success.BooleanValue(flag)
                    throw NullPointerException()
                }
                return DeviceParameterResult.Success.BooleanValue(flag)
            }
        }
        // Reached when either readValue or the Boolean conversion yields null.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    @Suppress("ktlint") companion object {
        /**
         * Read by buildName; initTables sets it to an empty array before any decode call.
         */
        private var decoderBytes: ByteArray? = null
        private var decoderSeed = 0
        /**
         * keyInt, keyChar and keyLong are set by initKeys and mixed into every output char of
         * decode.
         */
        private var keyInt = 0
        private var keyChar = '\u0000'
        private var keyLong = 0L
        /**
         * These counters are kept modulo 128 and only their parity is ever tested.
         */
        private var decodeCounterA = 0
        private var decodeCounterB = 0
        private var initCounterA = 0
        private var initCounterB = 0
        private var callCounterA = 0
        private var callCounterB = 0

        /**
         * Runs once on first use of the companion: tables first, then counters, then keys, so
         * decode and buildName find their fields set. The final check throws if initCounterB + 65
         * is odd; initCounterB was set to 1 just above, giving 66, which is even, so init
         * completes.
         */
        init {
            initTables()
            decodeCounterA = 0
            decodeCounterB = 1
            initCounterA = 0
            initCounterB = 1
            callCounterA = 0
            callCounterB = 1
            initKeys()
            TextUtils.indexOf("", '0', 0)
            TextUtils.lastIndexOf("", '0', 0)
            // Constructs an InitToken and discards it.
            InitToken(0)
            val counter = initCounterB + 65
            initCounterA = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes an obfuscated string into out[0]; the per-char steps are resolved through MethodCache
        private fun decode(seed: String?, mask: Char, shift: Int, encoded: String?, table: String?, out: Array<Any?>) {
            val tableChars: CharArray? = table?.toCharArray()
            val encodedChars: CharArray? = encoded?.toCharArray()
            val seedChars: CharArray? = seed?.toCharArray()
            val state = CipherState()
            // seed, table and encoded are all dereferenced with !!, so a null for any of them
            // throws NullPointerException.
            val seedLength = seedChars!!.size
            val keys = CharArray(seedLength)
            val tableLength = tableChars!!.size
            val values = CharArray(tableLength)
            // keys and values are working copies that the loop mutates; the caller's strings are
            // not changed.
            System.arraycopy(seedChars, 0, keys, 0, seedLength)
            System.arraycopy(tableChars, 0, values, 0, tableLength)
            // mask alters only the first key char and shift only the third table char.
            keys[0] = (keys[0].code xor mask.code).toChar()
            values[2] = values[2] + shift.toChar().code
            val encodedLength = encodedChars!!.size
            val result = CharArray(encodedLength)
            state.index = 0
            // Each pass yields one output char at state.index; state is passed to the reflected
            // helpers, which read its fields and may change them.
            while (state.index < encodedLength) {
                val loopCounter = decodeCounterB + 37
                decodeCounterA = loopCounter % 128
                val first = try {
                    val args = arrayOf<Any?>(state)
                    // Each helper is looked up in MethodCache by an integer id; on a miss
                    // MethodCache.load resolves it from the computed arguments. Helpers are
                    // invoked as static methods with a null receiver.
                    var method: Any? = MethodCache.getCached(-2032591012)
                    if (method == null) {
                        method = MethodCache.load((MotionEvent.axisFromString("") + 14254).toChar(),
                            4710 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            19 - (ViewConfiguration.getLongPressTimeout() shr 16), 1790873760, false, "",
                            arrayOf<Class<*>>(Any::class.java))
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }
                val second = try {
                    val args = arrayOf<Any?>(state)
                    var method: Any? = MethodCache.getCached(-1705618179)
                    if (method == null) {
                        val lookupChar = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val lookupOffset = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 1021
                        val lookupLength = (ViewConfiguration.getTouchSlop() shr 8) + 37
                        val zero: Byte = 0
                        method = MethodCache.load(lookupChar, lookupOffset, lookupLength, 1982978817, false,
                            buildName(zero, zero.toInt(), decoderBytes!!.size.toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java))
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key index wraps with % 4, so only the first four key chars are read here.
                val scaledKey = keys[state.index % 4].code * 32718
                val firstValue = values[first]
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = firstValue.code
                    args[1] = scaledKey
                    args[0] = state
                    var method: Any? = MethodCache.getCached(1730843051)
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val lookupChar = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 2172).toChar()
                        val lookupOffset = (android.os.Process.myTid() shr 22) + 2827
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val lookupLength = 19 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                        val zero: Byte = 0
                        method = MethodCache.load(lookupChar, lookupOffset, lookupLength, -1957880233, false,
                            buildName(zero, zero.toInt(), (zero + 3).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val scaledSecond = keys[second].code * 32718
                val secondValue = values[first]
                val charValue = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = secondValue.code
                    args[0] = scaledSecond
                    var method: Any? = MethodCache.getCached(-279291048)
                    if (method == null) {
                        val lookupChar = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val lookupOffset = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2577
                        val lookupLength = 23 - ExpandableListView.getPackedPositionChild(0L)
                        val zero: Byte = 0
                        method = MethodCache.load(lookupChar, lookupOffset, lookupLength, 54383780, false,
                            buildName(zero, zero.toInt(), zero.toShort()),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The helper's char replaces the table entry and the key char takes state.value,
                // so later iterations see the updated keys and values.
                values[second] = charValue
                keys[second] = state.value
                val position = state.index
                val encodedChar = encodedChars[state.index]
                // The output char is the updated key char XORed with the encoded char and with
                // keyLong, keyInt and keyChar, each first XORed with the same 64-bit constant;
                // toChar keeps the low 16 bits.
                result[position] = ((keys[second].code xor encodedChar.code).toLong()
                        xor (keyLong xor -0x14b889b108fd6f31L)
                        xor (keyInt.toLong() xor -0x14b889b108fd6f31L).toInt().toLong()
                        xor (keyChar.code.toLong() xor -0x14b889b108fd6f31L).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
                val endCounter = decodeCounterB + 3
                decodeCounterA = endCounter % 128
            }
            // The decoded string is returned through out[0] rather than as a return value.
            out[0] = String(result)
        }

        /**
         * Called from init after the counters are reset and before any decode call that reads
         * these fields.
         */
        private fun initKeys() {
            keyLong = -1493094669926362929L
            keyInt = -150826801
            keyChar = '\ua9d9'
        }

        // Builds a lookup name from decoderBytes, one byte per char
        private fun buildName(b: Byte, i: Int, s: Short): String {
            val last = i * 4
            var value = 110 - s
            var position = b * 3 + 4
            val bytes = decoderBytes
            val result = ByteArray(last + 1)
            var index: Int
            // When decoderBytes is null, the start value grows by last and reading begins one
            // entry later.
            if (bytes == null) {
                index = 0
                value += last
                position++
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string length equals
                    // last + 1.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value += bytes!![position]
                position++
            }
        }

        /**
         * Runs first in init, so decoderBytes is non-null before decode applies !! to it.
         */
        private fun initTables() {
            decoderBytes = byteArrayOf()
            decoderSeed = 112
        }
    }

    /**
     * The public constructor takes a byte that is ignored; an instance holds no state.
     */
    class InitToken private constructor() {
        constructor(@Suppress("UNUSED_PARAMETER") b: Byte) : this()
    }
}
