/*
 * Supplies one device parameter: the SDK reference number, read through a DeviceDataReader and
 * returned as a string result only when it matches a runtime-built pattern and is exactly 16
 * characters long. Both the key passed to the reader and the pattern come from the companion's
 * decode routine, which writes its output into a one-element array that the caller casts and
 * interns. Decode first remaps its character table, then resolves helper methods through
 * MethodRegistry and reflection and calls them per character. All tables, branch flags and step
 * counters live in the companion, are set by its initializer before any decode runs, and are
 * shared by every instance.
 */
package atd.w

import android.app.Application
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import atd.ay.DecodeState
import atd.e.MethodRegistry
import atd.r.AppDeviceDataReader
import atd.r.DeviceDataReader
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * Reads the SDK reference number through [deviceData] and reports it when it passes
 * [isValidReferenceNumber].
 */
class SdkReferenceNumberParameter private constructor(
    application: Application,
    private val deviceData: DeviceDataReader,
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * Public entry point; it builds an AppDeviceDataReader from the same application, so callers
     * never supply a reader themselves.
     */
    constructor(
        application: Application,
    ) : this(application, AppDeviceDataReader(application))

    /**
     * Returns the stored reference number, or a [DeviceParameterResult.Failure] when it is missing or invalid.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // Counter updates stay in 0..127 through the modulo; evenCounter set here feeds the later
        // oddCounter updates in this method and in isValidReferenceNumber.
        val checkStep = oddCounter + 9
        evenCounter = checkStep % 128
        val reader = deviceData
        // The length of a zero vector is 0, so the sign term is 0 and keyBase is 127.
        val length = PointF.length(0.0f, 0.0f)
        val keyBase = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 127
        val result = arrayOfNulls<Any>(1)
        var validNumber: String? = null
        // Only byteSource is non-null, and that matters because the byte branch of decode
        // dereferences it; codes and charSource are unused on that path.
        decode(keyBase, null, null, "", result)
        // The reader may return null, and that case skips straight to the failure result.
        val referenceNumber = reader.read((result[0] as String).intern())
        if (referenceNumber != null) {
            val step = evenCounter + 63
            oddCounter = step % 128
            // validNumber stays null unless the check passes, so an invalid number falls through
            // to the same failure as a missing one.
            if (isValidReferenceNumber(referenceNumber)) {
                validNumber = referenceNumber
            }
            if (validNumber != null) {
                val value = DeviceParameterResult.Success.StringValue(validNumber)
                val returnStep = evenCounter + 41
                oddCounter = returnStep % 128
                return value
            }
        }
        // Missing and invalid numbers both report NULL_OR_BLANK; callers cannot tell the two apart
        // from the reason.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Companion state is shared by every instance, so each call moves the same counters and reads
     * the same tables.
     */
    companion object {
        /**
         * nameTable is read by decodeName; initNameTable sets it to a non-null array, so the null
         * branch there is not taken after initialization.
         */
        private var nameTable: ByteArray? = null
        private var nameTableKey: Int = 0
        /**
         * alphabet is the lookup table for decode; when non-null, each entry is replaced by the
         * result of a reflective call before use.
         */
        private var alphabet: CharArray? = null
        /**
         * With useByteInput true, the byte branch wins over the char branch; the int-array branch
         * runs only when both flags are false.
         */
        private var useCharInput: Boolean = false
        private var charOffset: Int = 0
        private var useByteInput: Boolean = false

        // Step counters; the parity of some of them drives branches below.
        private var decodeEvenCounter: Int = 0
        private var decodeOddCounter: Int = 0
        private var initEvenCounter: Int = 0
        private var initOddCounter: Int = 0
        private var evenCounter: Int = 0
        private var oddCounter: Int = 0

        /**
         * initNameTable and initAlphabet must both run before any decode call, since decode reads
         * alphabet, charOffset and both flags without null checks on the flags.
         */
        init {
            initNameTable()
            decodeEvenCounter = 0
            decodeOddCounter = 1
            initEvenCounter = 0
            initOddCounter = 1
            evenCounter = 0
            oddCounter = 1
            initAlphabet()
            ViewConfiguration.getMinimumFlingVelocity()
            val step = initOddCounter + 25
            initEvenCounter = step % 128
        }

        /**
         * A positive max volume gives a sign term of 1 and a patternBase of 127; zero would give
         * 128.
         */
        private fun isValidReferenceNumber(referenceNumber: String): Boolean {
            val maxVolume = AudioTrack.getMaxVolume()
            val patternBase = 128 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
            val result = arrayOfNulls<Any>(1)
            decode(patternBase, null, null, "", result)
            val pattern = (result[0] as String).intern()
            // Regex.matches requires the whole string to match the pattern, not just a substring.
            if (Regex(pattern).matches(referenceNumber)) {
                val step = evenCounter + 39
                oddCounter = step % 128
                // Strings that match the pattern but are not exactly 16 characters long are
                // rejected.
                if (referenceNumber.length == 16) {
                    val lengthStep = evenCounter + 7
                    oddCounter = lengthStep % 128
                    // The result depends on counter parity: with evenCounter 0, lengthStep is 7,
                    // which is odd, so this returns true; with evenCounter 1, lengthStep is 8,
                    // which gives false.
                    return lengthStep % 2 != 0
                }
            }
            return false
        }

        /**
         * Decodes an obfuscated string from [codes], [charSource] or [byteSource] into out[0].
         */
        private fun decode(
            base: Int,
            codes: IntArray?,
            charSource: String?,
            byteSource: String?,
            out: Array<Any?>,
        ) {
            // The byte array exists only when byteSource is given; the byte branch below uses it
            // with !!, so a null byteSource there throws.
            val bytes = if (byteSource != null) {
                val step = decodeEvenCounter + 29
                decodeOddCounter = step % 128
                byteSource.toByteArray(charset(""))
            } else {
                null
            }
            // chars is null when charSource is null, and the char branch's !! then throws.
            val chars = charSource?.toCharArray()
            val state = DecodeState()
            var table = alphabet
            // Each table entry is passed as an int to a reflectively resolved static method, and
            // the returned Char replaces it, so the lookups below use the remapped table.
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (position in 0 until length) {
                    val code = table[position]
                    mapped[position] = try {
                        // A registry lookup by id comes first; only when it returns null is the
                        // method loaded with arguments derived from platform calls.
                        var method = MethodRegistry.find(1494790715)
                        if (method == null) {
                            val key = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                            val start = 2359 - KeyEvent.keyCodeFromString("")
                            val size = 24 - Drawable.resolveOpacity(0, 0)
                            val nameStart: Byte = -1
                            val nameLength = (nameStart + 1).toByte()
                            method = MethodRegistry.load(
                                key, start, size, -1249952313, false,
                                decodeName(nameStart.toInt(), nameLength.toShort(), nameLength.toInt()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                            )
                        }
                        (method as Method).invoke(null, code.code) as Char
                    } catch (e: Throwable) {
                        // Reflective calls wrap thrown exceptions, so the cause is rethrown to
                        // give callers the underlying exception.
                        throw e.cause ?: e
                    }
                }
                val step = decodeEvenCounter + 31
                decodeOddCounter = step % 128
                table = mapped
            }
            // The offset is obtained from charOffset through another reflective method and is
            // subtracted from every decoded character in all three branches.
            val offsetSeed = charOffset
            val offset = try {
                var method = MethodRegistry.find(-384480207)
                if (method == null) {
                    val key = View.MeasureSpec.getSize(0).toChar()
                    val start = 1785 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val size = View.MeasureSpec.getMode(0) + 66
                    val nameStart: Byte = -1
                    val nameLength = (nameStart + 1).toByte()
                    method = MethodRegistry.load(
                        key, start, size, 91407309, false,
                        decodeName(nameStart.toInt(), nameLength.toShort(), nameLength + 2),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                    )
                }
                (method as Method).invoke(null, offsetSeed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The byte-branch loop has no local increment of state.index, so it ends only when the
            // invoked method changes state, which it receives twice.
            if (useByteInput) {
                state.length = bytes!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val step = decodeOddCounter + 107
                    decodeEvenCounter = step % 128
                    // The parity of the step counter picks the branch for each character, and the
                    // counter advances every iteration, so consecutive characters can take
                    // different branches.
                    if (step % 2 != 0) {
                        decoded[state.index] =
                            (table!![bytes[(state.length - 1) % state.index] / base].code - offset).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            var method = MethodRegistry.find(1480978687)
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val key = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 38111).toChar()
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val start = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 1606
                                val size = 35 - (ViewConfiguration.getLongPressTimeout() shr 16)
                                val nameStart: Byte = -1
                                val nameLength = (nameStart + 1).toByte()
                                method = MethodRegistry.load(
                                    key, start, size, -1272807677, false,
                                    decodeName(nameStart.toInt(), nameLength.toShort(), nameLength + 1),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                                )
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Bytes are read in reverse: with length 3, index 0 reads byte 2 and index
                        // 2 reads byte 0; base is added to form the table index.
                        decoded[state.index] =
                            (table!![bytes[state.length - 1 - state.index] + base].code - offset).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            var method = MethodRegistry.find(1480978687)
                            if (method == null) {
                                val key = ((ViewConfiguration.getTapTimeout() shr 16) + 38112).toChar()
                                val start = 1606 - (ViewConfiguration.getScrollBarSize() shr 8)
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val size = 35 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                                val nameStart: Byte = -1
                                val nameLength = (nameStart + 1).toByte()
                                method = MethodRegistry.load(
                                    key, start, size, -1272807677, false,
                                    decodeName(nameStart.toInt(), nameLength.toShort(), nameLength + 1),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                                )
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Returning here keeps the char and int-array branches from overwriting out[0].
                out[0] = String(decoded)
                return
            }
            // The char branch reads characters in reverse and subtracts base from each character
            // code to get the table index.
            if (useCharInput) {
                val step = decodeOddCounter + 27
                decodeEvenCounter = step % 128
                state.length = chars!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded[state.index] =
                        (table!![chars[state.length - 1 - state.index].code - base].code - offset).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = MethodRegistry.find(1480978687)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val key = (uptimeMillis.compareTo(0L) + 38111).toChar()
                            val start = (ViewConfiguration.getEdgeSlop() shr 16) + 1606
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val size = 36 - elapsedRealtime.compareTo(0L)
                            val nameStart: Byte = -1
                            val nameLength = (nameStart + 1).toByte()
                            method = MethodRegistry.load(
                                key, start, size, -1272807677, false,
                                decodeName(nameStart.toInt(), nameLength.toShort(), nameLength + 1),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java),
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }
            // The int-array branch is the only one that advances state.index itself. With codes
            // [130, 131] and base 127, index 0 reads table[4] and index 1 reads table[3], each
            // then reduced by offset.
            state.length = codes!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] =
                    (table!![codes[state.length - 1 - state.index] - base].code - offset).toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        /**
         * Setting both flags true means that decode, as initialized here, takes the byte branch.
         */
        internal fun initAlphabet() {
            alphabet = charArrayOf()
            charOffset = -209761790
            useCharInput = true
            useByteInput = true
        }

        /**
         * Builds a reflective method name from [nameTable].
         */
        private fun decodeName(offset: Int, halfLength: Short, seed: Int): String {
            // The output has 2 * halfLength + 1 bytes. When halfLength is 0, as in every call
            // shown, last is 0: one byte is written and the method returns before indexing table.
            var value = seed + 102
            val table = nameTable
            val last = halfLength * 2
            var position = offset + 4
            val nameBytes = ByteArray(last + 1)
            var index = 0
            // With no table, the starting value comes from position and last instead of seed.
            if (table == null) {
                value = -position + last
            }
            while (true) {
                nameBytes[index] = value.toByte()
                if (index == last) {
                    // Each byte is widened as unsigned 0..255 before becoming a char, so negative
                    // bytes map to the upper half of that range.
                    return String(CharArray(nameBytes.size) { (nameBytes[it].toInt() and 0xFF).toChar() })
                }
                // Each next byte is the previous value minus the next table entry, so the table is
                // read from offset + 5 onward.
                position++
                index++
                value = -table!![position] + value
            }
        }

        /**
         * Runs first in the companion initializer, ahead of the counter resets and initAlphabet.
         */
        internal fun initNameTable() {
            nameTable = byteArrayOf()
            nameTableKey = 217
        }
    }
}
