/*
 * Looks up a device-data value under a key rebuilt at run time, checks the value against a rebuilt
 * regular expression, and returns it as a successful string parameter or as a NULL_OR_BLANK
 * failure. Both the key and the pattern come from the companion's decode, which maps positions
 * through a character table, subtracts a shift and writes into a one-slot array. The table and the
 * shift go through helpers loaded by reflection and cached in ChallengeResult. The companion's
 * init block must run first, because it fills the table, the key and the mode flags that decode
 * reads. The counters are shared, static and unsynchronized, and calls change them.
 */
package atd.v

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.ChallengeResultTimeout
import atd.reflect.ChallengeResult
import atd.source.ApplicationValueSource
import atd.source.ValueSource
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Reads one parameter from the wrapped ValueSource, which is the only instance state.
 */
class CompletionEvent private constructor(
    application: Application,
    private val deviceData: ValueSource
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * Public entry point, which wraps the application in an ApplicationValueSource so that lookups
     * read from it.
     */
    constructor(application: Application) : this(application, ApplicationValueSource(application))

    /**
     * Returns Success only when the looked-up value is non-null and passes matches. A missing
     * value and a value that fails the pattern both give the same NULL_OR_BLANK failure.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val next = stateIndexB + 113
        stateIndexA = next % 128
        val parity = next % 2
        val deviceData = this.deviceData
        // Color.green(0) extracts the green channel of 0, which is 0, so the offset passed to
        // decode is 127.
        val keyOffset = 127 - Color.green(0)
        val decoded = arrayOfNulls<Any>(1)
        var validatedId: String? = null
        decode(keyOffset, null, null, "", decoded)
        // Interning the decoded key gives the same String instance on every call.
        val sdkAppId = deviceData.getValue((decoded[0] as String).intern())
        if (sdkAppId != null) {
            val matchStep = stateIndexB + 79
            stateIndexA = matchStep % 128
            val matchParity = matchStep % 2
            // If validation fails, validatedId stays null and control falls through to the failure
            // return.
            if (matches(sdkAppId)) {
                validatedId = sdkAppId
            }
            if (validatedId != null) {
                val value = DeviceParameterResult.Success.StringValue(validatedId)
                val returnStep = stateIndexB + 85
                stateIndexA = returnStep % 128
                val returnParity = returnStep % 2
                return value
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private var str: ByteArray? = null
        private var seedKey = 0
        private var useKeyIndices = false
        private var cipherChars: CharArray? = null
        private var useTextIndices = false
        private var cipherKey = 0
        private var counterA = 0
        private var counterB = 0
        private var stateSlotA = 0
        private var stateSlotB = 0
        private var stateIndexA = 0
        private var stateIndexB = 0

        /**
         * The order matters. init sets str before initCipher and before any decodeName call reads
         * it, and the counters get their start values before any method steps them.
         */
        init {
            init()
            counterA = 0
            counterB = 1
            stateSlotA = 0
            stateSlotB = 1
            stateIndexA = 0
            stateIndexB = 1
            initCipher()
            ExpandableListView.getPackedPositionGroup(0L)
            val next = stateSlotA + 1
            stateSlotB = next % 128
            val parity = next % 2
        }

        /**
         * Rebuilds the pattern on each call and tests the whole value with Regex.matches, which
         * needs the entire input to match, not just a substring.
         */
        private fun matches(value: String): Boolean {
            val zero = 2 % 2
            val sequence: CharSequence = value
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val keyOffset = packedPosition.sign + 127
            val decoded = arrayOfNulls<Any>(1)
            decode(keyOffset, null, null, "", decoded)
            val pattern = (decoded[0] as String).intern()
            val matches = Regex(pattern).matches(sequence)
            // stateIndexB is written only in the init block, where it is set to 1. So the step is
            // 1 + 73 = 74, which is even, and the throw below is not taken.
            val next = stateIndexB + 73
            stateIndexA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return matches
        }

        /**
         * Decodes a string from the character table, reading positions from [keyText], [text] or [indices]
         * depending on the configured mode, and stores it in the first slot of [result].
         */
        private fun decode(offset: Int, indices: IntArray?, text: String?, keyText: String?, result: Array<Any?>) {
            val zero = 2 % 2
            val entryStep = counterB + 73
            counterA = entryStep % 128
            val entryParity = entryStep % 2
            // keyText is converted to bytes for the key-index mode. Both callers here pass null
            // for text and indices, so only this byte array feeds the decoding.
            val bytes = keyText?.toByteArray(charset(""))
            val chars: CharArray?
            if (text != null) {
                val textStep = counterB + 97
                counterA = textStep % 128
                if (textStep % 2 != 0) {
                    text.toCharArray()
                    throw NullPointerException()
                }
                chars = text.toCharArray()
            } else {
                chars = null
            }
            // The cursor holds the shared index and length that the loops below read. The
            // reflective advance helper receives this cursor as well.
            val cursor = ChallengeResultTimeout()
            var table = cipherChars
            // Each table character goes through a reflectively loaded Int-to-Char helper. The
            // transformed copy replaces table only for this call, and cipherChars itself is left
            // unchanged.
            if (table != null) {
                val length = table.size
                val transformed = CharArray(length)
                val tableStep = counterA + 89
                counterB = tableStep % 128
                val tableParity = tableStep % 2
                for (position in 0 until length) {
                    val c = table[position]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        // The method is looked up by a fixed id first and built only on a cache
                        // miss. Its load arguments come from platform calls whose sign folds them
                        // onto fixed constants.
                        var method = ChallengeResult.getCachedMethod(1494790715)
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val methodKey = (zoomControlsTimeout.sign - 1).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val methodStart = elapsedRealtime.sign + 2358
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val methodLength = globalActionKeyTimeout.sign + 23
                            val base: Byte = 0
                            val shifted = base
                            method = ChallengeResult.loadMethod(
                                methodKey, methodStart, methodLength, -1249952313, false,
                                decodeName(base.toInt(), shifted.toInt(), shifted),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the helper's exceptions, so the cause is rethrown in
                        // order for callers to see the original exception.
                        throw e.cause ?: e
                    }
                    transformed[position] = charValue
                }
                table = transformed
            }
            val keyValue = cipherKey
            // The shift that is subtracted from every output character comes from cipherKey
            // through another reflective Int-to-Int helper.
            val shift = try {
                val args = arrayOf<Any?>(keyValue)
                var method = ChallengeResult.getCachedMethod(-384480207)
                if (method == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val methodKey = (1 - elapsedRealtimeNanos.sign).toChar()
                    val methodStart = TextUtils.indexOf("", '0') + 1786
                    val pointLength = PointF.length(0.0F, 0.0F)
                    val methodLength = 66 - (if (pointLength > 0.0F) 1 else if (pointLength == 0.0F) 0 else -1)
                    val base: Byte = 0
                    val shifted = (base + 2).toByte()
                    method = ChallengeResult.loadMethod(
                        methodKey, methodStart, methodLength, 91407309, false,
                        decodeName(base.toInt(), shifted.toInt(), (shifted - 2).toByte()),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                    )
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // initCipher sets useKeyIndices to true, so this branch is the one taken after class
            // init. The later branches apply only when this flag is cleared.
            if (useKeyIndices) {
                val branchStep = counterB + 47
                counterA = branchStep % 128
                val out: CharArray
                // When the step is odd, writing starts at index 1, and out[0] keeps the zero char.
                if (branchStep % 2 != 0) {
                    cursor.length = bytes!!.size
                    out = CharArray(cursor.length)
                    cursor.index = 1
                } else {
                    cursor.length = bytes!!.size
                    out = CharArray(cursor.length)
                    cursor.index = 0
                }
                while (cursor.index < cursor.length) {
                    // The input is read in reverse. For example, with length 3, position 0 takes
                    // bytes[2]. The byte plus offset indexes the table, and the table character
                    // minus shift becomes the output character.
                    out[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - shift).toChar()
                    // This loop body never increments cursor.index itself. The reflective helper
                    // that receives the cursor must advance it, or the loop does not end.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        var method = ChallengeResult.getCachedMethod(1480978687)
                        if (method == null) {
                            val methodKey = ((ViewConfiguration.getTouchSlop() shr 8) + 38112).toChar()
                            val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                            val methodStart = 1606 - (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1)
                            val methodLength = 34 - KeyEvent.getModifierMetaStateMask().toByte()
                            val base: Byte = 0
                            val shifted = (base + 1).toByte()
                            method = ChallengeResult.loadMethod(
                                methodKey, methodStart, methodLength, -1272807677, false,
                                decodeName(base.toInt(), shifted.toInt(), (shifted - 1).toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result[0] = String(out)
                return
            }
            // This branch indexes the table by the text character's code minus offset, also in
            // reverse order. It relies on the same reflective advance as the branch above.
            if (useTextIndices) {
                cursor.length = chars!!.size
                val out = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    out[cursor.index] = (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - shift).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        var method = ChallengeResult.getCachedMethod(1480978687)
                        if (method == null) {
                            val methodKey = (TextUtils.lastIndexOf("", '0') + 38113).toChar()
                            val methodStart = 1606 - ExpandableListView.getPackedPositionGroup(0L)
                            val methodLength = 35 - (Process.myTid() shr 22)
                            val base: Byte = 0
                            val shifted = (base + 1).toByte()
                            method = ChallengeResult.loadMethod(
                                methodKey, methodStart, methodLength, -1272807677, false,
                                decodeName(base.toInt(), shifted.toInt(), (shifted - 1).toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result[0] = String(out)
                return
            }
            // This is the fallback integer-index mode. It subtracts offset and advances the cursor
            // directly instead of through the helper.
            cursor.length = indices!!.size
            val out = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                out[cursor.index] = (table!![indices[cursor.length - 1 - cursor.index] - offset].code - shift).toChar()
                cursor.index++
            }
            result[0] = String(out)
        }

        /**
         * Sets the table, the key passed to the shift helper, and both mode flags. Setting
         * useKeyIndices to true makes decode's first branch win over useTextIndices.
         */
        private fun initCipher() {
            cipherChars = charArrayOf()
            cipherKey = -209761619
            useTextIndices = true
            useKeyIndices = true
        }

        /** Builds a string by summing consecutive entries of the [str] byte table. */
        private fun decodeName(length: Int, start: Int, offset: Byte): String {
            var value = start + 102
            val last = length * 4
            var position = offset * 3 + 4
            val source = str
            val out = ByteArray(last + 1)
            var index: Int
            // When str is null, the start value and position are bumped before the loop. Any read
            // of str after that, which happens when length is above 0, would then fail on the
            // null.
            if (source == null) {
                value += position
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                out[index] = value.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val next = source!![position]
                index++
                value = next + value
                position++
            }
        }

        /**
         * Sets the byte table that decodeName sums over, together with seedKey.
         */
        private fun init() {
            str = byteArrayOf()
            seedKey = 82
        }
    }
}
