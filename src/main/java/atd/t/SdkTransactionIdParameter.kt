/*
 * Supplies one device parameter for an authentication request. It builds a key string with
 * decryptString and asks the source for the value stored under that key. It passes that value
 * through getSDKTransactionID.getSDKTransactionID and wraps the outcome as a BooleanValue success
 * or a NULL_OR_BLANK failure. The companion initializer sets decryptKey and stringTable, which
 * decryptString and buildDecodedName read. The counters indexC and indexD live in the companion,
 * so all instances share them; each call steps them modulo 128, and their parity picks which of
 * two argument sets decodes the key.
 */
package atd.t

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * The primary constructor is private, so callers go through the public constructor below, which
 * supplies a default source.
 */
class SdkTransactionIdParameter private constructor(
    application: Application,
    source: atd.r.getSDKTransactionID
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * Builds the default source from the application and hands it to the private constructor,
     * which keeps it in the source field.
     */
    constructor(application: Application) : this(application, atd.r.AuthenticationRequestParameters(application))

    /**
     * Returns Failure with NULL_OR_BLANK when either the source lookup or the conversion step
     * yields null; the decoded key is interned before the lookup.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // With indexD at its initial 1, step is 10, so indexC becomes 10 and the even branch runs
        // on the first call.
        val step = indexD + 9
        indexC = step % 128
        val sdkTransactionId: String
        if (step % 2 != 0) {
            // Each decode argument is a constant adjusted by the sign (-1, 0 or 1) of a platform
            // call's result; this branch decodes without reversing.
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(1)
            val offset = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) * 25466
            val groupPosition = ExpandableListView.getPackedPositionForGroup(1)
            val length = 82 shl (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1)
            val minVolume = AudioTrack.getMinVolume()
            val shift = 2 shl (if (minVolume > 2.0f) 1 else if (minVolume == 2.0f) 0 else -1)
            val decoded = arrayOfNulls<Any>(1)
            decryptString(offset, length, shift, "", false, decoded)
            // A null value from the source ends the call early, before indexD is updated.
            sdkTransactionId = source.getSDKReferenceNumber(
                (decoded[0] as String).intern()
            ) ?: return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        } else {
            // Same pattern as the other branch, but the decoded characters are also reversed
            // (reverse = true).
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val offset = 215 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
            val length = (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1) + 11
            val minVolume = AudioTrack.getMinVolume()
            val shift = 3 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
            val decoded = arrayOfNulls<Any>(1)
            decryptString(offset, length, shift, "", true, decoded)
            sdkTransactionId = source.getSDKReferenceNumber(
                (decoded[0] as String).intern()
            ) ?: return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
        // Continuing the first-call trace, indexD becomes (10 + 43) % 128 = 53, so the next call's
        // step is 62.
        indexD = (indexC + 43) % 128
        val `object` = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(
            sdkTransactionId
        )
        // With indexD at 53, resultStep is 74, which is even, so the plain success path runs.
        return if (`object` != null) {
            val resultStep = indexD + 21
            indexC = resultStep % 128
            if (resultStep % 2 != 0) {
                val value = DeviceParameterResult.Success.BooleanValue(`object`)
                val trap = 20 / 0
                value
            } else {
                DeviceParameterResult.Success.BooleanValue(`object`)
            }
        } else {
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
    }

    /**
     * Holds the value source passed to the constructor; every lookup in
     * AuthenticationRequestParameters reads through it.
     */
    private val source: atd.r.getSDKTransactionID = source

    companion object {

        /**
         * Byte table read by buildDecodedName; initStringTable sets it to an empty array.
         */
        private var stringTable: ByteArray? = null
        private var stringTableSeed = 0
        /**
         * Passed as the second argument to the per-character transform in decryptString.
         */
        private var decryptKey = 0
        private var slotA = 0 % 128
        private var slotB = 1 % 128
        private var indexA = 0 % 128
        private var indexB = 1 % 128;
        /**
         * Drive branch selection in AuthenticationRequestParameters; each call rewrites them, and
         * every instance sees the changes.
         */
        private var indexC = 0 % 128
        private var indexD = 1 % 128;

        /**
         * Runs once at class initialization, so the table and key are set before any decode
         * happens.
         */
        init {
            initStringTable()
            indexA = 0 % 128
            indexB = 1 % 128
            indexC = 0 % 128
            indexD = 1 % 128
            initDecryptKey()
            Color.red(0)
            KeyEvent.getMaxKeyCode()
            View.MeasureSpec.getSize(0)
            val step = indexB + 111
            indexA = step % 128
            if (step % 2 != 0) {
                (null as Any?)!!.hashCode()
                throw NullPointerException()
            }
        }

        private fun initDecryptKey() {
            decryptKey = 1117686811
        }

        private fun initStringTable() {
            stringTable = byteArrayOf()
            stringTableSeed = 241
        }
    }

    // Decodes an obfuscated string; the per-character transform and the index step are resolved reflectively.
    private fun decryptString(offset: Int, length: Int, shift: Int, text: String?, reverse: Boolean, output: Array<Any?>) {
        // Reads text one char per position up to length, so it must hold at least length
        // characters; offset is added to each char code before the transform.
        val chars = text?.toCharArray()
        val details = atd.ay.getAdditionalDetails()
        var charBuffer = CharArray(length)
        details.AuthenticationRequestParameters = 0
        // The loop body never increments the index itself; only the reflective advance call, given
        // the details holder, can move details.AuthenticationRequestParameters forward and end the
        // loop.
        while (details.AuthenticationRequestParameters < length) {
            details.getSDKAppID = chars!![details.AuthenticationRequestParameters]
            charBuffer[details.AuthenticationRequestParameters] = (offset + details.getSDKAppID.toInt()).toChar()
            val position = details.AuthenticationRequestParameters
            val current = charBuffer[position]
            val key = decryptKey
            val transformed: Char
            try {
                // When getSDKReferenceNumber returns null for this id, the Method comes from
                // getSDKAppID with a name from buildDecodedName and two int parameters; it is
                // invoked statically with the char code and decryptKey and must return a Char.
                var transform = atd.e.ChallengeResult.getSDKReferenceNumber(2012118797)
                if (transform == null) {
                    val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val seedChar = (33034 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1)).toChar()
                    val seedIndex = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 749
                    val seedLength = 30 - MotionEvent.axisFromString("")
                    transform = atd.e.ChallengeResult.getSDKAppID(
                        seedChar, seedIndex, seedLength, -1685458703, false,
                        buildDecodedName(0, 0, 1),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                    )
                }
                transformed = (transform as Method).invoke(null, current.toInt(), key) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps thrown exceptions in InvocationTargetException, so the
                // underlying cause is rethrown when present.
                throw e.cause ?: e
            }
            charBuffer[position] = transformed
            try {
                // The advance step is obtained the same way but takes two Object parameters; it
                // receives the details holder for both.
                var advance = atd.e.ChallengeResult.getSDKReferenceNumber(-1226189099)
                if (advance == null) {
                    val seedChar = (ExpandableListView.getPackedPositionType(0L) + 14615).toChar()
                    val seedIndex = Gravity.getAbsoluteGravity(0, 0) + 1948
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val seedLength = 24 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                    advance = atd.e.ChallengeResult.getSDKAppID(
                        seedChar, seedIndex, seedLength, 1519278377, false,
                        buildDecodedName(0, 0, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (advance as Method).invoke(null, details, details)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            slotB = (slotA + 93) % 128
        }
        // Rotates the buffer left by shift: for length 5, shift 2 and abcde, the first two chars
        // move to the end, giving cdeab. shift must not exceed length, or the copy offsets leave
        // the array.
        if (shift > 0) {
            slotA = (slotB + 99) % 128
            details.getSDKTransactionID = shift
            val copy = CharArray(length)
            System.arraycopy(charBuffer, 0, copy, 0, length)
            System.arraycopy(copy, 0, charBuffer, length - details.getSDKTransactionID, details.getSDKTransactionID)
            System.arraycopy(copy, details.getSDKTransactionID, charBuffer, 0, length - details.getSDKTransactionID)
        }
        // Copies the buffer back to front into a new array, so cdeab becomes baedc; here too the
        // index advances only through the reflective call.
        if (reverse) {
            val reversed = CharArray(length)
            details.AuthenticationRequestParameters = 0
            while (details.AuthenticationRequestParameters < length) {
                slotB = (slotA + 75) % 128
                reversed[details.AuthenticationRequestParameters] =
                    charBuffer[length - details.AuthenticationRequestParameters - 1]
                try {
                    var advance = atd.e.ChallengeResult.getSDKReferenceNumber(-1226189099)
                    if (advance == null) {
                        val seedChar = (14615 - View.MeasureSpec.getSize(0)).toChar()
                        val seedIndex = 1948 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val seedLength = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 24
                        advance = atd.e.ChallengeResult.getSDKAppID(
                            seedChar, seedIndex, seedLength, 1519278377, false,
                            buildDecodedName(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, details, details)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            charBuffer = reversed
        }
        // The decoded text goes into output[0]; callers cast it to String.
        output[0] = String(charBuffer)
    }

    // Builds a short lookup name from the string table; each byte is mapped to the char of the same value.
    private fun buildDecodedName(count: Short, start: Short, base: Int): String {
        // With count 0 the loop returns after the first byte without reading the table, giving one
        // character whose code is base + 99. Larger counts add successive table bytes, starting at
        // offset start * 2 + 4, to a running value and emit count * 2 + 1 characters.
        var value = base + 99
        val buffer = stringTable
        val arrayIndex = count * 2
        var i = start * 2 + 4
        val array = ByteArray(arrayIndex + 1)
        var index = -1
        // Without a table, the start offset is folded into the value and the read position moves
        // on by one.
        if (buffer == null) {
            value += i
            i = i + 1
        }
        while (true) {
            index = index + 1
            // toByte keeps only the low 8 bits of the running sum.
            array[index] = value.toByte()
            if (index == arrayIndex) {
                return String(array, Charsets.ISO_8859_1)
            }
            value += buffer!![i]
            i = i + 1
        }
    }
}
