/*
 * Reports a stored device value as a boolean parameter: a key string comes from decode, the value
 * provider looks it up, and getSDKTransactionID converts the value into the result. decode builds
 * that key from the companion charTable. It maps each table char, copies a window of it, and
 * chains each char with the previous output char. It can then rotate, reverse and subtract a
 * shift. The char-level steps are methods fetched from ChallengeResult by numeric id, resolved
 * through ChallengeResult.getSDKAppID when that lookup returns null. The companion counters are
 * shared by all instances, kept modulo 128, and set by the init block.
 */
package atd.t

import android.app.Application
import android.graphics.Color
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.ay.ChallengeStatusReceiver
import atd.e.ChallengeResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import java.lang.reflect.Method

/**
 * Device parameter that reads a stored value and reports it as a boolean.
 */
class getAdditionalDetails private constructor(
    application: Application,
    private val valueProvider: atd.r.getSDKTransactionID
) : getSDKAppID() {

    /**
     * The public constructor wires in atd.r.AuthenticationRequestParameters as the provider; the
     * private one accepts any atd.r.getSDKTransactionID.
     */
    constructor(application: Application) : this(
        application,
        atd.r.AuthenticationRequestParameters(application)
    )

    /**
     * Succeeds only when the provider returns a value and the conversion of that value is
     * non-null; either null ends in the same NULL_OR_BLANK failure, so the two cases cannot be
     * told apart by the caller.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // With the initial flagD of 1, flagC becomes 68.
        val entryStep = flagD + 67
        flagC = entryStep % 128

        val params = intArrayOf()
        val decoded = arrayOfNulls<Any>(1)
        // decode writes its string into decoded[0]; reverse is true here, so the combined chars
        // are reversed before any shift is subtracted.
        decode(true, "", params, decoded)
        // The cast needs decode to have filled slot 0; a null from the provider means no stored
        // value.
        val value = valueProvider.getSDKReferenceNumber((decoded[0] as String).intern())
        if (value != null) {
            val parsed = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(value)
            if (parsed != null) {
                // On success flagD is derived from flagC, e.g. 68 + 33 gives 101.
                flagD = (flagC + 33) % 128
                return DeviceParameterResult.Success.BooleanValue(parsed)
            }
        }

        val result: DeviceParameterResult = DeviceParameterResult.Failure(
            DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
        )
        // When flagD + 59 is odd this throws instead of returning the failure; with flagD of 1 it
        // is 60, so the failure is returned.
        val exitStep = flagD + 59
        flagC = exitStep % 128
        if (exitStep % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Companion state is shared by every instance and every call.
     */
    companion object {
        /**
         * Source chars for decode; when non-null, decode first maps every entry into a fresh
         * array, leaving this one unchanged.
         */
        private var charTable: CharArray? = null
        /**
         * Key bytes read by buildKeyString from index start + 5 upward.
         */
        private var cachedKey: ByteArray? = null
        /**
         * counterB's parity picks decode's rotation branch, and the reverse loop rewrites
         * counterB, so one call can change the next call's branch.
         */
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var flagA: Int = 0
        private var flagB: Int = 1
        /**
         * flagC and flagD are stepped by AuthenticationRequestParameters; flagA and flagB by the
         * init block.
         */
        private var flagC: Int = 0
        private var flagD: Int = 1

        private var cipherSeed: Int = 0

        /**
         * Decodes a string from the character table; the decoding steps are
         * resolved at runtime through reflection.
         */
        private fun decode(
            reverse: Boolean, input: String?, params: IntArray, result: Array<Any?>
        ) {
            // ISO-8859-1 gives one byte per char; a null input skips the combination step
            // entirely.
            val src = input?.toByteArray(charset("ISO-8859-1"))
            val objRef = ChallengeStatusReceiver()
            // params must hold at least four values: window offset, output length, amount
            // subtracted per char, and rotation count.
            val offset = params[0]
            val len = params[1]
            val shiftAmount = params[2]
            val rotationShift = params[3]

            var table = charTable
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val ch = table[index]
                    mapped[index] = try {
                        // Fetched by numeric id; when that yields null, the method is resolved
                        // from platform-derived values and a name built by buildKeyString.
                        var method: Any? = ChallengeResult.getSDKReferenceNumber(2105357197)
                        if (method == null) {
                            val first = ((ViewConfiguration.getTouchSlop() shr 8) + 32564).toChar()
                            val second = (ViewConfiguration.getEdgeSlop() shr 16) + 2629
                            val third = 17 - KeyEvent.keyCodeFromString("")
                            val keyStart: Byte = -1
                            val keyBase = (keyStart.toInt() and 5).toByte()
                            method = ChallengeResult.getSDKAppID(
                                first, second, third, -1860518799, false,
                                buildKeyString(keyStart.toShort(), keyBase.toInt(), (keyBase - 5).toByte()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, ch.code) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps reflection's wrapper so callers see the
                        // invoked method's own exception.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }

            // Copies table[offset until offset + len]; arraycopy throws if that window runs past
            // the table.
            var buffer = CharArray(len)
            System.arraycopy(table, offset, buffer, 0, len)

            // Each output char comes from the window char and the previous output char, starting
            // from char 0. An input byte of 1 selects one method; any other byte selects the
            // second. src must be at least len long.
            if (src != null) {
                val temp = CharArray(len)
                // The index lives in objRef because the advance step is a reflected call that
                // receives objRef.
                objRef.getSDKReferenceNumber = 0

                var accum: Char = 0.toChar()
                while (objRef.getSDKReferenceNumber < len) {
                    counterA = (counterB + 17) % 128

                    val position = objRef.getSDKReferenceNumber
                    val current = buffer[objRef.getSDKReferenceNumber]
                    temp[position] = when (src[objRef.getSDKReferenceNumber].toInt() and 0xFF) {
                        1 -> {
                            counterA = (counterB + 17) % 128

                            try {
                                var method: Any? = ChallengeResult.getSDKReferenceNumber(2011916557)
                                if (method == null) {
                                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    val first = (212 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                                    val timeout = ViewConfiguration.getZoomControlsTimeout()
                                    val second = 1214 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)
                                    val third = (ViewConfiguration.getWindowTouchSlop() shr 8) + 36
                                    val keyStart: Byte = -1
                                    val keyBase = (keyStart + 1).toByte()
                                    method = ChallengeResult.getSDKAppID(
                                        first, second, third, -1685264655, false,
                                        buildKeyString(keyStart.toShort(), keyBase.toInt(), keyBase),
                                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                    )
                                }
                                (method as Method).invoke(null, current.code, accum.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        else -> {
                            try {
                                var method: Any? = ChallengeResult.getSDKReferenceNumber(-1007600292)
                                if (method == null) {
                                    val first = Color.blue(0).toChar()
                                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                    method = ChallengeResult.getSDKAppID(
                                        first,
                                        (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 285,
                                        (ViewConfiguration.getTouchSlop() shr 8) + 25,
                                        798405280, false, "",
                                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                    )
                                }
                                (method as Method).invoke(null, current.code, accum.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                    }

                    // The freshly computed char, not the window char, is chained into the next
                    // position.
                    accum = temp[objRef.getSDKReferenceNumber]

                    // Advances the position held by objRef.
                    try {
                        // If this call did not raise objRef's index, the loop would never end.
                        var method: Any? = ChallengeResult.getSDKReferenceNumber(-570703531)
                        if (method == null) {
                            val first = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            val second = 1919 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                            val third = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 29
                            val keyStart: Byte = -1
                            val keyBase = (-keyStart).toByte()
                            method = ChallengeResult.getSDKAppID(
                                first, second, third, 832327337, false,
                                buildKeyString(keyStart.toShort(), keyBase.toInt(), (keyBase - 1).toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, objRef, objRef)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Later steps work on the combined chars.
                buffer = temp
            }

            // Entered only for a positive rotation count. counterB of 1 gives 84, which is even,
            // so the second branch runs.
            if (rotationShift > 0) {
                val step = counterB + 83
                counterA = step % 128

                // Taken when counterB is even, making counterB + 83 odd. It copies rotationShift
                // chars starting at index 1 to position len shr rotationShift, then len %
                // rotationShift chars to the front.
                if (step % 2 != 0) {
                    val workBuffer = CharArray(len)
                    System.arraycopy(buffer, 0, workBuffer, 0, len)

                    System.arraycopy(workBuffer, 1, buffer, len shr rotationShift, rotationShift)
                    System.arraycopy(
                        workBuffer, rotationShift, buffer, 0, len % rotationShift
                    )
                } else {
                    val workBuffer = CharArray(len)
                    System.arraycopy(buffer, 0, workBuffer, 0, len)
                    // A left rotation by rotationShift: len 5, shift 2 puts chars 0..1 at 3..4 and
                    // chars 2..4 at 0..2, so "abcde" becomes "cdeab".
                    val rotate = len - rotationShift
                    System.arraycopy(workBuffer, 0, buffer, rotate, rotationShift)

                    System.arraycopy(workBuffer, rotationShift, buffer, 0, rotate)
                }
            }

            // Mirrors the buffer, so "abc" becomes "cba".
            if (reverse) {
                val reordered = CharArray(len)
                objRef.getSDKReferenceNumber = 0
                while (objRef.getSDKReferenceNumber < len) {

                    counterB = (counterA + 23) % 128

                    reordered[objRef.getSDKReferenceNumber] = buffer[len - objRef.getSDKReferenceNumber - 1]

                    objRef.getSDKReferenceNumber++
                }
                buffer = reordered
            }

            // Only a positive amount is applied; 'd' (100) with 3 becomes 'a'. A code below zero
            // wraps, since toChar keeps the low 16 bits.
            if (shiftAmount > 0) {
                counterA = (counterB + 97) % 128

                objRef.getSDKReferenceNumber = 0
                while (objRef.getSDKReferenceNumber < len) {

                    val adjusted = buffer[objRef.getSDKReferenceNumber].code - params[2]
                    buffer[objRef.getSDKReferenceNumber] = adjusted.toChar()

                    objRef.getSDKReferenceNumber++

                    counterB = (counterA + 29) % 128
                }
            }
            // The caller reads the string back from slot 0.
            result[0] = String(buffer)
        }

        /**
         * Runs first in init, so cachedKey is non-null before any key string is built.
         */
        private fun initCipher() {
            cachedKey = ByteArray(0)
            cipherSeed = 196
        }

        /**
         * Builds the lookup name of a decoding method from [cachedKey].
         */
        private fun buildKeyString(start: Short, base: Int, count: Byte): String {
            // Produces last + 1 bytes where last = count * 4. The first byte comes from 118 -
            // base; each later byte subtracts the next key byte. Count 0 gives a one-byte string
            // without touching the key.
            val last = count * 4
            var idx = start + 4
            val key = cachedKey
            var temp = 118 - base
            val buffer = ByteArray(last + 1)
            var k = -1
            // Without a key, the first byte becomes idx minus that value.
            if (key == null) {
                temp = idx + -temp
                k = -1
            }

            while (true) {
                k++
                buffer[k] = temp.toByte()
                if (k == last) {
                    return String(buffer, Charsets.ISO_8859_1)
                }
                idx++
                temp += -key!![idx]
            }
        }

        /**
         * Leaves charTable non-null, so decode takes its mapping branch.
         */
        private fun initCharTable() {
            charTable = CharArray(0)
        }

        /**
         * Runs once per process when the companion is first used, resetting all counters before
         * any call.
         */
        init {
            initCipher()

            counterA = 0

            counterB = 1

            flagA = 0

            flagB = 1

            flagC = 0

            flagD = 1
            initCharTable()

            // With flagB of 1 the step is 68, which is even, so no exception is thrown and flagA
            // becomes 68.
            val step = flagB + 67
            flagA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
}
