/*
 * Reports a string device parameter. It reads a repository value under a key built by the
 * companion's decrypt routine and checks it against a regular expression that decrypt also
 * produces. A match is wrapped in a success result, and a missing or mismatching value gives a
 * NULL_OR_BLANK failure. decrypt makes two passes over its input with a CipherCursor: the first
 * stores, for each char, a reflectively obtained Long XORed with a masked key, and the second
 * narrows those Longs to chars. The companion's init block sets tables, counters and key before
 * any call, and every instance shares those counters.
 */
package atd.parameters

import android.app.Application
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.CipherCursor
import atd.reflection.MethodCache
import atd.repository.ApplicationRepository
import atd.repository.Repository
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import java.lang.reflect.Method
import kotlin.math.sign
import kotlin.text.Regex

/**
 * A device parameter holding a string value read from the repository.
 */
class StringValueParameter private constructor(
    application: Application,
    private val repository: Repository
) : getSDKAppID() {

    /**
     * This public entry point wires in the default ApplicationRepository, while the private
     * constructor accepts any Repository.
     */
    constructor(application: Application) : this(application, ApplicationRepository(application))

    /**
     * Reads the value from the repository and validates it against the expected format.
     *
     * @return [DeviceParameterResult.Success.StringValue], which contains the value if valid,
     * or [DeviceParameterResult.Failure] if the value is missing or doesn't match the format.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult =
        repository.getValue(decrypt("", SystemClock.uptimeMillis().sign + 35670).intern())
            ?.also { stateD = (stateC + 95) % 128 }
            ?.takeIf { it.isValidReference() }
            ?.also {
                // On the first call, stateC is 0, so stateD becomes 95 and isValidReference then
                // sets it to 107. step is therefore 164, even, so there is no throw and stateC
                // becomes 36.
                val step = stateD + 57
                stateC = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
            }
            ?.let { DeviceParameterResult.Success.StringValue(it) }
            ?: DeviceParameterResult.Failure(
                reason = DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
            )

    companion object {

        // These key bytes are set to an empty array in init, so the null branch in decodeString
        // isn't taken afterwards.
        private var decodeKey: ByteArray? = null
        private var decodeSeed = 0

        // This key is XORed with a fixed mask and applied to every Long from decrypt's first pass.
        private var keyLong = 0L

        // cursorA is never written after init, so decrypt's counter is always 91, which is odd,
        // and cursorB is set to 91 and then 123.
        private var cursorA = 0
        private var cursorB = 0

        private var stateA = 0
        private var stateB = 0
        private var stateC = 0
        private var stateD = 0

        // This block runs once before the first decrypt call, so the tables, counters and keyLong
        // are in place when AuthenticationRequestParameters runs.
        init {
            initDecodeTables()

            cursorA = 0
            cursorB = 1
            stateA = 0
            stateB = 1
            stateC = 0
            stateD = 1
            initKeyLong()
            ViewConfiguration.getScrollFriction()
            // stateA is 0 here, so step is 89, stateB becomes 89, and the odd step skips the
            // throw.
            val step = stateA + 89
            stateB = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun initDecodeTables() {
            decodeKey = byteArrayOf()
            decodeSeed = 82
        }

        private fun initKeyLong() {
            keyLong = 5001726679737361147L
        }

        // Produces 1 - 2*b bytes starting from 66 - subtype and adding decodeKey entries from
        // index 4 - 4*v. Every call here passes b = 0, so lastIndex is 0 and the loop breaks after
        // one byte without reading decodeKey.
        private fun decodeString(b: Byte, v: Int, subtype: Int): String {
            val decodeKeyRef = decodeKey
            val startValue: Int = b * 2
            var value: Int = 66 - subtype
            var keyIdx: Int = 4 - v * 4
            val data = ByteArray(1 - startValue)
            val lastIndex: Int = -startValue
            if (decodeKeyRef == null) {
                value = lastIndex + keyIdx
                keyIdx++
            }
            var i = 0
            while (true) {
                data[i] = value.toByte()
                if (i == lastIndex) {
                    break
                }
                i++
                value += decodeKeyRef!![keyIdx]
                keyIdx++
            }
            return String(data, Charsets.ISO_8859_1)
        }

        /**
         * Decodes a string, advancing the cursor with reflectively resolved helpers.
         */
        private fun decrypt(s: String, key: Int): String {
            val counter = cursorA + 91
            cursorB = counter % 128
            if (counter % 2 == 0) {
                s.toCharArray()
                throw NullPointerException()
            }
            // The cursor carries the key and the loop index, and each helper receives it twice as
            // its Object arguments.
            val array: CharArray = s.toCharArray()
            val obj = CipherCursor()
            obj.key = key
            val values = LongArray(array.size)
            obj.index = 0
            // Neither loop increments obj.index itself. Progress depends on the helper loaded
            // under id 2109044837, which is invoked at the end of each pass.
            while (obj.index < array.size) {
                val index = obj.index
                val c = array[obj.index]
                // The first helper takes the char code and the cursor and returns the Long stored
                // for that position.
                val value = try {
                    var method = MethodCache.lookup(1690588225)
                    if (method == null) {
                        method = MethodCache.load(
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            1148 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 32,
                            -2002527299, false, decodeString(0, 0, 0),
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, obj, obj) as Long
                } catch (e: Throwable) {
                    // The helper's own exception is rethrown by unwrapping the
                    // InvocationTargetException that Method.invoke adds.
                    throw e.cause ?: e
                }
                // Masking happens here, before storage, and the second pass only narrows.
                values[index] = value xor (keyLong xor 0xeb004f72a5650b49UL.toLong())
                try {
                    var method = MethodCache.lookup(2109044837)
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = MethodCache.load(
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1).toChar(),
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 2359,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 24,
                            -1848445031, false, decodeString(0, 0, 1),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, obj, obj)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass keeps the low 16 bits of each stored Long as the output char.
            val chars = CharArray(array.size)
            obj.index = 0
            while (obj.index < array.size) {
                cursorB = (cursorA + 123) % 128
                chars[obj.index] = values[obj.index].toInt().toChar()
                try {
                    var method = MethodCache.lookup(2109044837)
                    if (method == null) {
                        method = MethodCache.load(
                            KeyEvent.normalizeMetaState(0).toChar(),
                            Color.red(0) + 2359,
                            TextUtils.getOffsetBefore("", 0) + 24,
                            -1848445031, false, decodeString(0, 0, 1),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, obj, obj)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        private fun String.isValidReference(): Boolean {
            // The pattern is decrypted and compiled again on every call, and Regex.matches
            // requires the whole string to match, not a prefix.
            val matches = Regex(decrypt("", 8110 - ImageFormat.getBitsPerPixel(0)).intern()).matches(this)
            // On the first call, stateC is 0, so step is 107, stateD becomes 107, and the odd step
            // skips the throw.
            val step = stateC + 107
            stateD = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return matches
        }
    }
}
