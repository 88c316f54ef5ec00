/*
 * Reads one setting through a SettingsSource, using as its key a string rebuilt by the companion's
 * decoder, and reports it as a boolean DeviceParameterResult. The decoder slices a shared
 * character table and passes it through several stages: an optional per-character map, a
 * mask-driven two-input transform, rotation, reversal and a subtraction shift. Each character
 * transform is a Method fetched from MethodCache by an integer key and invoked reflectively. The
 * companion's tables are filled by its init block before any lookup can run, and the state
 * counters it holds are shared by every call.
 */
package sdk.parameters

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID
import sdk.cipher.IndexHolder
import sdk.reflection.MethodCache
import sdk.settings.ApplicationSettingsSource
import sdk.settings.SettingsSource
import java.lang.reflect.Method

/**
 * The private constructor takes the settings source directly; the only way in from outside is the
 * public constructor below.
 */
class BooleanSettingParameter private constructor(
    application: Application,
    private val repository: SettingsSource
) : getSDKAppID() {

    /**
     * Builds the default source as an ApplicationSettingsSource over the same application.
     */
    constructor(application: Application) : this(application, ApplicationSettingsSource(application))

    /**
     * Returns Success.BooleanValue only when the setting exists and converts to a non-null flag;
     * every other path returns a NULL_OR_BLANK failure.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val i = 2 % 2
        // stateF is private and only assigned in init, so it stays 1: step is 46, stateE becomes
        // 46, and both branches perform the same lookup.
        val step = stateF + 45
        stateE = step % 128
        val sdkReferenceNumber: String?
        if (step % 2 != 0) {
            val out = arrayOfNulls<Any>(1)
            decrypt(true, "", intArrayOf(), out)
            // The decoded key is interned before the lookup; getValue may return null, which falls
            // through to the failure below.
            sdkReferenceNumber = repository.getValue((out[0] as String).intern())
        } else {
            val out = arrayOfNulls<Any>(1)
            decrypt(true, "", intArrayOf(), out)
            sdkReferenceNumber = repository.getValue((out[0] as String).intern())
        }
        if (sdkReferenceNumber != null) {
            // The conversion can return null for text it does not accept, so a present but
            // unusable value ends the same way as a missing one.
            val flag = getSDKTransactionID.getSDKTransactionID(sdkReferenceNumber)
            if (flag != null) {
                val nextStep = stateF + 11
                stateE = nextStep % 128
                val parity = nextStep % 2
                return DeviceParameterResult.Success.BooleanValue(flag)
            }
        }
        // Both an absent setting and an unconvertible one reach this failure.
        val result: DeviceParameterResult =
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val nextStep = stateF + 47
        stateE = nextStep % 128
        val parity = nextStep % 2
        return result
    }

    companion object {
        /**
         * cipherBytes is the byte table read by decodeString, and decodedChars is the character
         * table that decrypt slices; both are set once by initKeys and initChars.
         */
        private var cipherBytes: ByteArray? = null
        private var keyOffset = 0
        private var decodedChars: CharArray? = null
        /**
         * After init, only lastState, stateC and stateE change; stateBase, stateD and stateF keep
         * their initial values.
         */
        private var lastState: Int = 0
        private var stateBase: Int = 1
        private var stateC: Int = 0
        private var stateD: Int = 1
        private var stateE: Int = 0
        private var stateF: Int = 1

        /**
         * Runs once, when the companion is loaded, so the tables exist before
         * AuthenticationRequestParameters can call decrypt.
         */
        init {
            initKeys()
            lastState = 0
            stateBase = 1
            stateC = 0
            stateD = 1
            stateE = 0
            stateF = 1
            initChars()
            // stateD was just set to 1, so step is 84, which is even, and the division branch does
            // not run.
            val step = stateD + 83
            stateC = step % 128
            if (step % 2 != 0) {
                val ignored = 60 / 0
            }
        }

        /**
         * Decodes a string from the shared character table: params holds start, length,
         * shift and rotation; the mask bytes pick which reflective transform is applied
         * to each character. The result is stored in out[0].
         */
        @JvmStatic
        private fun decrypt(reverse: Boolean, mask: String?, params: IntArray, out: Array<Any?>) {
            val i = 2 % 2
            // A null mask skips the whole mask stage further down.
            val maskBytes: ByteArray? = mask?.toByteArray(charset(""))
            val holder = IndexHolder()
            // params must hold at least four entries in this order: slice start, slice length,
            // shift and rotation.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = decodedChars
            // Stage one maps every character of the shared table through a one-argument reflective
            // transform before slicing; this runs whenever decodedChars is non-null.
            if (source != null) {
                val size = source.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    val c = source[index]
                    val value: Char
                    try {
                        // MethodCache.get returns null when nothing is held for the key, and
                        // resolve is then asked for the Method.
                        var method: Any? = MethodCache.get(2105357197)
                        if (method == null) {
                            val c1 = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 32564).toChar()
                            val offset = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2629
                            val count = 16 - TextUtils.lastIndexOf("", '0')
                            val b: Byte = 0
                            val b1: Byte = b
                            method = MethodCache.resolve(
                                c1, offset, count, -1860518799, false,
                                decodeString(b.toInt(), b1.toInt(), b1.toInt()),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        value = (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Rethrows the cause, so an exception raised inside the invoked method
                        // surfaces directly instead of wrapped by reflection.
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                }
                source = mapped
            }
            // Takes length characters starting at start; all later stages work on this slice only.
            var chars = CharArray(length)
            System.arraycopy(source, start, chars, 0, length)
            if (maskBytes != null) {
                val decoded = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    val step = stateBase + 111
                    lastState = step % 128
                    // stateBase stays 1, so step is 112, which is even: a mask byte equal to 1
                    // selects the first transform, and any other byte selects the second.
                    if (if (step % 2 != 0) maskBytes[holder.index].toInt() == 0
                        else maskBytes[holder.index].toInt() == 1
                    ) {
                        val position = holder.index
                        val current = chars[holder.index]
                        val value: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method: Any? = MethodCache.get(2011916557)
                            if (method == null) {
                                val c2 = (212 - TextUtils.getTrimmedLength("")).toChar()
                                val offset = Drawable.resolveOpacity(0, 0) + 1213
                                val count = View.MeasureSpec.makeMeasureSpec(0, 0) + 36
                                val b: Byte = 0
                                val b1: Byte = b
                                method = MethodCache.resolve(
                                    c2, offset, count, -1685264655, false,
                                    decodeString(b.toInt(), b1.toInt(), (b1 + 5).toByte().toInt()),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                    } else {
                        val position = holder.index
                        val current = chars[holder.index]
                        val value: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method: Any? = MethodCache.get(-1007600292)
                            if (method == null) {
                                val c2 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                                val uptimeMillis = SystemClock.uptimeMillis()
                                method = MethodCache.resolve(
                                    c2,
                                    (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 283,
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 25, 798405280, false, "",
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                    }
                    // Chains the output forward, so each decoded character depends on the one
                    // decoded before it.
                    previous = decoded[holder.index]
                    // Nothing else in this loop changes holder.index, so the loop only ends if
                    // this call advances it.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = holder
                        args[0] = holder
                        var method: Any? = MethodCache.get(-570703531)
                        if (method == null) {
                            val c1 = (android.os.Process.myPid() shr 22).toChar()
                            val offset = KeyEvent.getDeadChar(0, 0) + 1919
                            val count = 29 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            val b: Byte = 0
                            method = MethodCache.resolve(
                                c1, offset, count, 832327337, false,
                                decodeString(b.toInt(), b.toInt(), cipherBytes!!.size.toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }
            // Rotates the slice left by rotation places: for "abcde" with rotation 2, split is 3,
            // "ab" moves to positions 3 and 4, and "cde" moves to the front, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // With stateBase at 1, step is 82, which is even, so first is 0 and every position is
            // filled.
            if (reverse) {
                val step = stateBase + 81
                lastState = step % 128
                val reversed: CharArray
                val first: Int
                if (step % 2 != 0) {
                    reversed = CharArray(length)
                    first = 1
                } else {
                    reversed = CharArray(length)
                    first = 0
                }
                holder.index = first
                val nextStep = stateBase + 71
                lastState = nextStep % 128
                val parity = nextStep % 2
                while (holder.index < length) {
                    val loopStep = stateBase + 55
                    lastState = loopStep % 128
                    val loopParity = loopStep % 2
                    // Mirrors the slice; "abc" becomes "cba".
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index++
                }
                chars = reversed
            }
            // Subtracts the shift from each character code; 'd' with a shift of 3 becomes 'a'.
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    chars[holder.index] = (chars[holder.index].code - params[2]).toChar()
                    holder.index++
                    val step = stateBase + 121
                    lastState = step % 128
                    if (step % 2 != 0) {
                        val ignored = 4 / 3
                    }
                }
            }
            // The caller reads the result from out[0] as a String.
            out[0] = String(chars)
        }

        @JvmStatic
        internal fun initChars() {
            // With this empty table, the mapping stage in decrypt runs zero iterations.
            decodedChars = charArrayOf()
        }

        @JvmStatic
        private fun decodeString(lengthKey: Int, offsetKey: Int, seed: Int): String {
            // The output length is 1 - 2 × lengthKey bytes, so lengthKey must be 0 or negative;
            // the last index written is -2 × lengthKey.
            val doubled = lengthKey * 2
            val bytes = cipherBytes
            var offset = 4 - offsetKey * 3
            var current = seed + 113
            val bArr = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = -1
            // When there is no byte table, the starting value is negated and moved by last, and
            // reading starts one entry later.
            if (bytes == null) {
                current = -current + last
                offset++
                index = -1
            }
            while (true) {
                index++
                bArr[index] = current.toByte()
                if (index == last) {
                    return String(bArr, Charsets.ISO_8859_1)
                }
                // Each following byte is the previous value minus the next cipherBytes entry, read
                // forward from offset.
                current = -bytes!![offset] + current
                offset++
            }
        }

        @JvmStatic
        internal fun initKeys() {
            // Sets the byte table read by decodeString and the key offset; both are shared by
            // every decode.
            cipherBytes = byteArrayOf()
            keyOffset = 107
        }
    }
}
