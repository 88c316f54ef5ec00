/*
 * Reads one stored device setting and reports it as a boolean device parameter.
 * AuthenticationRequestParameters first calls decode to turn an int array into the store key. It
 * then reads that key from the store and converts the text to a nullable Boolean, wrapping the
 * result in Success or Failure. The companion object holds the shared static state: key table,
 * name bytes and counters, which its init block sets before decode can run. decode runs a 16-round
 * Feistel structure over pairs of ints, with its key transform and round function fetched as
 * reflected Methods through atd.e.ChallengeResult.
 */
package atd.v

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * Device parameter that reads a stored value and reports it as a boolean.
 */
class onCompletion private constructor(
    application: Application,
    private val deviceParametersStore: atd.r.getSDKTransactionID,
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * Public entry point: it builds the store from the Application with atd.r.getDeviceData, so
     * the private constructor only ever receives a ready store.
     */
    constructor(application: Application) : this(
        application = application,
        deviceParametersStore = atd.r.getDeviceData(application)
    )

    /**
     * Works in three steps: decode the store key, look it up, then convert the text to a boolean.
     * Both an absent value and a null conversion end in Failure with NULL_OR_BLANK.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val check = 2 % 2
        // callCounterB plus 49 is stored mod 128 in callCounterA, and its parity picks the branch.
        // From the initial callCounterB of 1, step is 50, which is even, so the first call takes
        // the else branch.
        val step = callCounterB + 49
        callCounterA = step % 128
        val storedValue: String?
        if (step % 2 != 0) {
            val store = deviceParametersStore
            val encoded = intArrayOf()
            // MeasureSpec.getMode keeps only the two top mode bits, so getMode(1) is 0 and length
            // is 13; in the else branch getMode(0) + 14 gives 14.
            val length = 13 shl View.MeasureSpec.getMode(1)
            val out = arrayOfNulls<Any>(1)
            decode(encoded, length, out)
            // decode leaves the key in out[0]; intern returns the canonical instance of that
            // string.
            storedValue = store.getSDKReferenceNumber((out[0] as String).intern())
        } else {
            val store = deviceParametersStore
            val encoded = intArrayOf()
            val length = View.MeasureSpec.getMode(0) + 14
            val out = arrayOfNulls<Any>(1)
            decode(encoded, length, out)
            storedValue = store.getSDKReferenceNumber((out[0] as String).intern())
        }
        if (storedValue != null) {
            // After a first call that left callCounterA at 50, next is 153, callCounterB becomes
            // 25, and the odd value skips the branch below.
            val next = callCounterA + 103
            callCounterB = next % 128
            if (next % 2 == 0) {
                com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(storedValue)
                throw NullPointerException()
            }
            // A null conversion result falls through to the Failure below.
            val flag = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(storedValue)
            if (flag != null) {
                return DeviceParameterResult.Success.BooleanValue(flag)
            }
        }
        // Reached when the store returns no value or the conversion yields null.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {

        /**
         * Source bytes whose values buildName adds as running deltas; set by initNameBytes.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed: Int = 0
        /**
         * Raw key entries. decode writes its transformed entries into new arrays and never
         * reassigns keyTable.
         */
        private var keyTable: IntArray? = null
        /**
         * Each update adds a constant to one counter of a pair and stores the sum mod 128 in the
         * other, so every counter stays in 0..127 and its parity selects a branch.
         */
        private var decodeCounterA: Int = 0
        private var decodeCounterB: Int = 0
        private var initCounterA: Int = 0
        private var initCounterB: Int = 0
        private var callCounterA: Int = 0
        private var callCounterB: Int = 0

        /**
         * The companion init runs once, before any companion member is used, so nameBytes and
         * keyTable are set before any decode call and the counters start at 0 and 1.
         */
        init {
            initNameBytes()
            decodeCounterA = 0
            decodeCounterB = 1
            initCounterA = 0
            initCounterB = 1
            callCounterA = 0
            callCounterB = 1
            initKeyTable()
            ViewConfiguration.getDoubleTapTimeout()
            val step = initCounterB + 57
            initCounterA = step % 128
            val parity = step % 2
        }

        // Decodes an encrypted string block by block into out[0].
        private fun decode(data: IntArray, length: Int, out: Array<Any?>) {
            val check = 2 % 2
            // status holds decode's working state: the block index in getSDKReferenceNumber and
            // the left and right halves in AuthenticationRequestParameters and getDeviceData. The
            // reflected round calls receive status as their arguments.
            val status = atd.ay.getTransactionStatus()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)
            var keys = keyTable
            if (keys != null) {
                val step = decodeCounterB + 37
                decodeCounterA = step % 128
                val parity = step % 2
                val size = keys.size
                // First pass: every key entry goes through a reflected one-int method. The result
                // replaces keys only so that its size sets the length of roundKeys.
                val transformed = IntArray(size)
                var index = 0
                while (index < size) {
                    val round = decodeCounterB + 63
                    decodeCounterA = round % 128
                    if (round % 2 != 0) {
                        val entry = keys[index]
                        val value: Int
                        try {
                            val args = arrayOf<Any?>(entry)
                            // The Method is looked up by the numeric key 209113659. When that
                            // lookup returns null, getSDKAppID is asked for it with a char, an
                            // offset, a count, a second key and the parameter type Integer.TYPE.
                            var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(209113659)
                            if (method == null) {
                                val c = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                val offset = 715 - (ViewConfiguration.getScrollBarSize() shr 8)
                                val count = 33 - TextUtils.indexOf("", '0')
                                val b: Byte = 0
                                val b1: Byte = b
                                method = atd.e.ChallengeResult.getSDKAppID(c, offset, count, -535732793, false,
                                    buildName(b, b1, b1), arrayOf<Class<*>>(Integer.TYPE))
                            }
                            value = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps whatever the target throws in an
                            // InvocationTargetException. Rethrowing the cause surfaces the
                            // original exception, and the throwable itself is rethrown when there
                            // is no cause.
                            throw e.cause ?: e
                        }
                        transformed[index] = value
                        index %= 0
                        continue
                    }
                    val entry = keys[index]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(entry)
                        var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(209113659)
                        if (method == null) {
                            val c = (TextUtils.indexOf("", '0') + 1).toChar()
                            val pointLength = PointF.length(0.0f, 0.0f)
                            // PointF.length(0, 0) is 0, so the sign term is 0 and offset is 715.
                            val offset = 715 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                            val count = android.os.Process.getGidForName("") + 35
                            val b: Byte = 0
                            val b1: Byte = b
                            method = atd.e.ChallengeResult.getSDKAppID(c, offset, count, -535732793, false,
                                buildName(b, b1, b1), arrayOf<Class<*>>(Integer.TYPE))
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                    index++
                }
                keys = transformed
            }
            val size = keys!!.size
            val roundKeys = IntArray(size)
            // Second pass over keyTable. Only this result is copied into roundKeys, using the size
            // taken from the first pass, and both passes start from the same keyTable length.
            var keyCopy = keyTable
            if (keyCopy != null) {
                val copySize = keyCopy.size
                val transformed = IntArray(copySize)
                for (index in 0 until copySize) {
                    val entry = keyCopy[index]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(entry)
                        var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(209113659)
                        if (method == null) {
                            // Color.alpha(0) is 0, so the char is 0. resolveOpacity returns the
                            // shared value when both opacities are equal, so the count is 0 + 34 =
                            // 34.
                            val c = Color.alpha(0).toChar()
                            val offset = TextUtils.indexOf("", "") + 715
                            val count = Drawable.resolveOpacity(0, 0) + 34
                            val b: Byte = 0
                            val b1: Byte = b
                            method = atd.e.ChallengeResult.getSDKAppID(c, offset, count, -535732793, false,
                                buildName(b, b1, b1), arrayOf<Class<*>>(Integer.TYPE))
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                }
                keyCopy = transformed
            }
            System.arraycopy(keyCopy!!, 0, roundKeys, 0, size)
            // The block index restarts at 0, because status keeps its fields between uses.
            status.getSDKReferenceNumber = 0
            while (status.getSDKReferenceNumber < data.size) {
                val step = decodeCounterA + 61
                decodeCounterB = step % 128
                val parity = step % 2
                block[0] = (data[status.getSDKReferenceNumber] shr 16).toChar()
                block[1] = data[status.getSDKReferenceNumber].toChar()
                block[2] = (data[status.getSDKReferenceNumber + 1] shr 16).toChar()
                block[3] = data[status.getSDKReferenceNumber + 1].toChar()
                status.AuthenticationRequestParameters = (block[0].code shl 16) + block[1].code
                status.getDeviceData = (block[2].code shl 16) + block[3].code
                atd.ay.getTransactionStatus.getDeviceData(roundKeys)
                var round = 0
                // Sixteen rounds. Each round XORs the left half with roundKeys[round] and mixes it
                // with getSDKReferenceNumber. A reflected method, keyed 135379975, then takes
                // status, the mixed value, status and status, and returns the new right half,
                // while the old right half moves to the left.
                while (round < 16) {
                    status.AuthenticationRequestParameters = status.AuthenticationRequestParameters xor roundKeys[round]
                    val mixed = atd.ay.getTransactionStatus.getSDKReferenceNumber(status.AuthenticationRequestParameters)
                    val value: Int
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = status
                        args[2] = status
                        args[1] = mixed
                        args[0] = status
                        var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(135379975)
                        if (method == null) {
                            method = atd.e.ChallengeResult.getSDKAppID(ExpandableListView.getPackedPositionType(0L).toChar(),
                                308 - KeyEvent.getModifierMetaStateMask().toByte(),
                                Color.argb(0, 0, 0, 0) + 24, -462015493, false, "",
                                arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Any::class.java, Any::class.java))
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    status.AuthenticationRequestParameters = status.getDeviceData
                    status.getDeviceData = value
                    round++
                    val next = decodeCounterB + 15
                    decodeCounterA = next % 128
                    val nextParity = next % 2
                }
                // This swap undoes the exchange made in the last round. The halves are then XORed
                // with roundKeys[16] and roundKeys[17], so roundKeys needs at least 18 entries.
                val swap = status.AuthenticationRequestParameters
                status.AuthenticationRequestParameters = status.getDeviceData
                status.getDeviceData = swap
                status.getDeviceData = status.getDeviceData xor roundKeys[16]
                status.AuthenticationRequestParameters = status.AuthenticationRequestParameters xor roundKeys[17]
                val left = status.AuthenticationRequestParameters
                val right = status.getDeviceData
                block[0] = (status.AuthenticationRequestParameters ushr 16).toChar()
                block[1] = status.AuthenticationRequestParameters.toChar()
                block[2] = (status.getDeviceData ushr 16).toChar()
                block[3] = status.getDeviceData.toChar()
                atd.ay.getTransactionStatus.getDeviceData(roundKeys)
                // Each block writes four chars at index * 2, matching two ints per block at two
                // chars each.
                chars[status.getSDKReferenceNumber * 2] = block[0]
                chars[status.getSDKReferenceNumber * 2 + 1] = block[1]
                chars[status.getSDKReferenceNumber * 2 + 2] = block[2]
                chars[status.getSDKReferenceNumber * 2 + 3] = block[3]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = status
                    args[0] = status
                    var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(278449499)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = atd.e.ChallengeResult.getSDKAppID(((if (elapsedRealtimeNanos
                                < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 15314).toChar(),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 240,
                            43 - ExpandableListView.getPackedPositionChild(0L), -50380121, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps the first length chars and drops the rest of the last block. For example, 13
            // chars from 4-char blocks needs four blocks, or 16 chars.
            out[0] = String(chars, 0, length)
        }

        /**
         * Called from the companion init after the counters are set, so decode always finds
         * keyTable assigned.
         */
        private fun initKeyTable() {
            keyTable = intArrayOf()
        }

        /**
         * The result has 1 - 3 * b1 bytes and its first byte is b * 4 + 122. With b1 equal to 0
         * the length is 1, so the loop returns after the first byte, before source is read.
         */
        private fun buildName(b: Byte, b1: Byte, b2: Byte): String {
            val length = 1 - b1 * 3
            var index = b2 * 3 + 4
            var value = b * 4 + 122
            val source = nameBytes
            val result = ByteArray(length)
            var position: Int
            // With no nameBytes, value restarts at the start index plus length, and reading begins
            // one index later.
            if (source == null) {
                val start = index
                position = 0
                index++
                value = start + length
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (++position == length) {
                    // Each byte becomes one char with a zero high byte.
                    return String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                }
                // Each later byte is the previous value plus the next nameBytes entry, starting at
                // index b2 * 3 + 4.
                val delta = source!![index]
                index++
                value += delta
            }
        }

        /**
         * Runs first in the companion init, before anything can call buildName.
         */
        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 132
        }
    }
}
