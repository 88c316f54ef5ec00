/*
 * Matches an input string against a regular expression whose text is built at runtime rather than
 * held as a literal. getSDKAppID asks decodeReflectively for the pattern. decodeReflectively turns
 * each source character into a long through a helper Method fetched via atd.e.ChallengeResult,
 * folds that long with a key derived from xorKey, and narrows the results back into characters. An
 * onCompletion object carries the seed and the current position between helper calls, and the
 * helper, not the loop, moves the position forward. decodeString builds the name argument for
 * those lookups from decodeTable, so init must have run first.
 */
package atd.k

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import atd.ay.onCompletion
import atd.e.ChallengeResult
import java.lang.reflect.Method

object ChallengeResultCancelled {
    /**
     * Table that decodeString subtracts entries from; initDecodeTable sets it during init.
     */
    private var decodeTable: ByteArray? = null
    private var decodeSeed: Int = 0
    /**
     * callCounter and callCounterAlt are each recomputed from the other modulo 128 on every step,
     * and the parity of their sums picks which branch runs.
     */
    private var callCounter: Int = 0
    private var callCounterAlt: Int = 0
    /**
     * Same role as the call counters, but for getSDKAppID.
     */
    private var transactionState: Int = 0
    private var transactionStateAlt: Int = 0
    /**
     * Never used on its own: each use first xors it with a second constant, and that result is
     * what decoded values are combined with.
     */
    private var xorKey: Long = 0L

    /**
     * Runs once, when the object is first accessed, so the table, counters and key are set before
     * getSDKAppID can run.
     */
    init {
        decodeSeed = 0
        initDecodeTable()
        callCounter = 0
        callCounterAlt = 1
        transactionState = 0
        transactionStateAlt = 1
        xorKey = 7581725507492870615L
    }

    // Checks the value against a pattern that is decoded at runtime.
    @JvmStatic
    fun getSDKAppID(sdkAppId: String): Boolean {
        // TextUtils.indexOf finds nothing in an empty string and returns -1, so the seed is 53849;
        // decodeReflectively stores it as the starting reference number.
        val seed = 53848 - TextUtils.indexOf("", '0')
        val decoded = arrayOfNulls<Any>(1)
        decodeReflectively("", seed, decoded)
        val pattern = (decoded[0] as String).intern()
        val matches = Regex(pattern).matches(sdkAppId)
        // With transactionStateAlt at its initial 1 the sum is 36, which is even, so the match
        // result is returned rather than the exception.
        val counter = transactionStateAlt + 35
        transactionState = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return matches
    }

