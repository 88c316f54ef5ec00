/*
 * Models the outcome of gathering device data: a Success carrying the collected JSONObject, and
 * two singleton failures that both report ErrorCode.DEVICE_DATA_FAILURE. The two failures differ
 * only in their text. Each toString rebuilds its message at call time from key fields set in init.
 * The per-character steps run through methods fetched from MethodCache by numeric key and invoked
 * by reflection, with the method names assembled from key bytes. The companion exposes the results
 * under the names a holder uses, so callers reach the failures and build a Success through it.
 */
package atd.devicedata

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.LongCipherState
import atd.cipher.PairCipherState
import atd.error.ErrorCode
import atd.reflect.MethodCache
import java.lang.reflect.Method
import kotlin.math.sign
import org.json.JSONObject

/**
 * Common type of every device data outcome; callers tell outcomes apart by type, checking for
 * Failure to get an error code or for Success to read the data.
 */
internal interface DeviceDataResult {

    /**
     * Outcome that carries no data and reports its cause through an ErrorCode instead.
     */
    interface Failure : DeviceDataResult {
        fun getErrorCode(): ErrorCode
    }

    object ProcessingFailed : Failure {
        /**
         * Read by methodName to build reflective method names; set to a non-null array in init.
         */
        private var keyBytes: ByteArray? = null
        private var keySeed: Int = 0
        private lateinit var keyChars: CharArray
        /**
         * Passed to the mixing step for every character decoded in decodeLongs.
         */
        private var keyLong: Long = 0L
        /**
         * Assigned only in init, after the key helpers have run, and returned unchanged by
         * getErrorCode.
         */
        private val deviceDataFailure: ErrorCode

        /**
         * Runs after the property initializers above, so the values the helpers assign are not
         * overwritten by the null and zero defaults; moving this block above the declarations
         * would reset them.
         */
        init {
            initKeys()
            setKeyData()
            deviceDataFailure = ErrorCode.DEVICE_DATA_FAILURE
        }

        override fun getErrorCode(): ErrorCode {
            return deviceDataFailure
        }

        private fun initKeys() {
            keyBytes = byteArrayOf()
            keySeed = 164
        }

        private fun setKeyData() {
            keyChars = charArrayOf()
            keyLong = -2469299755717527382L
        }

