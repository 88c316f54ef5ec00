/*
 * Produces an integer device parameter by decoding a key string, reading the value stored under it
 * through a ValueReader, and converting the result to an Int. AuthenticationRequestParameters
 * picks one of two decodeString calls by the parity of a shared counter, passes the read string to
 * a static helper and wraps its output in a success or failure result. decodeString rebuilds
 * characters from a char table, a reflected delta and a reflected index-advancing call, while
 * decodeName builds the string passed to MethodCache.load. All counters and tables live in the
 * companion object, so every instance shares them and the companion's init blocks run before any
 * decoding.
 */
package core.parameters

import android.app.Application
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

import core.decoding.DecodeState
import core.reader.ApplicationValueReader
import core.reader.ValueReader
import core.reflection.MethodCache

import java.lang.reflect.Method

/**
 * Reads a value under a decoded key and returns it as an integer device parameter.
 */
internal class IntValueParameter private constructor(
    application: Application,
    private val reader: ValueReader
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * Delegates to the private constructor with an ApplicationValueReader built from the same
     * application; the application itself is not stored in a field.
     */
    constructor(application: Application) : this(application, ApplicationValueReader(application))

    /**
     * Returns Failure with NULL_OR_BLANK when the reader yields null or when getSDKReferenceNumber
     * returns null; otherwise the helper's string is parsed with toInt and wrapped as an IntValue.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // The parity of keySeed + 125 picks the branch: with keySeed at its initial 0 the sum is
        // 125, which is odd, so the else branch runs and buildKeyIndex becomes 125 % 128 = 125.
        val first = keySeed + 125
        buildKeyIndex = first % 128
        val value: String = if (first % 2 == 0) {
            // decodeString writes its result into part[0], a one-slot array used as an
            // out-parameter, and the cast to String relies on that slot being filled.
            val part = arrayOfNulls<Any>(1)
            decodeString(
                49 / ExpandableListView.getPackedPositionGroup(0L),
                null,
                null,
                "",
                part)
            // The decoded key is interned and handed to the reader, and a null read leaves the
            // method early with a failure.
            reader.read((part[0] as String).intern())
                ?: return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        } else {
            // Same as the other branch except for the first argument, which decodeString uses as
            // the shift applied to table indices.
            val part = arrayOfNulls<Any>(1)
            decodeString(
                127 - ExpandableListView.getPackedPositionGroup(0L),
                null,
                null,
                "",
                part)
            reader.read((part[0] as String).intern())
                ?: return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
        // A null from getSDKReferenceNumber falls through the elvis operator to the failure below.
        return com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKReferenceNumber(value)?.let {
            // Parse as an integer, wrap in a success type
            val result = DeviceParameterResult.Success.IntValue(it.toInt())
            // Advances buildKeyIndex again only on success, and % 128 keeps it within 0..127 while
            // keySeed stays non-negative.
            val next = keySeed + 107
            buildKeyIndex = next % 128
            result
        } ?:
        // The value is not a number, return a failure
        DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * Set together with seed by initByteTable from the first init block; decodeName only
         * checks it for null before reading from it.
         */
        private var byteTable: ByteArray? = null
        /**
         * decodeString uses seed and 3 as nameOffset, so with 61 the offset is 1 and nameStart is
         * -1.
         */
        private var seed: Int = 0

        /**
         * Companion initializers run in declaration order, so this block runs before cursorA
         * through flagB get their defaults and only touches the two fields declared above it.
         */
        init {
            initByteTable()
        }

        private var cursorA: Int = 0
        private var cursorB: Int = 1
        private var stepValue: Int = 0
        private var stepSeed: Int = 1
        private var keySeed: Int = 0
        private var buildKeyIndex: Int = 1
        private var charTable: CharArray? = null
        private var counter: Int = 0
        private var flagA: Boolean = false
        private var flagB: Boolean = false

        /**
         * Runs after the fields above are given their defaults, so the values initCharTable
         * assigns are not overwritten by those initializers.
         */
        init {
            initCharTable()
            ViewConfiguration.getEdgeSlop()
            // stepSeed starts at 1, so stepValue becomes 38 % 128 = 38.
            val step = stepSeed + 37
            stepValue = step % 128
        }

        private fun initByteTable() {
            byteTable = ByteArray(0)
            seed = 61
        }

        private fun initCharTable() {
            charTable = CharArray(0)
            counter = -209761720
            // With flagA true, decodeString always takes its key branch, and the flagB and
            // finalAnswer paths are reached only while flagA is false.
            flagB = true
            flagA = true
        }

        /**
         * Decodes an encoded string from [key], [encodedString] or [finalAnswer] and stores it in part[0].
         */
        @JvmStatic
        private fun decodeString(
            numTimes: Int,
            finalAnswer: IntArray?,
            encodedString: String?,
            key: String?,
            part: Array<Any?>
        ) {
            // An odd sum throws NullPointerException before any work; on the first call cursorB is
            // 1, so the sum is 54, even, and cursorA becomes 54.
            val first = cursorB + 53
            cursorA = first % 128
            if (first % 2 != 0) {
                throw NullPointerException()
            }
            // ka is consumed only by the flagA branch, and va only by the flagB branch.
            val ka: ByteArray? = if (key != null) (key as java.lang.String).getBytes("") else null
            val va: CharArray? = if (encodedString != null) {
                val second = cursorA + 123
                cursorB = second % 128
                val chars = encodedString.toCharArray()
                val third = cursorA + 63
                cursorB = third % 128
                chars
            } else {
                null
            }
            // state carries index and length between the loops here and the reflected advancing
            // call, so both work on the same counter.
            val state = DecodeState()
            // When charTable is non-null each char is mapped through a reflected Int-to-Char call
            // and the mapped copy replaces table for this call only, leaving charTable unchanged;
            // with the empty array from initCharTable the loop body never runs.
            var table = charTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    val c = table[i]
                    decoded[i] = try {
                        val args = arrayOf<Any?>(c.code)
                        // find returns a cached Method or null, and on null the method is loaded
                        // from the computed arguments and the string built by decodeName.
                        var method = MethodCache.find(1494790715)
                        if (method == null) {
                            val nameChar = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                            val nameFrom = 2359 - Drawable.resolveOpacity(0, 0)
                            val nameLength = 24 - KeyEvent.normalizeMetaState(0)
                            val nameOffset: Byte = 0
                            val nameStart = (nameOffset - 1).toByte()
                            method = MethodCache.load(nameChar, nameFrom, nameLength, -1249952313, false,
                                decodeName(nameOffset, nameStart.toInt(), (nameStart + 1).toByte().toInt()),
                                arrayOf<Class<*>>(Integer.TYPE))
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps the callee's exception, so its cause is rethrown; a
                        // throwable with no cause is rethrown as it is.
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }
            // delta comes from a reflected Int-to-Int call on counter and is subtracted from each
            // looked-up char code, or in one path divides it.
            val delta = try {
                val args = arrayOf<Any?>(counter)
                var method = MethodCache.find(-384480207)
                if (method == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val nameChar = (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val nameFrom = 1784 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                    val nameLength = 66 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val nameOffset: Byte = 2
                    val nameStart = (nameOffset - 3).toByte()
                    method = MethodCache.load(nameChar, nameFrom, nameLength, 91407309, false,
                        decodeName(nameOffset, nameStart.toInt(), (nameStart + 1).toByte().toInt()),
                        arrayOf<Class<*>>(Integer.TYPE))
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Output is built from ka read back to front: for a length of 3, index 0 reads ka[2]
            // and index 1 reads ka[1]. Each byte plus numTimes is the table index, and that char's
            // code minus delta is the output char.
            if (flagA) {
                state.length = ka!!.size
                val ba = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val step = cursorA + 125
                    cursorB = step % 128
                    // Bytes are signed, so a ka value above 127 enters the index as a negative
                    // number before numTimes is added.
                    ba[state.index] = (table!![ka[state.length - 1 - state.index] + numTimes].code - delta).toChar()
                    // The reflected method advances state.index
                    try {
                        // Both arguments are the same DecodeState, and without this advance the
                        // while loop would not end.
                        val args = arrayOf<Any?>(state, state)
                        var method = MethodCache.find(1480978687)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val nameChar = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 38112).toChar()
                            val nameFrom = 1606 - (ViewConfiguration.getScrollBarSize() shr 8)
                            val nameLength = 35 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                            val nameOffset = (seed and 3).toByte()
                            val nameStart = (-nameOffset).toByte()
                            method = MethodCache.load(nameChar, nameFrom, nameLength, -1272807677, false,
                                decodeName(nameOffset, nameStart.toInt(), (nameStart + 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The result is returned through part[0] rather than as a return value.
                part[0] = String(ba)
                return
            }
            if (flagB) {
                val step = cursorA + 73
                cursorB = step % 128
                // Reads va back to front and subtracts numTimes from each char code to get the
                // table index, then subtracts delta as in the key branch.
                state.length = va!!.size
                val ba = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    ba[state.index] =
                        (table!![va[state.length - 1 - state.index].code - numTimes].code - delta).toChar()
                    // The reflected method advances state.index
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = MethodCache.find(1480978687)
                        if (method == null) {
                            val nameChar = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 38112).toChar()
                            val length = PointF.length(0.0f, 0.0f)
                            val nameFrom = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 1606
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val nameLength = 36 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                            val nameOffset = (seed and 3).toByte()
                            val nameStart = (-nameOffset).toByte()
                            method = MethodCache.load(nameChar, nameFrom, nameLength, -1272807677, false,
                                decodeName(nameOffset, nameStart.toInt(), (nameStart + 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                part[0] = String(ba)
                return
            }
            // Reached only when both flags are false, and finalAnswer must then be non-null.
            // cursorB is not changed in this loop, so every iteration takes the same branch: with
            // cursorB at 1, step is 76, even, and the back-to-front read advances index by one.
            state.length = finalAnswer!!.size
            val ba = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                val step = cursorB + 75
                cursorA = step % 128
                val next: Int
                if (step % 2 != 0) {
                    ba[state.index] =
                        (table!![finalAnswer[state.length / state.index] * numTimes].code / delta).toChar()
                    next = state.index shr 1
                } else {
                    ba[state.index] =
                        (table!![finalAnswer[state.length - 1 - state.index] - numTimes].code - delta).toChar()
                    next = state.index + 1
                }
                state.index = next
            }
            part[0] = String(ba)
        }

        /**
         * Builds a method name from [byteTable], starting at [start].
         */
        @JvmStatic
        private fun decodeName(
            base: Byte,
            start: Int,
            count: Int
        ): String {
            // Produces last + 1 bytes where last = count * 2: the first is base + 102, negated and
            // offset by last when byteTable is null, and each later byte is the previous value
            // minus byteTable[position].
            val table: ByteArray? = byteTable
            val last = count * 2
            var value = base + 102
            // position is incremented before each read, so the first byte taken from byteTable
            // sits at start + 5, and a count of 0 returns after one byte without reading
            // byteTable.
            var position = start + 4
            val out = ByteArray(last + 1)
            if (table == null) {
                value = -value + last
            }
            var index = 0
            while (true) {
                out[index] = value.toByte()
                position++
                if (index == last) {
                    // This String constructor sets each char's high byte to 0 and its low byte
                    // from the array, so bytes map to chars 0..255 without a charset.
                    return java.lang.String(out, 0).toString()
                }
                index++
                value = -table!![position] + value
            }
        }
    }
}