    // Decodes a string through helper methods that are resolved by reflection.
    private fun decodeReflectively(s: String, index: Int, arg: Array<Any?>) {
        // Starting from callCounterAlt = 1 the sum is 46, which is even, so the else branch copies
        // the characters.
        val counter = callCounterAlt + 45
        callCounter = counter % 128
        val chars: CharArray
        if (counter % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 5 / 0
            chars = s.toCharArray()
        } else {
            chars = s.toCharArray()
        }
        // Shared state for the helpers: getSDKReferenceNumber holds the running seed and
        // getSDKTransactionID the current index, and each helper call receives this same object as
        // both object arguments.
        val completion = onCompletion()
        completion.getSDKReferenceNumber = index
        val length = chars.size
        val values = LongArray(length)
        completion.getSDKTransactionID = 0
        // The loop never increments the index itself; it ends only because the second helper,
        // which is given completion, advances getSDKTransactionID.
        while (completion.getSDKTransactionID < chars.size) {
            // callCounter does not change inside the loop, so every pass has the same parity and
            // every character takes the same branch; from the values above, 46 + 67 = 113 is odd,
            // so the else branch runs.
            val step = callCounter + 67
            callCounterAlt = step % 128
            if (step % 2 == 0) {
                val position = completion.getSDKTransactionID
                val c = chars[completion.getSDKTransactionID]
                val value = try {
                    // A non-null lookup result is reused; only on null is the Method built through
                    // ChallengeResult.getSDKAppID, from the numbers below and a name from
                    // decodeString.
                    var method = ChallengeResult.getSDKReferenceNumber(1690588225)
                    if (method == null) {
                        val c1 = Color.red(0).toChar()
                        val i3 = TypedValue.complexToFloat(0).compareTo(0.0f) + 1148
                        val i4 = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 32
                        val b: Byte = 0
                        val b1 = b
                        method = ChallengeResult.getSDKAppID(
                            c1, i3, i4, -2002527299, false,
                            decodeString(b.toInt(), b1.toInt(), b1.toShort()),
                            arrayOf(Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, completion, completion) as Long
                } catch (e: Throwable) {
                    // Reflection wraps whatever the helper throws in InvocationTargetException, so
                    // the cause is rethrown to surface the helper's own exception.
                    throw e.cause ?: e
                }
                // Even-parity path: the helper's long is reduced modulo the derived key instead of
                // being xored with it.
                values[position] = value % (xorKey xor 0xeb004f72a5650b49uL.toLong())
                try {
                    var method = ChallengeResult.getSDKReferenceNumber(2109044837)
                    if (method == null) {
                        val c1 = AudioTrack.getMinVolume().compareTo(0.0f).toChar()
                        val i3 = 2359 - View.combineMeasuredStates(0, 0)
                        val i4 = 24 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val b = (decodeSeed and 1).toByte()
                        val b1 = (b - 1).toByte()
                        method = ChallengeResult.getSDKAppID(
                            c1, i3, i4, -1848445031, false,
                            decodeString(b.toInt(), b1.toInt(), b1.toShort()),
                            arrayOf(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, completion, completion)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                val position = completion.getSDKTransactionID
                val c = chars[completion.getSDKTransactionID]
                val value = try {
                    var method = ChallengeResult.getSDKReferenceNumber(1690588225)
                    if (method == null) {
                        val c1 = (Process.myTid() shr 22).toChar()
                        val i3 = 1147 - TextUtils.indexOf("", '0', 0, 0)
                        val i4 = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 32
                        val b: Byte = 0
                        val b1 = b
                        method = ChallengeResult.getSDKAppID(
                            c1, i3, i4, -2002527299, false,
                            decodeString(b.toInt(), b1.toInt(), b1.toShort()),
                            arrayOf(Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, completion, completion) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Odd-parity path: the helper's long is xored with xorKey xor the unsigned
                // constant reinterpreted as a signed Long.
                values[position] = value xor (xorKey xor 0xeb004f72a5650b49uL.toLong())
                try {
                    var method = ChallengeResult.getSDKReferenceNumber(2109044837)
                    if (method == null) {
                        val c1 = Color.argb(0, 0, 0, 0).toChar()
                        val i3 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 2359
                        val i4 = 24 - View.resolveSizeAndState(0, 0, 0)
                        val b = (decodeSeed and 1).toByte()
                        val b1 = (b - 1).toByte()
                        method = ChallengeResult.getSDKAppID(
                            c1, i3, i4, -1848445031, false,
                            decodeString(b.toInt(), b1.toInt(), b1.toShort()),
                            arrayOf(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, completion, completion)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // Second pass turns the stored longs into characters and again depends on the helper to
        // advance the index.
        val array2 = CharArray(length)
        completion.getSDKTransactionID = 0
        while (completion.getSDKTransactionID < chars.size) {
            val step = callCounter + 93
            callCounterAlt = step % 128
            // toInt keeps the low 32 bits and toChar the low 16, so only the bottom 16 bits of
            // each value remain.
            array2[completion.getSDKTransactionID] = values[completion.getSDKTransactionID].toInt().toChar()
            try {
                var method = ChallengeResult.getSDKReferenceNumber(2109044837)
                if (method == null) {
                    val c = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                    val i4 = 2360 - SystemClock.uptimeMillis().compareTo(0L)
                    val i5 = 24 - (ViewConfiguration.getTouchSlop() shr 8)
                    val b = (decodeSeed and 1).toByte()
                    val b1 = (b - 1).toByte()
                    method = ChallengeResult.getSDKAppID(
                        c, i4, i5, -1848445031, false,
                        decodeString(b.toInt(), b1.toInt(), b1.toShort()),
                        arrayOf(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, completion, completion)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The caller reads the result from slot 0 of the array it passed in.
        arg[0] = String(array2)
    }

    /**
     * Builds s * 3 + 1 bytes: the first byte comes from i, and each later byte is the previous one
     * minus the next table entry.
     */
    private fun decodeString(i: Int, b: Int, s: Short): String {
        // Because index is incremented before each read, b = 0 makes the first entry read index 4.
        var index = 3 - b * 2
        var current = 66 - i
        // Every caller here passes s = 0, so last is 0 and the loop returns after one byte without
        // reading the table.
        val last = s * 3
        val bytes = decodeTable
        val obj = ByteArray(last + 1)
        var position = 0
        // Without a table, the starting value is re-based on last rather than taken from i alone.
        if (bytes == null) {
            current = -current + last
        }
        while (true) {
            obj[position] = current.toByte()
            if (position == last) {
                // ISO-8859-1 maps each byte to exactly one character, so the string has last + 1
                // characters.
                return String(obj, Charsets.ISO_8859_1)
            }
            index++
            current = -bytes!![index] + current
            position++
        }
    }

    /**
     * decodeSeed's low bit later supplies the b argument to decodeString in decodeReflectively.
     */
    private fun initDecodeTable() {
        decodeTable = byteArrayOf()
        decodeSeed = 55
    }
}