        // Decodes `timerLoop` chars of keyChars starting at `pitch`; the per-char steps are resolved reflectively.
        private fun decodeLongs(timerLoop: Int, speed: Char, pitch: Int, decoded: Array<Any?>) {
            // Its index drives both loops, and neither loop body increments it directly, so the
            // reflective call at the end of each pass must advance it or the loop will not end.
            val state = LongCipherState()
            // Holds one mixed Long per output character until the second loop narrows them to
            // chars.
            val outBytes = LongArray(timerLoop)
            state.index = 0
            while (state.index < timerLoop) {
                val index = state.index
                // Reads from keyChars at pitch + index, so keyChars must hold at least pitch +
                // timerLoop chars.
                val charAt = keyChars[pitch + index]
                val mapped = try {
                    // Looked up by numeric key first; only when the lookup returns null is the
                    // method resolved from the char, ints, flag, name and parameter types below.
                    var method = MethodCache.lookup(1454040975)
                    if (method == null) {
                        method = MethodCache.resolve(
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                            SystemClock.uptimeMillis().sign + 2309,
                            28 - (Process.myTid() shr 22),
                            -1160943501,
                            false,
                            methodName(1, 0, 0),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, charAt.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps a callee's exception in InvocationTargetException;
                    // rethrowing its cause lets the original exception reach the caller, and a
                    // throwable without a cause is rethrown as is.
                    throw e.cause ?: e
                }
                // Second step combines the mapped value with the position, keyLong and the speed
                // char code through a method taking three longs and an int.
                val mixed = try {
                    var method = MethodCache.lookup(-1845368192)
                    if (method == null) {
                        method = MethodCache.resolve(
                            (46737 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 1851,
                            24 - (ViewConfiguration.getScrollBarSize() shr 8),
                            2120639868,
                            false,
                            methodName(0, 0, 0),
                            arrayOf<Class<*>>(
                                Long::class.javaPrimitiveType!!,
                                Long::class.javaPrimitiveType!!,
                                Long::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!
                            )
                        )
                    }
                    (method as Method).invoke(null, mapped, index.toLong(), keyLong, speed.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                outBytes[index] = mixed
                // Called with the same state object as both arguments once each character is
                // stored.
                try {
                    var method = MethodCache.lookup(1029820167)
                    if (method == null) {
                        method = MethodCache.resolve(
                            (25005 - TextUtils.lastIndexOf("", '0')).toChar(),
                            1527 - ViewConfiguration.getZoomControlsTimeout().sign,
                            View.combineMeasuredStates(0, 0) + 20,
                            -788119301,
                            false,
                            methodName(3, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val outStr = CharArray(timerLoop)
            // Reset so the second loop walks the same positions again from zero.
            state.index = 0
            while (state.index < timerLoop) {
                // Keeps only the low 16 bits of each Long: toInt drops the upper 32 bits and
                // toChar the upper 16 of what remains, so 0x10041 becomes the char with code 0x41.
                outStr[state.index] = outBytes[state.index].toInt().toChar()
                try {
                    var method = MethodCache.lookup(1029820167)
                    if (method == null) {
                        method = MethodCache.resolve(
                            (AndroidCharacter.getMirror('0').code + 24958).toChar(),
                            Process.getElapsedCpuTime().sign + 1525,
                            TextUtils.getTrimmedLength("") + 20,
                            -788119301,
                            false,
                            methodName(3, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result is handed back through the first slot of the array rather than as a
            // return value.
            decoded[0] = String(outStr)
        }

        // Builds a helper method name from keyBytes.
        private fun methodName(start: Byte, count: Byte, offset: Short): String {
            val source = keyBytes
            val doubled = count * 2
            var sourceIndex = 3 - offset * 2
            var value = start + 108
            // Output length is 1 - 2*count; with count 0, as in each call here, it is one byte and
            // last is 0, so the loop stores start + 108 and returns on its first pass without
            // reading source.
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            // When keyBytes is null, the starting value is replaced by last minus the original
            // value.
            if (source == null) {
                value = -value + last
            }
            var index = 0
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned code, so the
                    // name has one char per byte.
                    return String(result, Charsets.ISO_8859_1)
                }
                sourceIndex++
                value = -source!![sourceIndex] + value
                index++
            }
        }

        override fun equals(other: Any?): Boolean {
            // ProcessingFailed is a singleton, so the type check matches only this instance; the
            // constant hashCode stays consistent with that.
            return if (this === other) true else other is ProcessingFailed
        }

        override fun hashCode(): Int {
            return -510112540
        }

        override fun toString(): String {
            // Shifting the key repeat timeout right by 16 gives 0 for any timeout below 65536 ms,
            // making the length 22.
            val length = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 22
            val threadTime = SystemClock.currentThreadTimeMillis()
            // Maps the thread time's sign to a char code: a time of 0 or more gives 0, exactly -1
            // gives 1, and anything below -1 gives 2.
            val speed = (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar()
            // A fully transparent black color packs to 0, so decoding starts at the first key
            // char.
            val pitch = Color.argb(0, 0, 0, 0)
            val decoded = arrayOfNulls<Any>(1)
            decodeLongs(length, speed, pitch, decoded)
            // Interning returns the pooled instance, so repeated calls yield the same String
            // reference.
            return (decoded[0] as String).intern()
        }
    }

    object CollectionFailed : Failure {
        private var keyBytes: ByteArray? = null
        private var keySeed: Int = 0
        /**
         * The four key chars feed the rounds in decodeString: D and C are folded into the sums,
         * while A and B are passed to the round method.
         */
        private var keyCharA: Char = '\u0000'
        private var keyCharB: Char = '\u0000'
        private var keyCharC: Char = '\u0000'
        private var keyCharD: Char = '\u0000'
        private val deviceDataFailure: ErrorCode

        /**
         * The ordering is the same as in ProcessingFailed: this block runs after the field
         * defaults, so the assigned keys survive.
         */
        init {
            initKeys()
            setKeyChars()
            deviceDataFailure = ErrorCode.DEVICE_DATA_FAILURE
        }

        override fun getErrorCode(): ErrorCode {
            return deviceDataFailure
        }

        private fun initKeys() {
            keyBytes = byteArrayOf()
            keySeed = 38
        }

        private fun setKeyChars() {
            keyCharC = '\u510a'
            keyCharB = '\u61bc'
            keyCharD = '\u12a2'
            keyCharA = '\uf08b'
        }

        // Decodes the string two chars at a time over 16 rounds; the round functions are resolved reflectively.
        private fun decodeString(timerLoop: String?, speed: Int, pitch: Array<Any?>) {
            // Chars are read in pairs at index and index + 1, so the input length must be even.
            val inBytes = timerLoop!!.toCharArray()
            val state = PairCipherState()
            val outBytes = CharArray(inBytes.size)
            state.index = 0
            val pair = CharArray(2)
            // As in decodeLongs, only the reflective call at the end of a pass can move
            // state.index forward.
            while (state.index < inBytes.size) {
                pair[0] = inBytes[state.index]
                pair[1] = inBytes[state.index + 1]
                // Starts at 58224 and drops by 40503 each round: 17721 after the first round,
                // -22782 after the second, and so on through all 16 rounds.
                var expandedKey = 58224
                var round = 0
                // Each round first rewrites pair[1] from pair[0], then pair[0] from the new
                // pair[1], so swapping the two halves would change the result.
                while (round < 16) {
                    val first = pair[0]
                    // Adds the round value to the half and XORs that with the shifted half plus
                    // keyCharD, after keyCharD is XORed with a fixed 64-bit constant and cut to
                    // its low 16 bits by toInt().toChar().
                    val mixed = (first.code + expandedKey) xor
                        ((first.code shl 4) + (keyCharD.code.toLong() xor 0x8ad5e4f7015aa0c9uL.toLong()).toInt().toChar().code)
                    val firstArgs = arrayOf<Any?>(pair[1].code, mixed, first.code ushr 5, keyCharA.code)
                    pair[1] = try {
                        var method = MethodCache.lookup(-1514854054)
                        if (method == null) {
                            // Index 3 of keyBytes seeds the names built here, so keyBytes needs at
                            // least four entries, and methodName reads further ones.
                            val nameByte = (keyBytes!![3] - 1).toByte()
                            method = MethodCache.resolve(
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                913 - View.MeasureSpec.getSize(0),
                                SystemClock.elapsedRealtime().sign + 43,
                                1238541990,
                                false,
                                methodName(nameByte, nameByte, nameByte.toShort()),
                                arrayOf<Class<*>>(
                                    Int::class.javaPrimitiveType!!,
                                    Int::class.javaPrimitiveType!!,
                                    Int::class.javaPrimitiveType!!,
                                    Int::class.javaPrimitiveType!!
                                )
                            )
                        }
                        (method as Method).invoke(null, *firstArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val second = pair[1]
                    val mixedSecond = (second.code + expandedKey) xor
                        ((second.code shl 4) + (keyCharC.code.toLong() xor 0x8ad5e4f7015aa0c9uL.toLong()).toInt().toChar().code)
                    val secondArgs = arrayOf<Any?>(pair[0].code, mixedSecond, second.code ushr 5, keyCharB.code)
                    pair[0] = try {
                        var method = MethodCache.lookup(-1514854054)
                        if (method == null) {
                            val nameByte = (keyBytes!![3] - 1).toByte()
                            method = MethodCache.resolve(
                                ExpandableListView.getPackedPositionForGroup(0).sign.toChar(),
                                KeyEvent.normalizeMetaState(0) + 913,
                                Process.getElapsedCpuTime().sign + 43,
                                1238541990,
                                false,
                                methodName(nameByte, nameByte, nameByte.toShort()),
                                arrayOf<Class<*>>(
                                    Int::class.javaPrimitiveType!!,
                                    Int::class.javaPrimitiveType!!,
                                    Int::class.javaPrimitiveType!!,
                                    Int::class.javaPrimitiveType!!
                                )
                            )
                        }
                        (method as Method).invoke(null, *secondArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    expandedKey -= 40503
                    round++
                }
                // The pair left after 16 rounds becomes the output at the same two positions.
                outBytes[state.index] = pair[0]
                outBytes[state.index + 1] = pair[1]
                try {
                    var method = MethodCache.lookup(1047242843)
                    if (method == null) {
                        val seedByte = keyBytes!![3]
                        val nameByte = (seedByte - 1).toByte()
                        method = MethodCache.resolve(
                            TextUtils.indexOf("", "", 0, 0).toChar(),
                            2132 - Drawable.resolveOpacity(0, 0),
                            TextUtils.lastIndexOf("", '0') + 32,
                            -770955353,
                            false,
                            methodName(nameByte, nameByte, seedByte.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first speed chars are kept; the String constructor throws if speed exceeds
            // the decoded length.
            pitch[0] = String(outBytes, 0, speed)
        }

        // Builds a helper method name from keyBytes.
        private fun methodName(count: Byte, offset: Byte, seed: Short): String {
            // The output is 2*count + 1 bytes, starting from 2*seed + 114, and each later byte
            // adds the next source byte to the running value.
            var value = seed * 2 + 114
            val source = keyBytes
            val last = count * 2
            var sourceIndex = 3 - offset * 2
            val result = ByteArray(last + 1)
            // Without keyBytes, the start becomes sourceIndex + last instead.
            if (source == null) {
                value = sourceIndex + last
            }
            var index = 0
            while (true) {
                // Advanced before the first read, so with offset o the first source byte used is
                // at index 4 - 2*o.
                sourceIndex++
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value += source!![sourceIndex]
            }
        }

        override fun equals(other: Any?): Boolean {
            // CollectionFailed is a singleton, so only this instance matches, and the constant
            // hashCode stays consistent with that.
            return if (this === other) true else other is CollectionFailed
        }

        override fun hashCode(): Int {
            return 82294022
        }

        override fun toString(): String {
            val timerLoop = ""
            // getDefaultSize with an unspecified spec returns the given size of 0, so speed is 12
            // and at most 12 decoded chars are kept.
            val speed = 12 - View.getDefaultSize(0, 0)
            val pitch = arrayOfNulls<Any>(1)
            decodeString(
                timerLoop,
                speed, pitch
            )
            return (pitch[0] as String).intern()
        }
    }

    /**
     * Holds the collected JSONObject; as a plain class, each Success is a distinct instance
     * compared by identity.
     */
    class Success(val data: JSONObject) : DeviceDataResult

    /** The names [DeviceDataHolder] gives these results: its two failures, in order, and its success. */
    companion object {
        /**
         * These getters return the existing singletons, so each read yields the same instance.
         */
        val Mismatch: DeviceDataResult get() = ProcessingFailed

        val Released: DeviceDataResult get() = CollectionFailed

        /**
         * Creates a new Success wrapping the given object on every call.
         */
        fun Available(data: JSONObject): DeviceDataResult = Success(data)
    }
}
