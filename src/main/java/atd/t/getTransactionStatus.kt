/*
 * Supplies one device parameter as a float: AuthenticationRequestParameters decodes a name from
 * the companion's tables, asks the service for that name's text value, and returns a parsed number
 * as a success or anything else as a NULL_OR_BLANK failure. The companion's init fills the keys
 * and tables (initKeys, then initTables) before decode can run. decode reaches its helper routines
 * as reflective Method objects, fetched by id from atd.e.ChallengeResult.getSDKReferenceNumber and
 * built with getSDKAppID when that returns null. The counters and tables live in the companion, so
 * every instance shares and updates them.
 */
package atd.t

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * The application parameter is not stored; only the public constructor uses it, to build the
 * service, so callers pass just the Application.
 */
public class getTransactionStatus private constructor(
    application: Application,
    private val service: atd.r.getSDKTransactionID,
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    public constructor(application: Application) : this(application, atd.r.AuthenticationRequestParameters(application))

    /**
     * Gets its result in three steps: decode writes a name into out[0], the service looks that
     * name up, and the text is parsed as a float.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        var i = 2 % 2
        val out = arrayOfNulls<Any>(1)
        // Each argument mixes a constant with a platform call on fixed inputs; decode uses seed
        // for the length lookup, offset for the start index, delta and mask for each character,
        // and key for the first character.
        decode(
            18 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            KeyEvent.keyCodeFromString("").toShort(),
            (114 - Color.green(0)).toByte(),
            -65585770 - TextUtils.lastIndexOf("", '0'),
            -173753572 - MotionEvent.axisFromString(""),
            out,
        )
        // The decoded name is interned before the lookup; a null answer from the service skips
        // straight to the failure return.
        val sDKReferenceNumber = service.getSDKReferenceNumber((out[0] as String).intern())
        if (sDKReferenceNumber != null) {
            i = indexC + 25
            indexD = i % 128
            i %= 2
            // toFloatOrNull returns null for blank or non-numeric text, so "12.5" becomes 12.5f
            // while "abc" falls through to the failure below.
            val value = sDKReferenceNumber.toFloatOrNull()
            if (value != null) {
                val result = DeviceParameterResult.Success.FloatValue(value)
                i = indexD + 17
                indexC = i % 128
                if (i % 2 != 0) {
                    throw NullPointerException()
                }
                return result
            }
        }
        // A null value and unparseable text both end here with the same reason.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Holds no state; the Byte argument is ignored and the public constructor only delegates to
     * the private one.
     */
    public class Marker private constructor() {
        public constructor(marker: Byte) : this()
    }

    private companion object {
        private var keyOffset: Int = 0
        /**
         * Read by lookupName for the running sums that build reflective method names; decode needs
         * it non-null because it reads keyTable!!.size.
         */
        private var keyTable: ByteArray? = null
        /**
         * Never assigned in this file, so it stays null; decode reads it only when byteTable is
         * null.
         */
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = null
        private var keyXor: Int = 0
        private var keyMask: Int = 0
        private var sealValue: Int = 0
        private var counterA: Int = 0
        private var counterB: Int = 0
        private var indexA: Int = 0
        private var indexB: Int = 0
        private var indexC: Int = 0
        private var indexD: Int = 0

        /**
         * The property initializers above run before this block, so these assignments win;
         * initKeys must precede any decode call because lookupName reads keyTable.
         */
        init {
            initKeys()
            counterA = 0
            counterB = 1
            indexA = 0
            indexB = 1
            indexC = 0
            indexD = 1
            initTables()
            // Results of these platform calls and of the Marker construction are discarded.
            ViewConfiguration.getScrollBarSize()
            ViewConfiguration.getKeyRepeatDelay()
            TextUtils.getOffsetBefore("", 0)
            TextUtils.getOffsetAfter("", 0)
            ViewConfiguration.getScrollBarFadeDuration()
            Marker(0.toByte())
            val step = indexB + 117
            indexA = step % 128
            val parity = step % 2
        }

        // Decodes an encoded string from the tables and stores it in out[0].
        private fun decode(seed: Int, delta: Short, mask: Byte, offset: Int, key: Int, out: Array<Any?>) {
            val parity = 2 % 2
            // Tracks the decode: AuthenticationRequestParameters is the table index, getDeviceData
            // the previous character, getSDKTransactionID the current one, and
            // getSDKReferenceNumber the loop counter.
            val state = atd.ay.ChallengeResultCompleted()
            val builder = StringBuilder()
            val xorKey = keyXor
            // The character count comes from a reflective call on (seed, keyXor); a cached Method
            // is reused, otherwise one is built from the id, range and name arguments below.
            var count: Int = try {
                var method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736)
                if (method == null) {
                    val length = PointF.length(0.0f, 0.0f)
                    val id = (11032 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar()
                    val start = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2022
                    val elapsed = SystemClock.elapsedRealtimeNanos()
                    val size = 22 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
                    val zero = 0.toByte()
                    method = atd.e.ChallengeResult.getSDKAppID(
                        id, start, size, -395349068, false,
                        lookupName(zero.toShort(), zero.toInt(), keyTable!!.size.toByte().toInt()),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                    )
                }
                (method as Method).invoke(null, seed, xorKey) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps errors in InvocationTargetException, so the cause is
                // rethrown to surface the helper's own exception; errors with no cause are
                // rethrown as they are.
                throw e.cause ?: e
            }
            // A count of -1 means the length must be read from the tables instead; lookup then
            // becomes 1 and shifts the start index by one.
            val lookup = if (count == -1) 1 else 0
            if (lookup != 0) {
                var table = byteTable
                if (table != null) {
                    val length = table.size
                    val mapped = ByteArray(length)
                    // Passes each byte through a one-argument reflective helper; the mapped copy
                    // is local, and byteTable keeps its original bytes.
                    for (index in 0 until length) {
                        val step = counterA + 45
                        counterB = step % 128
                        val stepParity = step % 2
                        val value = table[index]
                        val converted = try {
                            var method = atd.e.ChallengeResult.getSDKReferenceNumber(284189654)
                            if (method == null) {
                                val id = (android.os.Process.myPid() shr 22).toChar()
                                val start = (ViewConfiguration.getScrollBarSize() shr 8) + 2602
                                val size = 27 - Gravity.getAbsoluteGravity(0, 0)
                                val zero = 0.toByte()
                                val zeroCopy = zero
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    id, start, size, -57152470, false,
                                    lookupName(zero.toShort(), zeroCopy.toInt(), zeroCopy.toInt()),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                                )
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = converted
                    }
                    table = mapped
                }
                if (table != null) {
                    // counterA stays 0 after init, so step is 49, which is odd, and the else
                    // branch at 181 is taken.
                    val step = counterA + 49
                    counterB = step % 128
                    val mixed: Int
                    if (step % 2 == 0) {
                        val source = byteTable
                        val tableKey = keyMask
                        val position = try {
                            var method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736)
                            if (method == null) {
                                val elapsed = SystemClock.elapsedRealtimeNanos()
                                val id = (11033 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)).toChar()
                                val start = 2022 - (KeyEvent.getMaxKeyCode() shr 16)
                                val size = 21 - TextUtils.getOffsetBefore("", 0)
                                val zero = 0.toByte()
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    id, start, size, -395349068, false,
                                    lookupName(zero.toShort(), zero.toInt(), keyTable!!.size.toByte().toInt()),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                                )
                            }
                            (method as Method).invoke(null, offset, tableKey) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed = (source!![position] - 1412177169348730891L).toInt().toByte() *
                            (keyXor.toLong() xor 0x13990fa74af2a00bL).toInt()
                    } else {
                        val source = byteTable
                        val tableKey = keyMask
                        // The position comes from the same helper as the first count lookup,
                        // called here on (offset, keyMask).
                        val position = try {
                            var method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736)
                            if (method == null) {
                                val complex = TypedValue.complexToFloat(0)
                                val id = (11032 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1)).toChar()
                                val start = Drawable.resolveOpacity(0, 0) + 2022
                                val size = TextUtils.indexOf("", "", 0, 0) + 21
                                val zero = 0.toByte()
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    id, start, size, -395349068, false,
                                    lookupName(zero.toShort(), zero.toInt(), keyTable!!.size.toByte().toInt()),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                                )
                            }
                            (method as Method).invoke(null, offset, tableKey) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The length is the stored byte XORed with the 64-bit constant and cut to
                        // a byte, plus keyXor XORed with the same constant.
                        mixed = (source!![position].toLong() xor 0x13990fa74af2a00bL).toInt().toByte() +
                            (keyXor.toLong() xor 0x13990fa74af2a00bL).toInt()
                    }
                    // Cutting to a signed byte keeps count within -128..127, so only 1..127
                    // produce text.
                    count = mixed.toByte().toInt()
                } else {
                    // The short-table path indexes at offset plus the unmasked keyMask and adds
                    // the unmasked keyXor, cut to a short.
                    count = ((shortTable!![offset + (keyMask.toLong() xor 0x13990fa74af2a00bL).toInt()].toLong() xor
                        0x13990fa74af2a00bL).toInt().toShort() +
                        (keyXor.toLong() xor 0x13990fa74af2a00bL).toInt()).toShort().toInt()
                }
            }
            // When count is zero or negative, nothing is appended and the builder stays empty.
            if (count > 0) {
                // Start index is offset + count - 2 + unmasked keyMask + lookup; the loop below
                // reads the table backwards from here.
                state.AuthenticationRequestParameters = offset + count - 2 +
                    (keyMask.toLong() xor 0x13990fa74af2a00bL).toInt() + lookup
                val seal = sealValue
                // A reflective helper receives the state, key, sealValue and builder and returns
                // the StringBuilder, which then gets the first character from the state.
                val appended = try {
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(-955226012)
                    if (method == null) {
                        val volume = AudioTrack.getMinVolume()
                        val id = ((if (volume > 0.0f) 1 else if (volume == 0.0f) 0 else -1) + 23953).toChar()
                        val start = 2873 - KeyEvent.getDeadChar(0, 0)
                        val size = 23 - (android.os.Process.myPid() shr 22)
                        val zero = 0.toByte()
                        val zeroCopy = zero
                        method = atd.e.ChallengeResult.getSDKAppID(
                            id, start, size, 729278360, false,
                            lookupName(zero.toShort(), zeroCopy.toInt(), (zeroCopy + 1).toByte().toInt()),
                            arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, state, key, seal, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.getSDKTransactionID)
                state.getDeviceData = state.getSDKTransactionID
                // The XORed copy is never read; only its nullness decides useBytes, and the loop
                // XORs each value from byteTable itself.
                var table = byteTable
                if (table != null) {
                    val length = table.size
                    val mapped = ByteArray(length)
                    for (index in 0 until length) {
                        mapped[index] = (table[index].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                    }
                    table = mapped
                }
                val useBytes = if (table != null) 1 else 0
                // Starts at 1 because the first character is already appended, so the loop adds
                // count - 1 more; count 5 gives four more and five in total.
                state.getSDKReferenceNumber = 1
                while (state.getSDKReferenceNumber < count) {
                    // With counterA at 0, step is 13, which is odd, so the else-if branches at 263
                    // are the ones taken.
                    val step = counterA + 13
                    counterB = step % 128
                    if (step % 2 == 0) {
                        val fault = 17 / 0
                        if (useBytes == 0) {
                            val shortValue = (shortTable!![state.AuthenticationRequestParameters--].toLong() xor
                                0x13990fa74af2a00bL).toInt().toShort()
                            state.getSDKTransactionID =
                                (state.getDeviceData.code + ((shortValue + delta).toShort().toInt() xor mask.toInt())).toChar()
                        } else {
                            val byteValue = (byteTable!![state.AuthenticationRequestParameters--].toLong() xor
                                0x13990fa74af2a00bL).toInt().toByte()
                            state.getSDKTransactionID =
                                (state.getDeviceData.code + ((byteValue + delta).toByte().toInt() xor mask.toInt())).toChar()
                        }
                    } else if (useBytes == 0) {
                        // Each character is the previous code plus ((value + delta) cut to width,
                        // XOR mask); previous 'A' (65), sum 3 and mask 1 give 3 xor 1 = 2, so 67,
                        // 'C'. The post-decrement reads at the current index and then moves one
                        // slot down.
                        val shortValue = (shortTable!![state.AuthenticationRequestParameters--].toLong() xor
                            0x13990fa74af2a00bL).toInt().toShort()
                        state.getSDKTransactionID =
                            (state.getDeviceData.code + ((shortValue + delta).toShort().toInt() xor mask.toInt())).toChar()
                    } else {
                        val byteValue = (byteTable!![state.AuthenticationRequestParameters--].toLong() xor
                            0x13990fa74af2a00bL).toInt().toByte()
                        state.getSDKTransactionID =
                            (state.getDeviceData.code + ((byteValue + delta).toByte().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.getSDKTransactionID)
                    state.getDeviceData = state.getSDKTransactionID
                    state.getSDKReferenceNumber++
                }
            }
            // The caller reads its result from out[0].
            out[0] = builder.toString()
        }

        /**
         * Sets the masks and seal that decode unmasks with the 64-bit constant; an empty but
         * non-null byteTable steers decode to the byte paths rather than shortTable.
         */
        fun initTables() {
            keyMask = 1226465890
            keyXor = 1257414659
            sealValue = 1084876124
            byteTable = byteArrayOf()
        }

        // Builds the name used for the reflective method lookup from keyTable.
        private fun lookupName(lengthSeed: Short, indexSeed: Int, base: Int): String {
            // Characters are running sums: each one is the previous value plus the next keyTable
            // byte, starting from base + 97.
            var current = base + 97
            val doubled = lengthSeed * 2
            var index = indexSeed * 4 + 4
            val source = keyTable
            // The array holds 1 - 2 * lengthSeed slots, and last is its final index; every caller
            // passes 0, giving one slot, and the loop returns on its first pass without reading
            // source.
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var pos = -1
            // Without keyTable, the start value is recomputed from the index and the last position
            // instead of base.
            if (source == null) {
                var next = index
                next++
                pos = -1
                current = index + last
                index = next
            }
            while (true) {
                pos++
                result[pos] = current.toByte()
                if (pos == last) {
                    // The hibyte constructor with 0 maps each byte to a char in 0..255, treating
                    // negative bytes as unsigned.
                    return java.lang.String(result, 0).toString()
                }
                val step = source!![index]
                index++
                current = step + current
            }
        }

        /**
         * Must run before decode, whose name lookups read keyTable!!.size and fail on null.
         */
        fun initKeys() {
            keyTable = byteArrayOf()
            keyOffset = 140
        }
    }
}
