/*
 * Reports whether the ringer's volume ramping is turned on, as a device parameter result. The
 * public method checks the platform level first. Above level 32 it reads the flag from an
 * AudioManager obtained through the application context. On lower supported levels it looks up a
 * stored setting through the data source and parses it as a boolean. The service and setting names
 * come from the companion's decrypt routine, which builds a string from the shared key characters.
 * The companion's counters are static, so every instance and every call reads and updates the same
 * values.
 */
package atd.t

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import atd.ay.ChallengeStatusReceiver
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

class getSDKAppID : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID {
    private val appContext: Application
    private val dataSource: atd.r.getSDKTransactionID

    /**
     * Private, so code outside the class can only reach the single-argument constructor; this one
     * also lets the data source be supplied directly.
     */
    private constructor(application: Application, dataSource: atd.r.getSDKTransactionID) : super() {
        this.appContext = application
        this.dataSource = dataSource
    }

    /**
     * The default data source is built from the same Application that serves as the context.
     */
    constructor(application: Application) : this(application, atd.r.AuthenticationRequestParameters(application))

    /**
     * Picks the result by platform level. Example with counterA at 1: counterB becomes (1+29)%128
     * = 30, which is even, so the minimum is 29. Level 28 gives UNSUPPORTED_OR_DEPRECATED, levels
     * 29 to 32 read the stored setting, and 33 and up ask the AudioManager.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val result = 2 % 2
        counterB = (counterA + 29) % 128
        // The minimum level depends on the parity of counterB: an odd value raises it to 49.
        if (Build.VERSION.SDK_INT < (if (counterB % 2 != 0) 49 else 29)) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }

        return if (Build.VERSION.SDK_INT > 32) {
            // Newer platforms expose the value directly on the audio service
            counterB = (counterA + 89) % 128
            val context: Context = appContext
            val decoded = arrayOfNulls<Any>(1)
            decrypt(false, "", intArrayOf(), decoded)
            // The decoded name is interned and passed to getSystemService. Any result that is not
            // an AudioManager, null included, is treated as missing.
            val systemService = context.getSystemService((decoded[0] as String).intern())
            val audioManager: AudioManager?
            if (systemService is AudioManager) {
                audioManager = systemService
            } else {
                counterA = (counterB + 67) % 128
                audioManager = null
            }
            if (audioManager != null) {
                counterA = (counterB + 11) % 128
                // A missing manager gives NULL_OR_BLANK rather than a false value, so callers can
                // tell "unavailable" apart from "off".
                DeviceParameterResult.Success.BooleanValue(audioManager.isRampingRingerEnabled)
            } else DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        } else {
            // Older platforms: read the stored setting and parse it as a boolean
            val decoded = arrayOfNulls<Any>(1)
            decrypt(true, "", intArrayOf(), decoded)
            // A null setting skips parsing and falls through to NULL_OR_BLANK.
            val settingValue = dataSource.getSDKReferenceNumber((decoded[0] as String).intern())
            if (settingValue != null) {
                val isEnabled =
                    com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(settingValue)
                // A null from the parser also ends in NULL_OR_BLANK, so only a parsed boolean
                // becomes a success.
                if (isEnabled != null) {
                    counterA = (counterB + 43) % 128
                    return DeviceParameterResult.Success.BooleanValue(isEnabled)
                }
            }
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
    }

    /**
     * All state here is static and shared by every instance. The slot and counter fields are
     * updated as side effects of decrypt and of the public method.
     */
    companion object {
        private var slotA = 1
        private var slotB = 0
        private var counterA = 1
        private var counterB = 0
        private var keyBytes: ByteArray? = null
        private var keyBase: Int = 0
        private var counterC = 0
        private var counterD = 1
        private var keyChars: CharArray? = null

        /**
         * The key arrays are filled before the counters are reset. counterD then becomes
         * (0+47)%128 = 47, which is odd, so the throw below is not reached on this path.
         */
        init {
            initKeyBytes()
            slotB = 0
            slotA = 1
            counterC = 0
            counterD = 1
            counterB = 0
            counterA = 1
            initKeyChars()
            counterD = (counterC + 47) % 128
            if (counterD % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes an obfuscated string and stores it in inFourthParamValue[0]
        private fun decrypt(
            inFirstParamValue: Boolean,
            inSecondParamValue: String?,
            inThirdParamValue: IntArray,
            inFourthParamValue: Array<Any?>
        ) {
            val result = 2 % 2
            // Bytes of inSecondParamValue, one per output position, choose between two character
            // transforms: a byte equal to 1 picks one, any other value picks the other. A null
            // string skips the whole chained stage.
            val values: ByteArray? = if (inSecondParamValue != null) {
                (inSecondParamValue as java.lang.String).getBytes("")
            } else {
                null
            }
            val indexHolder = ChallengeStatusReceiver()
            // The four entries are the start of the window into the key characters, its length, a
            // value subtracted from every character, and a rotation count.
            val offsetOffset = inThirdParamValue[0]
            val lengthLength = inThirdParamValue[1]
            val keyOffset = inThirdParamValue[2]
            val keyLength = inThirdParamValue[3]
            var chars = keyChars
            // When key characters exist, each one is first mapped through a one-argument method
            // resolved reflectively.
            if (chars != null) {
                val adjustedLength = chars.size
                val adjustedChars = CharArray(adjustedLength)
                slotB = (slotA + 109) % 128
                for (inx in 0 until adjustedLength) {
                    val c = chars[inx]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        // The first call looks up a method by its number; only if that returns
                        // null is it resolved through getSDKAppID with the name and parameter
                        // types given.
                        var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(2105357197)
                        if (method == null) {
                            method = atd.e.ChallengeResult.getSDKAppID(
                                (32564 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                                AndroidCharacter.getMirror('0').code + 2581,
                                (ViewConfiguration.getScrollBarSize() shr 8) + 17,
                                -1860518799,
                                false,
                                decodeString(0, 0, 0),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps failures, so the cause is rethrown when present and
                        // callers see the underlying exception.
                        throw e.cause ?: e
                    }
                    adjustedChars[inx] = charValue
                }
                chars = adjustedChars
            }
            var keyedChars = CharArray(lengthLength)
            // Copies lengthLength characters starting at offsetOffset; the window must fit inside
            // the key characters.
            System.arraycopy(chars, offsetOffset, keyedChars, 0, lengthLength)
            if (values != null) {
                slotB = (slotA + 17) % 128
                val decodedChars = CharArray(lengthLength)
                // The loop starts at index 1 when slotB is odd. Example: with slotA at 1, slotB
                // becomes (1+17)%128 = 18, which is even, so decoding starts at 0.
                indexHolder.getSDKReferenceNumber = if (slotB % 2 != 0) 1 else 0
                // Each output character becomes the key for the next position, so the transforms
                // form a chain seeded with the zero character.
                var keyChar = '\u0000'
                while (indexHolder.getSDKReferenceNumber < lengthLength) {
                    if (values[indexHolder.getSDKReferenceNumber] == 1.toByte()) {
                        val position = indexHolder.getSDKReferenceNumber
                        val current = keyedChars[indexHolder.getSDKReferenceNumber]
                        val charValue: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = keyChar.code
                            args[0] = current.code
                            var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(2011916557)
                            if (method == null) {
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    (TextUtils.getTrimmedLength("") + 212).toChar(),
                                    1213 - TextUtils.indexOf("", ""),
                                    35 - ImageFormat.getBitsPerPixel(0),
                                    -1685264655,
                                    false,
                                    decodeString(0, 0, 5),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedChars[position] = charValue
                        slotA = (slotB + 121) % 128
                    } else {
                        val position = indexHolder.getSDKReferenceNumber
                        val current = keyedChars[indexHolder.getSDKReferenceNumber]
                        val charValue: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = keyChar.code
                            args[0] = current.code
                            var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(-1007600292)
                            if (method == null) {
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    (android.os.Process.myTid() shr 22).toChar(),
                                    284 - Drawable.resolveOpacity(0, 0),
                                    Color.red(0) + 25,
                                    798405280,
                                    false,
                                    "",
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedChars[position] = charValue
                    }
                    // The character just produced is carried into the next step, so changing any
                    // earlier output changes all later ones.
                    keyChar = decodedChars[indexHolder.getSDKReferenceNumber]
                    // Advances the shared index through a reflective call
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = indexHolder
                        args[0] = indexHolder
                        var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(-570703531)
                        if (method == null) {
                            method = atd.e.ChallengeResult.getSDKAppID(
                                (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                                1919 - Color.alpha(0),
                                View.MeasureSpec.getSize(0) + 29,
                                832327337,
                                false,
                                decodeString(0, 0, keyBytes!!.size.toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The chained output replaces the windowed characters for the steps that follow.
                keyedChars = decodedChars
            }
            // Rotates left by keyLength. Example: "abcde" with keyLength 2: the first two
            // characters go to the end, and the rest shift to the front, giving "cdeab".
            if (keyLength > 0) {
                val temp = CharArray(lengthLength)
                System.arraycopy(keyedChars, 0, temp, 0, lengthLength)
                System.arraycopy(
                    temp,
                    0,
                    keyedChars,
                    lengthLength - keyLength,
                    keyLength
                )
                System.arraycopy(temp, keyLength, keyedChars, 0, lengthLength - keyLength)
            }
            // When the first flag is set, the characters are reversed after rotation, so "cdeab"
            // would become "baedc".
            if (inFirstParamValue) {
                val temp = CharArray(lengthLength)
                indexHolder.getSDKReferenceNumber = 0
                while (indexHolder.getSDKReferenceNumber < lengthLength) {
                    temp[indexHolder.getSDKReferenceNumber] =
                        keyedChars[lengthLength - indexHolder.getSDKReferenceNumber - 1]
                    indexHolder.getSDKReferenceNumber++
                }
                keyedChars = temp
            }

            // Subtracts the third entry from every character. Example: 'd' with a shift of 3
            // becomes 'a'.
            if (keyOffset > 0) {
                slotA = (slotB + 25) % 128
                var keyedOffset = 0
                while (true) {
                    indexHolder.getSDKReferenceNumber = keyedOffset
                    if (indexHolder.getSDKReferenceNumber >= lengthLength) {
                        break
                    }
                    keyedChars[indexHolder.getSDKReferenceNumber] =
                        keyedChars[indexHolder.getSDKReferenceNumber] - inThirdParamValue[2]
                    keyedOffset = indexHolder.getSDKReferenceNumber + 1
                }
            }
            // The result goes into slot 0 of the caller's array, which the callers read and cast
            // to String.
            inFourthParamValue[0] = String(keyedChars)
        }

        /**
         * Called from the static initializer before the counters are reset.
         */
        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyBase = 209
        }

        private fun initKeyChars() {
            keyChars = charArrayOf()
        }

        // Builds a short string from the key bytes, used as a reflective lookup name
        private fun decodeString(i: Int, s: Short, b: Byte): String {
            var inx = b + 113
            val lastIndex = i * 2
            val bytes = keyBytes
            var value = s * 2 + 4
            val copyOf = ByteArray(lastIndex + 1)
            var index: Int
            // With no key bytes, the start offset is added into the first value and the read
            // position moves one step further.
            if (bytes == null) {
                val next = value + 1
                index = 0
                inx = value + inx
                value = next
            } else {
                index = 0
            }
            while (true) {
                copyOf[index] = inx.toByte()
                val nextIndex = index + 1
                if (index == lastIndex) {
                    // The high-byte String constructor gives each character a high byte of 0 and
                    // the array byte as its low byte.
                    return java.lang.String(copyOf, 0).toString()
                }
                // Every byte after the first needs keyBytes to be non-null and long enough for
                // s*2+4+2*i reads.
                val baseVal = bytes!![value]
                value++
                index = nextIndex
                inx = baseVal + inx
            }
        }
    }
}
