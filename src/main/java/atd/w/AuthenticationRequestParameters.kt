/*
 * Reads one device parameter and reports it as a Boolean result. The lookup name comes from
 * decryptString, which turns a packed int array into text. The injected ValueReader fetches a
 * value for that name, and the value is parsed into a success result or replaced by a
 * NULL_OR_BLANK failure. The companion keeps a key table, a byte table and several counters, all
 * shared by every call. The init block fills both tables before anything else runs. decryptString
 * converts the keys through reflectively loaded methods, then runs a sixteen-round loop over each
 * pair of ints.
 */
package atd.w

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method
import sdk.cipher.CipherState
import sdk.reader.ApplicationValueReader
import sdk.reader.ValueReader
import sdk.reflection.ChallengeResult

/**
 * The private constructor receives the ValueReader used for the lookup. The public one wraps the
 * same Application in an ApplicationValueReader.
 */
class AuthenticationRequestParameters private constructor(context: Application, private val transactionService: ValueReader) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {
    constructor(context: Application) : this(context, ApplicationValueReader(context))

    /**
     * Gets the name from decryptString and reads its value. The result is a BooleanValue only when
     * both the read and the parse return non-null; every other path gives the same failure.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        // stateFlagC becomes (stateFlagD + 101) mod 128. With stateFlagD at its initial 1, that is
        // 102.
        val next = stateFlagD + 101
        stateFlagC = next % 128
        val parity = next % 2
        val reader = transactionService
        val encrypted = intArrayOf()
        // Color.green(0) extracts bits 8 to 15 of 0, which is 0, so length is 14, the number of
        // chars kept from the decrypted buffer.
        val length = Color.green(0) + 14
        // A one-slot out parameter that decryptString fills with the resulting String.
        val decrypted = arrayOfNulls<Any>(1)
        decryptString(encrypted, length, decrypted)
        // The decrypted name is interned before lookup. A null value skips straight to the
        // failure.
        val value: String? = reader.read((decrypted[0] as String).intern())
        if (value != null) {
            // A null from the parse also falls through to the failure, so blank and unparsable
            // input give the same reason.
            val parsed: Boolean? = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(value)
            if (parsed != null) {
                return DeviceParameterResult.Success.BooleanValue(parsed)
            }
        }
        val result: DeviceParameterResult = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // With stateFlagD at 1, stateFlagC becomes 94 here.
        val after = stateFlagD + 93
        stateFlagC = after % 128
        val afterParity = after % 2
        return result
    }

    /**
     * Only the init block constructs it, through the Byte constructor.
     */
    class Marker private constructor() {
        constructor(flag: Byte) : this()
    }

    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Source key table for decryptString. Each call converts a local copy, so this field keeps
         * the value set by initCipherKeys.
         */
        private var cipherKeys: IntArray? = null
        /**
         * cipherState and cipherStateAlt are updated modulo 128 while decryptString runs.
         */
        private var cipherState = 0
        private var cipherStateAlt = 0
        private var initState = 0
        private var initStateAlt = 0
        private var stateFlagC = 0
        private var stateFlagD = 0

        /**
         * Runs once when the class loads. decryptString and decodeLookupKey read nameBytes and
         * cipherKeys but never set them.
         */
        init {
            initNameBytes()
            cipherState = 0
            cipherStateAlt = 1
            initState = 0
            initStateAlt = 1
            stateFlagC = 0
            stateFlagD = 1
            initCipherKeys()
            ViewConfiguration.getWindowTouchSlop()
            Marker(0.toByte())
            // initStateAlt becomes (0 + 43) mod 128, which is 43.
            val next = initState + 43
            initStateAlt = next % 128
            val parity = next % 2
        }

