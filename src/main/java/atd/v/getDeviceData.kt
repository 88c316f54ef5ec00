/*
 * Produces one device parameter result from a string value read through an injected provider. On
 * API level 31 and above it reports the parameter as unsupported. Below that, it builds a lookup
 * key with decodeString, passes the key to the provider's getSDKReferenceNumber, and keeps the
 * answer only if it fully matches a regular expression that decodeString also builds. All decoding
 * state lives in the companion object and is set once in its init block; decodeString reads
 * charTable, magic, useAlternate and useForward, and decodeKeyString reads decodeKey.
 */
package atd.v

import android.app.Application
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.ay.ChallengeResultTimeout
import atd.e.ChallengeResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import java.lang.reflect.Method
import kotlin.text.Regex

/**
 * The private primary constructor takes the provider explicitly, so the value source can be
 * supplied directly instead of being built from the Application.
 */
class getDeviceData private constructor(
    application: Application,
    private val provider: atd.r.getSDKTransactionID
) : getSDKAppID() {
    /**
     * Public entry point: it creates the provider from the same Application, so callers only need
     * the Application.
     */
    constructor(application: Application) : this(application, atd.r.getDeviceData(application))

    /**
     * Returns Failure(UNSUPPORTED_OR_DEPRECATED) on SDK 31 and above. Returns Success.StringValue
     * when the provider yields a value that matches the pattern. Returns Failure(NULL_OR_BLANK)
     * when the provider returns null or the value fails the match.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        if (Build.VERSION.SDK_INT >= 31) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        // The shift depends only on the sign of the packed position: a positive value gives 126,
        // zero gives 127 and a negative value gives 128.
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        val shift = 127 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
        val decoded = arrayOfNulls<Any>(1)
        // decodeString writes its result into decoded[0], which is then cast to String and
        // interned.
        decodeString(shift, null, null, "", decoded)
        // The decoded text is the key passed to the provider; a null return skips straight to the
        // NULL_OR_BLANK failure below.
        var obj: String? = provider.getSDKReferenceNumber((decoded[0] as String).intern())
        if (obj != null) {
            // A value that fails the pattern is dropped by setting obj to null, so it also ends in
            // the NULL_OR_BLANK failure rather than a success.
            if (matchesPattern(obj)) {
                val step = resultCounterNext + 29
                resultCounter = step % 128
                val parity = step % 2
            } else {
                obj = null
            }
            if (obj != null) {
                val step = resultCounter + 85
                resultCounterNext = step % 128
                val parity = step % 2
                if (parity == 0) {
                    DeviceParameterResult.Success.StringValue(obj)
                    throw NullPointerException()
                }
                return DeviceParameterResult.Success.StringValue(obj)
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * Byte deltas read by decodeKeyString after its first byte; initKeys sets this field.
         */
        private var decodeKey: ByteArray? = null

        private var decodeSeed: Int = 0

        /**
         * When true, decodeString takes the key-bytes branch and returns before reaching the text
         * or int branches.
         */
        private var useAlternate: Boolean = false

        /**
         * Sole Int argument of the reflective call whose result becomes the seed in decodeString.
         */
        private var magic: Int = 0

        /**
         * Selects the textData branch of decodeString, but only when useAlternate is false.
         */
        private var useForward: Boolean = false

        /**
         * Lookup table that decodeString indexes. A working copy is built by mapping every entry
         * through a reflective char call; if the table is null, no copy is made.
         */
        private var charTable: CharArray? = null

        // Control-flow counters updated throughout the class.
        private var decodeCounter: Int = 0
        private var decodeCounterNext: Int = 0
        private var initCounter: Int = 0
        private var initCounterNext: Int = 0
        private var resultCounter: Int = 0
        private var resultCounterNext: Int = 0

        /**
         * Runs once, when the companion is first initialised. initKeys and initTables both
         * complete here, so decodeKeyString and decodeString always see their tables set.
         */
        init {
            initKeys()
            decodeCounter = 0
            decodeCounterNext = 1
            initCounter = 0
            initCounterNext = 1
            resultCounter = 0
            resultCounterNext = 1
            initTables()
            ViewConfiguration.getKeyRepeatTimeout()
            ImageFormat.getBitsPerPixel(0)
            MotionEvent.axisFromString("")
            ViewConfiguration.getJumpTapTimeout()
            val step = initCounterNext + 77
            initCounter = step % 128
            if (step % 2 != 0) {
                val failure = 1 / 0
            }
        }

        /**
         * Builds the pattern with decodeString, using 127 minus a caps-mode value as the shift,
         * before testing the value.
         */
        private fun matchesPattern(value: String): Boolean {
            val zero = 2 % 2
            val shift = 127 - TextUtils.getCapsMode("", 0, 0)
            val decoded = arrayOfNulls<Any>(1)
            decodeString(shift, null, null, "", decoded)
            val pattern = (decoded[0] as String).intern()
            // Regex.matches requires the whole value to match, not just a substring, so any extra
            // leading or trailing text fails.
            val matchesPattern = Regex(pattern).matches(value)
            val step = resultCounter + 91
            resultCounterNext = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return matchesPattern
        }

        // Decodes an obfuscated string into output[0].
        private fun decodeString(
            shift: Int,
            intData: IntArray?,
            textData: String?,
            keyText: String?,
            output: Array<Any?>
        ) {
            // keyBytes stays null when keyText is null. The key-bytes branch applies !! to it, so
            // that branch requires a non-null keyText.
            var keyBytes: ByteArray? = null
            val zero = 2 % 2
            val entry = decodeCounter + 37
            var next = entry % 128
            decodeCounterNext = next
            if (entry % 2 == 0) {
                throw NullPointerException()
            }
            if (keyText != null) {
                next += 123
                decodeCounter = next % 128
                if (next % 2 != 0) {
                    // ISO-8859-1 encodes one byte per char, so keyBytes has exactly as many
                    // entries as keyText has characters.
                    keyBytes = keyText.toByteArray(Charsets.ISO_8859_1)
                    val failure = 57 / 0
                } else {
                    keyBytes = keyText.toByteArray(Charsets.ISO_8859_1)
                }
            }
            // textChars is null when textData is null, and the text branch applies !! to it, so
            // that branch requires textData.
            val textChars = textData?.toCharArray()
            // loopState holds the loop bound in getSDKTransactionID and the current index in
            // AuthenticationRequestParameters. In the key and text branches, no statement
            // increments the index, so those loops end only if the reflective call given loopState
            // moves it.
            val loopState = ChallengeResultTimeout()
            var chars = charTable
            // Builds a fresh array from charTable, mapping each entry's code through a reflective
            // call, so charTable itself is left unchanged.
            if (chars != null) {
                val size = chars.size
                val copy = CharArray(size)
                for (index in 0 until size) {
                    val encoded = chars[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(encoded.code)
                        // Looks the Method up by id; when that returns null, it is obtained from
                        // getSDKAppID with computed arguments and a name from decodeKeyString.
                        var method = ChallengeResult.getSDKReferenceNumber(1494790715)
                        if (method == null) {
                            val lookupChar = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            val lookupStart = 2359 - Color.red(0)
                            val lookupLength = 24 - Gravity.getAbsoluteGravity(0, 0)
                            method = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, -1249952313, false,
                                decodeKeyString(0, 0.toShort(), 0.toByte()), arrayOf<Class<*>>(Integer.TYPE))
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the callee in
                        // InvocationTargetException, so rethrowing the cause surfaces the callee's
                        // own exception; exceptions with no cause are rethrown unchanged.
                        throw e.cause ?: e
                    }
                    copy[index] = charValue
                }
                chars = copy
            }
            // seed is the Int returned by a reflective call with magic. Every branch below
            // subtracts it from a looked-up char code, except the even-counter key path, which
            // multiplies by it.
            val seed = try {
                val args = arrayOf<Any?>(magic)
                var method = ChallengeResult.getSDKReferenceNumber(-384480207)
                if (method == null) {
                    val lookupChar = TextUtils.getCapsMode("", 0, 0).toChar()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val lookupStart = 1786 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                    val lookupLength = (ViewConfiguration.getWindowTouchSlop() shr 8) + 66
                    method = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, 91407309, false,
                        decodeKeyString(0, 2.toShort(), (2 - 2).toByte()), arrayOf<Class<*>>(Integer.TYPE))
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Picks one of two paths by counter parity. The even path starts at index 1, indexes
            // keyBytes at (size shr 1) shl index, reduces that byte modulo shift and multiplies by
            // seed. The odd path starts at index 0 and walks keyBytes backwards.
            if (useAlternate) {
                val branch = decodeCounter + 29
                decodeCounterNext = branch % 128
                val copy: CharArray
                if (branch % 2 == 0) {
                    loopState.getSDKTransactionID = keyBytes!!.size
                    copy = CharArray(loopState.getSDKTransactionID)
                    loopState.AuthenticationRequestParameters = 1
                } else {
                    loopState.getSDKTransactionID = keyBytes!!.size
                    copy = CharArray(loopState.getSDKTransactionID)
                    loopState.AuthenticationRequestParameters = 0
                }
                while (loopState.AuthenticationRequestParameters < loopState.getSDKTransactionID) {
                    val pick = decodeCounter + 67
                    decodeCounterNext = pick % 128
                    if (pick % 2 == 0) {
                        copy[loopState.AuthenticationRequestParameters] =
                            (chars!![keyBytes!![loopState.getSDKTransactionID shr 1 shl loopState.AuthenticationRequestParameters] % shift].code * seed).toChar()
                        try {
                            val args = arrayOf<Any?>(loopState, loopState)
                            var method = ChallengeResult.getSDKReferenceNumber(1480978687)
                            if (method == null) {
                                val lookupChar = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 38112).toChar()
                                val lookupStart = 1605 - ImageFormat.getBitsPerPixel(0)
                                val lookupLength = 35 - (android.os.Process.getThreadPriority(0) + 20 shr 6)
                                method = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, -1272807677, false,
                                    decodeKeyString(0, 1.toShort(), (1 - 1).toByte()), arrayOf<Class<*>>(Any::class.java, Any::class.java))
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        copy[loopState.AuthenticationRequestParameters] =
                            (chars!![keyBytes!![loopState.getSDKTransactionID - 1 - loopState.AuthenticationRequestParameters] + shift].code - seed).toChar()
                        try {
                            val args = arrayOf<Any?>(loopState, loopState)
                            var method = ChallengeResult.getSDKReferenceNumber(1480978687)
                            if (method == null) {
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val lookupChar = ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 38111).toChar()
                                val lookupStart = TextUtils.lastIndexOf("", '0') + 1607
                                val lookupLength = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 35
                                method = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, -1272807677, false,
                                    decodeKeyString(0, 1.toShort(), (1 - 1).toByte()), arrayOf<Class<*>>(Any::class.java, Any::class.java))
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    val after = decodeCounterNext + 13
                    decodeCounter = after % 128
                    val parity = after % 2
                }
                // This branch returns here, so textData and intData are ignored whenever
                // useAlternate is true.
                output[0] = String(copy)
                return
            }
            // Reads textChars in reverse. With 4 chars, copy[0] comes from textChars[3]; a code of
            // 200 with shift 127 selects chars[73], whose code minus seed is stored.
            if (useForward) {
                loopState.getSDKTransactionID = textChars!!.size
                val copy = CharArray(loopState.getSDKTransactionID)
                loopState.AuthenticationRequestParameters = 0
                while (loopState.AuthenticationRequestParameters < loopState.getSDKTransactionID) {
                    val pick = decodeCounter + 79
                    decodeCounterNext = pick % 128
                    val parity = pick % 2
                    copy[loopState.AuthenticationRequestParameters] =
                        (chars!![textChars[loopState.getSDKTransactionID - 1 - loopState.AuthenticationRequestParameters].code - shift].code - seed).toChar()
                    try {
                        val args = arrayOf<Any?>(loopState, loopState)
                        var method = ChallengeResult.getSDKReferenceNumber(1480978687)
                        if (method == null) {
                            val lookupChar = (38112 - View.combineMeasuredStates(0, 0)).toChar()
                            val lookupStart = MotionEvent.axisFromString("") + 1607
                            val lookupLength = 35 - TextUtils.getTrimmedLength("")
                            method = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, -1272807677, false,
                                decodeKeyString(0, 1.toShort(), (1 - 1).toByte()), arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output[0] = String(copy)
                return
            }
            // Fallback branch: it requires intData and is the only loop that increments its own
            // index. With intData [130, 140] and shift 127, copy[0] comes from chars[13] and
            // copy[1] from chars[3], each code minus seed.
            loopState.getSDKTransactionID = intData!!.size
            val copy = CharArray(loopState.getSDKTransactionID)
            loopState.AuthenticationRequestParameters = 0
            val pick = decodeCounter + 87
            decodeCounterNext = pick % 128
            val parity = pick % 2
            while (loopState.AuthenticationRequestParameters < loopState.getSDKTransactionID) {
                copy[loopState.AuthenticationRequestParameters] =
                    (chars!![intData[loopState.getSDKTransactionID - 1 - loopState.AuthenticationRequestParameters] - shift].code - seed).toChar()
                loopState.AuthenticationRequestParameters++
            }
            output[0] = String(copy)
        }

        /**
         * Sets the inputs decodeString reads. With useAlternate set to true, the key-bytes branch
         * is the one every decodeString call takes.
         */
        private fun initTables() {
            charTable = CharArray(0)
            magic = -209761607
            useForward = true
            useAlternate = true
        }

        // Builds the name passed to the reflective method lookup.
        private fun decodeKeyString(count: Int, base: Short, start: Byte): String {
            // count 0 gives one byte and count 1 gives four. The first byte is base + 102, and
            // each later byte adds the next delta from decodeKey, starting at position 4 - 2 *
            // start.
            val length = count * 3 + 1
            val deltas = decodeKey
            var value = base + 102
            var position = 4 - start * 2
            val bytes = ByteArray(length)
            var written: Int
            // With no delta table, the first byte becomes position + length and position moves on
            // by one. Any byte after the first would then dereference the null table, so only
            // length 1 works in this case.
            if (deltas == null) {
                var next = position
                next++
                written = 0
                value = position + length
                position = next
            } else {
                written = 0
            }
            while (true) {
                val next = written + 1
                bytes[written] = value.toByte()
                if (next == length) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so the
                    // result has exactly length characters.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = deltas!![position]
                position++
                written = next
                value += delta
            }
        }

        /**
         * Called first in the companion init, so decodeKey is set before any reflective lookup can
         * call decodeKeyString.
         */
        private fun initKeys() {
            decodeKey = ByteArray(0)
            decodeSeed = 47
        }
    }
}
