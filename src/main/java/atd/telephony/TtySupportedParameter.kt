/*
 * Reports TTY support by one of two routes chosen by SDK level. Below Android P it reads the
 * telephony manager's TTY flag. From P on it first runs a permission check, then decodes a system
 * service name, looks that service up and, if the result is a TelecomManager, asks it. A known
 * value becomes a boolean success, a missing manager or service becomes NULL_OR_BLANK, and a
 * failed check becomes MISSING_PERMISSION. All instances share the companion's counters, which
 * collect, hasPermission and isTtySupported each read and rewrite, so their values depend on call
 * order.
 */
package atd.telephony

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.telecom.TelecomManager
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.decoding.DecodeCursor
import atd.reflection.ReflectionCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import java.lang.reflect.Method

/**
 * Reports whether the device supports TTY, through [TelecomManager] from Android P on.
 */
internal class TtySupportedParameter private constructor(
    private val deviceContext: Application,
    provider: getSDKReferenceNumber
) : TelephonyParameter(deviceContext, provider) {

    /**
     * This is the entry point callers can use: it derives the provider with getDeviceData from the
     * same application, then delegates to the private constructor.
     */
    internal constructor(deviceContext: Application) : this(deviceContext, getDeviceData(deviceContext))

    override fun collect(): DeviceParameterResult {
        // On a first call, init has set primaryCounter to 0 and secondaryCounter to 1, so entry is
        // 113 and secondaryCounter becomes 113.
        val entry = primaryCounter + 113
        secondaryCounter = entry % 128
        val supported: Boolean?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below P on that first call, branch is 0 + 65 = 65, which is odd, so the telephony
            // path runs, and a present manager then sets secondaryCounter to 119.
            val branch = primaryCounter + 65
            secondaryCounter = branch % 128
            if (branch % 2 == 0) {
                getTelephonyManager()
                throw NullPointerException()
            }
            val telephonyManager = getTelephonyManager()
            if (telephonyManager != null) {
                supported = telephonyManager.isTtyModeSupported
                secondaryCounter = (primaryCounter + 119) % 128
            } else {
                // A missing telephony manager leaves supported null, which ends in the
                // NULL_OR_BLANK failure below.
                supported = null
            }
        } else {
            // The permission check comes before any service lookup, so a failed check returns
            // MISSING_PERMISSION without touching TelecomManager.
            if (!hasPermission()) {
                return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            }
            val context: Context = deviceContext
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // nameLength is 8 minus the sign of the scroll friction: 7 for a positive friction, 8
            // for zero and 9 for a negative one.
            val nameLength = 8 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
            val nameKey = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 53637).toChar()
            val nameOffset = TextUtils.lastIndexOf("", '0') + 1
            val decodedName = arrayOfNulls<Any>(1)
            // invokeReflective writes the decoded string into decodedName[0], and the String cast
            // on the next line needs that slot filled.
            invokeReflective(nameLength, nameKey, nameOffset, decodedName)
            val systemService = context.getSystemService((decodedName[0] as String).intern())
            // as? turns a missing service, or one of another type, into null, so the result falls
            // through to NULL_OR_BLANK instead of throwing a ClassCastException.
            val telecomManager = systemService as? TelecomManager
            supported = if (telecomManager != null) isTtySupported(telecomManager) else null
        }
        if (supported != null) {
            // On the first P call traced through hasPermission and isTtySupported, primaryCounter
            // is 118 here, so branch is 213, which is odd, and the success is returned.
            val branch = primaryCounter + 95
            secondaryCounter = branch % 128
            val success = DeviceParameterResult.Success.BooleanValue(supported)
            if (branch % 2 == 0) {
                throw NullPointerException()
            }
            return success
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val branch = secondaryCounter + 47
        primaryCounter = branch % 128
        if (branch % 2 != 0) {
            throw NullPointerException()
        }
        return failure
    }

    /**
     * Runs the primary check first and the fallback check only when the primary one fails; either
     * passing check returns true.
     */
    private fun hasPermission(): Boolean {
        // On the first P call secondaryCounter is 113, so entry is 158 and primaryCounter becomes
        // 30. The even entry leads to the primary check, and a pass sets secondaryCounter to 107.
        val entry = secondaryCounter + 45
        primaryCounter = entry % 128
        if (entry % 2 != 0) {
            hasPrimaryPermission()
            throw ArithmeticException("/ by zero")
        } else if (hasPrimaryPermission()) {
            secondaryCounter = (primaryCounter + 77) % 128
            return true
        }
        primaryCounter = (secondaryCounter + 97) % 128
        if (!hasFallbackPermission()) {
            val branch = primaryCounter + 105
            secondaryCounter = branch % 128
            if (branch % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        secondaryCounter = (primaryCounter + 77) % 128
        return true
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var decodeKey: ByteArray? = null
        private var decodeSeed: Int = 0
        private lateinit var encodedChars: CharArray
        private var cipherKey: Long = 0L

        // Counters that drive the opaque branches
        private var decoderCounter: Int = 0
        private var decoderState: Int = 0
        private var initResult: Int = 0
        private var initCounter: Int = 0
        private var primaryCounter: Int = 0
        private var secondaryCounter: Int = 0

        init {
            // The key and char arrays are filled first, so decoding has its inputs before collect
            // can run. The counters are then given the starting values used in the traces above.
            initDecodeKey()
            decoderCounter = 0
            decoderState = 1
            initResult = 0
            initCounter = 1
            primaryCounter = 0
            secondaryCounter = 1
            initEncodedChars()
            TextUtils.lastIndexOf("", '0')
            AndroidCharacter.getMirror('0')
            Color.rgb(0, 0, 0)
            Marker(0.toByte())
            // initCounter was just set to 1, so initResult ends as 60.
            initResult = (initCounter + 59) % 128
        }

        /**
         * With secondaryCounter at 107 after a passed primary check, branch is 118, which is even,
         * so the TelecomManager flag is read once and returned.
         */
        private fun isTtySupported(telecomManager: TelecomManager): Boolean {
            val branch = secondaryCounter + 11
            primaryCounter = branch % 128
            if (branch % 2 != 0) {
                telecomManager.isTtySupported
                throw NullPointerException()
            }
            return telecomManager.isTtySupported
        }

        /**
         * Decodes [length] characters of [encodedChars] starting at [offset] with [key]
         * through reflectively loaded helpers and stores the resulting string in `out[0]`.
         */
        private fun invokeReflective(length: Int, key: Char, offset: Int, out: Array<Any?>) {
            // Both loops walk this cursor: the first pass fills values, and position is reset to 0
            // before the second pass.
            val cursor = DecodeCursor()
            val values = LongArray(length)
            cursor.position = 0
            try {
                // The loop ends only when the advance call below changes cursor.position, since
                // nothing else here moves it.
                while (cursor.position < length) {
                    decoderState = (decoderCounter + 27) % 128
                    val index = cursor.position
                    val encoded = encodedChars[offset + index]
                    // Each reflective method is looked up in ReflectionCache by its numeric id and
                    // loaded with loadMethod only on a miss, so later iterations can reuse it.
                    var charMethod = ReflectionCache.getCachedMethod(1454040975)
                    if (charMethod == null) {
                        val seed = (-1).toByte()
                        val shift = (seed + 3).toByte()
                        charMethod = ReflectionCache.loadMethod(
                            (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                            2309 - TextUtils.indexOf("", '0', 0, 0),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 28,
                            -1160943501,
                            false,
                            decryptName(seed.toShort(), shift.toShort(), (shift - 2).toByte().toShort()),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    // The encoded char's code goes to a method taking one int. Its Long result is
                    // then mixed with the index, cipherKey and the key's code.
                    val charValue = (charMethod as Method).invoke(null, encoded.code) as Long
                    val position = index.toLong()
                    val mask = cipherKey
                    var mixMethod = ReflectionCache.getCachedMethod(-1845368192)
                    if (mixMethod == null) {
                        val seed = (-1).toByte()
                        val shift = (seed + 4).toByte()
                        mixMethod = ReflectionCache.loadMethod(
                            (46736 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 1851,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 24,
                            2120639868,
                            false,
                            decryptName(seed.toShort(), shift.toShort(), (shift - 3).toByte().toShort()),
                            arrayOf<Class<*>>(
                                Long::class.javaPrimitiveType!!,
                                Long::class.javaPrimitiveType!!,
                                Long::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!
                            )
                        )
                    }
                    values[index] = (mixMethod as Method).invoke(null, charValue, position, mask, key.code) as Long
                    var advanceMethod = ReflectionCache.getCachedMethod(1029820167)
                    if (advanceMethod == null) {
                        val seed = (-1).toByte()
                        val shift = (seed + 1).toByte()
                        advanceMethod = ReflectionCache.loadMethod(
                            (25005 - TextUtils.indexOf("", '0', 0)).toChar(),
                            KeyEvent.keyCodeFromString("") + 1526,
                            19 - TextUtils.indexOf("", '0', 0),
                            -788119301,
                            false,
                            decryptName(seed.toShort(), shift.toShort(), shift.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advanceMethod as Method).invoke(null, cursor, cursor)
                }
                // In the second pass, each mixed value keeps only its low 16 bits through
                // toInt().toChar().
                val chars = CharArray(length)
                cursor.position = 0
                decoderState = (decoderCounter + 49) % 128
                // decoderCounter stays 0 after init, so step is always 115, which is odd. The
                // block under the if is therefore skipped, and each pass runs the plain path
                // below.
                while (cursor.position < length) {
                    val step = decoderCounter + 115
                    decoderState = step % 128
                    if (step % 2 == 0) {
                        chars[cursor.position] = values[cursor.position].toInt().toChar()
                        var advanceMethod = ReflectionCache.getCachedMethod(1029820167)
                        if (advanceMethod == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val seed = (-1).toByte()
                            val shift = (seed + 1).toByte()
                            advanceMethod = ReflectionCache.loadMethod(
                                (25005 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                1526 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                20 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                -788119301,
                                false,
                                decryptName(seed.toShort(), shift.toShort(), shift.toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advanceMethod as Method).invoke(null, cursor, cursor)
                        throw NullPointerException()
                    }
                    chars[cursor.position] = values[cursor.position].toInt().toChar()
                    var advanceMethod = ReflectionCache.getCachedMethod(1029820167)
                    if (advanceMethod == null) {
                        val seed = (-1).toByte()
                        val shift = (seed + 1).toByte()
                        advanceMethod = ReflectionCache.loadMethod(
                            (25006 - Color.blue(0)).toChar(),
                            1526 - TextUtils.getTrimmedLength(""),
                            20 - TextUtils.indexOf("", "", 0),
                            -788119301,
                            false,
                            decryptName(seed.toShort(), shift.toShort(), shift.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advanceMethod as Method).invoke(null, cursor, cursor)
                }
                out[0] = String(chars)
            } catch (failure: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in an
                // InvocationTargetException, so rethrowing the cause surfaces the underlying
                // error. A throwable with no cause is rethrown unchanged.
                throw failure.cause ?: failure
            }
        }

        internal fun initEncodedChars() {
            encodedChars = charArrayOf()
            cipherKey = -8263439294896230480L
        }

        /**
         * Builds a string of 1 - 2 * lengthKey bytes: the first byte is 111 - key, and each later
         * byte is the previous one minus the next decodeKey entry.
         */
        private fun decryptName(start: Short, key: Short, lengthKey: Short): String {
            var value = 111 - key
            var index = start + 4
            val length = 1 - lengthKey * 2
            val source = decodeKey
            val result = ByteArray(length)
            var position = 0
            // Without a key array, the first byte is instead start + 4 - (111 - key).
            if (source == null) {
                value = index + -value
            }
            while (true) {
                // index is increased before any read, so the first decodeKey entry used is at
                // start + 5.
                index++
                val next = position + 1
                result[position] = value.toByte()
                // The check runs right after each write, so a length of 1 returns one byte and
                // reads no key entry.
                if (next == length) {
                    // Each byte becomes one char in the range 0..255
                    return String(result, Charsets.ISO_8859_1)
                }
                val b = source!![index]
                position = next
                value += -b
            }
        }

        internal fun initDecodeKey() {
            decodeKey = byteArrayOf()
            decodeSeed = 172
        }
    }
}