        // Decrypts a string packed as pairs of ints, using the shared key table.
        private fun decryptString(data: IntArray, length: Int, out: Array<Any?>) {
            val zero = 2 % 2
            val state = CipherState()
            val block = CharArray(4)
            // Each input int yields two chars, so a pair of ints fills four chars.
            val chars = CharArray(data.size * 2)
            // First pass: each key goes through the method cached under id 209113659, and the
            // results become the local keys.
            var keys = cipherKeys
            if (keys != null) {
                val total = keys.size
                val converted = IntArray(total)
                val next = cipherState + 97
                cipherStateAlt = next % 128
                val parity = next % 2
                for (index in 0 until total) {
                    val key = keys[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        var method: Any? = ChallengeResult.cachedMethod(209113659)
                        // On a cache miss (null), the method is loaded and resolved with a name
                        // from decodeLookupKey and a single int parameter.
                        if (method == null) {
                            val marker = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            val maxVolume = AudioTrack.getMaxVolume()
                            // A positive maximum volume gives 716 - 1 = 715. A zero volume would
                            // give 716.
                            val offset = 716 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                            val size = 33 - TextUtils.lastIndexOf("", '0', 0, 0)
                            val zeroByte: Byte = 0
                            method = ChallengeResult.loadMethod(
                                marker, offset, size, -535732793, false,
                                decodeLookupKey(zeroByte.toInt(), zeroByte.toInt(), zeroByte),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Rethrows the cause when there is one, so the invoked method's own
                        // exception surfaces instead of the reflection wrapper.
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                keys = converted
            }
            // Needs cipherKeys to be set, as the init block does. Its converted length sets how
            // many subkeys are copied.
            val count = keys!!.size
            val expanded = IntArray(count)
            var sourceKeys = cipherKeys
            if (sourceKeys != null) {
                val next = cipherState + 1
                cipherStateAlt = next % 128
                val converted: IntArray
                var index: Int
                val total: Int
                // The parity of cipherState + 1 picks the start index. With cipherState at 0, next
                // is 1, which is odd, so conversion starts at index 0.
                if (next % 2 == 0) {
                    total = sourceKeys.size
                    converted = IntArray(total)
                    index = 1
                } else {
                    total = sourceKeys.size
                    converted = IntArray(total)
                    index = 0
                }
                while (index < total) {
                    val branch = cipherState + 27
                    cipherStateAlt = branch % 128
                    if (branch % 2 == 0) {
                        val key = sourceKeys[index]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            var method: Any? = ChallengeResult.cachedMethod(209113659)
                            if (method == null) {
                                val marker = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val offset = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 715
                                val size = 33 - TextUtils.indexOf("", '0', 0)
                                val zeroByte: Byte = 0
                                method = ChallengeResult.loadMethod(
                                    marker, offset, size, -535732793, false,
                                    decodeLookupKey(zeroByte.toInt(), zeroByte.toInt(), zeroByte),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        converted[index] = value
                    } else {
                        // Converts the key with the same cached method id, then moves to the next
                        // index.
                        val key = sourceKeys[index]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            var method: Any? = ChallengeResult.cachedMethod(209113659)
                            if (method == null) {
                                val marker = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val offset = 715 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                                val size = 34 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                                val zeroByte: Byte = 0
                                method = ChallengeResult.loadMethod(
                                    marker, offset, size, -535732793, false,
                                    decodeLookupKey(zeroByte.toInt(), zeroByte.toInt(), zeroByte),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        converted[index] = value
                        index++
                    }
                }
                sourceKeys = converted
            }
            // Both passes convert the same cipherKeys, so sourceKeys has at least count entries to
            // copy.
            System.arraycopy(sourceKeys, 0, expanded, 0, count)
            state.position = 0
            // Each pass reads data[position] and data[position + 1], so data holds pairs of ints.
            // The loop ends only when state.position reaches data.size. In this body it changes
            // only through the state given to the reflective calls.
            while (state.position < data.size) {
                // Splits each int into its high and low 16-bit chars. For example, 0x00410042
                // gives 0x41 and 0x42.
                block[0] = (data[state.position] shr 16).toChar()
                block[1] = data[state.position].toChar()
                block[2] = (data[state.position + 1] shr 16).toChar()
                block[3] = data[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // flipKeys is applied to expanded before the rounds and again after the block's
                // output.
                CipherState.flipKeys(expanded)
                val next = cipherStateAlt + 115
                cipherState = next % 128
                val parity = next % 2
                // The rounds use expanded[0] to expanded[15], and indexes 16 and 17 are used
                // afterwards, so the key table needs at least 18 entries.
                for (round in 0 until 16) {
                    state.left = state.left xor expanded[round]
                    // The mixed left half goes, with state, to the method cached under id
                    // 135379975. Its int result becomes the new right half.
                    val mixed = CipherState.mix(state.left)
                    val value = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        var method: Any? = ChallengeResult.cachedMethod(135379975)
                        if (method == null) {
                            val marker = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                            val offset = 309 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            val uptimeMillis = SystemClock.uptimeMillis()
                            method = ChallengeResult.loadMethod(
                                marker, offset,
                                25 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1), -462015493,
                                false, "",
                                arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // Swaps the halves back after the last round, then XORs them with the two
                // remaining subkeys.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor expanded[16]
                state.left = state.left xor expanded[17]
                val leftValue = state.left
                val rightValue = state.right
                // ushr keeps the high half free of sign fill, and toChar keeps the low 16 bits.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.flipKeys(expanded)
                // position counts ints, so the four chars for a block start at position * 2.
                chars[state.position * 2] = block[0]
                chars[state.position * 2 + 1] = block[1]
                chars[state.position * 2 + 2] = block[2]
                chars[state.position * 2 + 3] = block[3]
                // A per-block call to the method cached under id 278449499, passing state twice.
                // Its return value is ignored.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = ChallengeResult.cachedMethod(278449499)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val marker = (15316
                                - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar()
                        val offset = 240 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = ChallengeResult.loadMethod(
                            marker, offset,
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 43, -50380121, false, "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars become the String. Anything the final block writes
            // beyond that is dropped.
            out[0] = String(chars, 0, length)
        }

        internal fun initCipherKeys() {
            cipherKeys = intArrayOf()
        }

        // Builds a lookup name from the byte table, one byte per step.
        private fun decodeLookupKey(offset: Int, start: Int, count: Byte): String {
            var index = 3 - offset * 2
            var value = start * 2 + 122
            val last = count * 3
            val source = nameBytes
            val result = ByteArray(last + 1)
            var position: Int
            // Without a table, value starts at index + last instead. The table is read only after
            // the first byte, so count 0 never touches it.
            if (source == null) {
                value = index + last
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // Only the low eight bits of the running value are stored.
                result[position] = value.toByte()
                index++
                val nextPosition = position + 1
                if (position == last) {
                    // Each byte becomes the char with the same low eight bits.
                    return String(result, Charsets.ISO_8859_1)
                }
                // Each later byte is the previous value plus the next table byte, taken from index
                // + 1 onward.
                value += source!![index]
                position = nextPosition
            }
        }

        internal fun initNameBytes() {
            // nameSeed is set here but read by none of the methods shown.
            nameBytes = byteArrayOf()
            nameSeed = 79
        }
    }
}
