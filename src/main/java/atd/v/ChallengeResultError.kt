/*
 * Reports one device parameter. It reads a stored value from the repository under a key name that
 * the companion's decrypt builds at runtime, parses that value, and returns a boolean success or a
 * NULL_OR_BLANK failure. The companion holds state shared by every instance: a byte table, three
 * key fields and counters that each call moves forward. The init block must run initBytes and
 * initKeys before decrypt or decodeName is used, because both read those fields. decrypt gets four
 * helper methods through atd.e.ChallengeResult and threads one mutable state object through them
 * for every character it produces.
 */
package atd.v

import android.app.Application
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * The repository is the only constructor argument kept as a field; the public constructor supplies
 * a default one.
 */
class ChallengeResultError private constructor(
    context: Application,
    private val repository: atd.r.getSDKTransactionID,
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * Builds the default repository from the application context through atd.r.getDeviceData.
     */
    constructor(context: Application) : this(
        context = context,
        repository = atd.r.getDeviceData(context),
    )

    /**
     * Returns success only when the repository lookup is non-null and the parser accepts the
     * value; every other path falls through to the NULL_OR_BLANK failure.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val repository = repository
        val keyMask = Color.argb(0, 0, 0, 0).toChar()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // compareTo gives 1 for a positive timeout and 0 for zero, so tableShift is 0 or 1 and is
        // passed to decrypt as the shift for table index 2.
        val tableShift = 1 - globalActionKeyTimeout.compareTo(0L)
        val out = arrayOfNulls<Any>(1)
        decrypt("", keyMask, tableShift, "", "", out)
        // decrypt always writes a String into out[0] before returning normally, so the cast holds;
        // the interned name is the repository key.
        val value = repository.getSDKReferenceNumber((out[0] as String).intern())
        if (value != null) {
            // Worked trace from the initial counters A=0 and B=1: first is 7, so B becomes 7;
            // second is 92, so A becomes 92; 92 is even, so the success branch returns.
            val first = resultCounterA + 7
            resultCounterB = first % 128
            val parsed = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(value)
            if (parsed != null) {
                val second = resultCounterB + 85
                resultCounterA = second % 128
                if (second % 2 != 0) {
                    DeviceParameterResult.Success.BooleanValue(parsed)
                    throw NullPointerException()
                }
                return DeviceParameterResult.Success.BooleanValue(parsed)
            }
        }
        // Reached when the lookup returns null or the parser rejects the value.
        val result: DeviceParameterResult =
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val third = resultCounterB + 57
        resultCounterA = third % 128
        return result
    }

    companion object {
        private var encodedBytes: ByteArray? = null
        private var tableOffset = 0
        private var keyChar = '\u0000'
        private var keyInt = 0
        private var keyLong = 0L
        private var decodeCounter = 0
        private var decodeState = 0
        private var initState = 0
        private var initCounter = 0
        /**
         * The result counters are advanced by fixed steps and reduced modulo 128, so they stay in
         * 0..127 across calls.
         */
        private var resultCounterA = 0
        private var resultCounterB = 0

        /**
         * initBytes runs first and initKeys after the counters are seeded; initState ends at (1 +
         * 55) % 128 = 56.
         */
        init {
            initBytes()
            decodeCounter = 0
            decodeState = 1
            initState = 0
            initCounter = 1
            resultCounterA = 0
            resultCounterB = 1
            initKeys()
            SystemClock.elapsedRealtime()
            ViewConfiguration.getTapTimeout()
            val step = initCounter + 55
            initState = step % 128
        }

        // Decodes an obfuscated string and stores it in out[0].
        private fun decrypt(
            keySeed: String?,
            keyMask: Char,
            tableShift: Int,
            data: String?,
            table: String?,
            out: Array<Any?>,
        ) {
            val start = decodeCounter + 37
            decodeState = start % 128
            // keySeed, table and data must be non-null, since the later !! assertions throw
            // otherwise. The table needs at least three characters and the seed at least four,
            // because index 2 and position % 4 are read.
            val tableChars = table?.toCharArray()
            val dataChars: CharArray?
            if (data != null) {
                val check = decodeCounter + 41
                decodeState = check % 128
                if (check % 2 == 0) {
                    data.toCharArray()
                    throw NullPointerException()
                }
                dataChars = data.toCharArray()
            } else {
                dataChars = null
            }
            val seedChars = keySeed?.toCharArray()
            val state = atd.ay.ChallengeResult()
            val length = seedChars!!.size
            val keyChars = CharArray(length)
            val tableLength = tableChars!!.size
            val tableCopy = CharArray(tableLength)
            // Working copies let the loop rewrite key and table entries without changing the
            // caller's arrays.
            System.arraycopy(seedChars, 0, keyChars, 0, length)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
            keyChars[0] = (keyChars[0].code xor keyMask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + tableShift).toChar()
            val dataLength = dataChars!!.size
            val decoded = CharArray(dataLength)
            val mask = 0xEB47764EF70290CFuL.toLong()
            state.AuthenticationRequestParameters = 0
            // state.AuthenticationRequestParameters is both the output position and the loop
            // counter, and it is passed to the helpers. Each decoded character therefore depends
            // on the key and table entries rewritten at earlier positions.
            while (state.AuthenticationRequestParameters < dataLength) {
                // The first helper derives the table index from the current state.
                val tableIndex = try {
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(-2032591012)
                    if (method == null) {
                        method = atd.e.ChallengeResult.getSDKAppID(
                            (View.resolveSizeAndState(0, 0, 0) + 14253).toChar(),
                            4710 - KeyEvent.getDeadChar(0, 0),
                            19 - TextUtils.getCapsMode("", 0, 0),
                            1790873760,
                            false,
                            "",
                            arrayOf<Class<*>?>(Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps the helper's exception, so its cause is rethrown when
                    // present, letting callers see the helper's own exception.
                    throw e.cause ?: e
                }
                // The second helper derives the key index used for the rewrite below.
                val keyIndex = try {
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(-1705618179)
                    if (method == null) {
                        val nameChar = (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                        val nameStart = 1022 - View.combineMeasuredStates(0, 0)
                        val nameLength = 85 - AndroidCharacter.getMirror('0').code
                        val seed = encodedBytes!!.size.toByte()
                        val offset = (seed - 5).toByte()
                        method = atd.e.ChallengeResult.getSDKAppID(
                            nameChar,
                            nameStart,
                            nameLength,
                            1982978817,
                            false,
                            decodeName(seed, offset.toInt(), (offset + 1).toByte().toInt()),
                            arrayOf<Class<*>?>(Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key character at position mod 4, scaled by 32718, is passed with the
                // selected table character to the third helper, whose return value is ignored.
                val mixedKey = keyChars[state.AuthenticationRequestParameters % 4].code * 32718
                val tableChar = tableCopy[tableIndex]
                try {
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(1730843051)
                    if (method == null) {
                        val nameChar = (TextUtils.lastIndexOf("", '0', 0, 0) + 2173).toChar()
                        val nameStart = 2827 - (KeyEvent.getMaxKeyCode() shr 16)
                        val nameLength = KeyEvent.getModifierMetaStateMask().toByte() + 19
                        val seed: Byte = 3
                        val offset = (seed - 4).toByte()
                        method = atd.e.ChallengeResult.getSDKAppID(
                            nameChar,
                            nameStart,
                            nameLength,
                            -1957880233,
                            false,
                            decodeName(seed, offset.toInt(), (offset + 1).toByte().toInt()),
                            arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                        )
                    }
                    (method as Method).invoke(null, state, mixedKey, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val mixedEntry = keyChars[keyIndex].code * 32718
                val entryChar = tableCopy[tableIndex]
                // The fourth helper combines the scaled key entry and the table entry into the
                // character that replaces the table slot.
                val nextChar = try {
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(-279291048)
                    if (method == null) {
                        val nameChar = View.combineMeasuredStates(0, 0).toChar()
                        val nameStart = TextUtils.lastIndexOf("", '0', 0) + 2579
                        val nameLength = TextUtils.indexOf("", "", 0) + 24
                        val seed: Byte = 0
                        val offset = (seed - 1).toByte()
                        method = atd.e.ChallengeResult.getSDKAppID(
                            nameChar,
                            nameStart,
                            nameLength,
                            54383780,
                            false,
                            decodeName(seed, offset.toInt(), (offset + 1).toByte().toInt()),
                            arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                        )
                    }
                    (method as Method).invoke(null, mixedEntry, entryChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both arrays change at keyIndex on each pass; the key slot takes the character
                // held in the state object after the helper calls.
                tableCopy[keyIndex] = nextChar
                keyChars[keyIndex] = state.getSDKReferenceNumber
                val position = state.AuthenticationRequestParameters
                val dataChar = dataChars[state.AuthenticationRequestParameters]
                // The output is the key char XOR the data char, XOR three terms made from keyLong,
                // keyInt and keyChar, each first XORed with mask. The int and char terms are
                // truncated to 32 and 16 bits, and the final toChar keeps only the low 16 bits.
                decoded[position] = (keyChars[keyIndex].code xor dataChar.code).toLong()
                    .xor(keyLong xor mask)
                    .xor((keyInt.toLong() xor mask).toInt().toLong())
                    .xor((keyChar.code.toLong() xor mask).toInt().toChar().code.toLong())
                    .toInt()
                    .toChar()
                state.AuthenticationRequestParameters++
            }
            // The finish counter is updated before out[0] is written, so the caller reads the
            // result only on a normal return.
            val result = String(decoded)
            val finish = decodeCounter + 33
            decodeState = finish % 128
            if (finish % 2 == 0) {
                throw NullPointerException()
            }
            out[0] = result
        }

        @JvmStatic
        internal fun initKeys() {
            keyLong = -5417821979851636642L
            keyInt = -150826801
            keyChar = '\u90cf'
        }

        // Builds a member name for reflective lookup from the encoded byte table.
        private fun decodeName(seed: Byte, start: Int, lengthFactor: Int): String {
            // The first byte is 110 minus seed; each later byte adds the next table entry to a
            // running value, starting at table index start + 5.
            var value = 110 - seed
            var index = start + 4
            // For example, seed 3 and lengthFactor 0 give count 0. That makes a one-byte array,
            // and the loop returns on its first pass without reading the table.
            val count = lengthFactor * 3
            val table = encodedBytes
            val bytes = ByteArray(1 - count)
            val last = 0 - count
            val position: Int
            // The null-table branch only offsets the starting value; writing always begins at
            // array index 0.
            if (table == null) {
                position = 0
                value = last + value
            } else {
                position = 0
            }
            var current = position
            while (true) {
                bytes[current] = value.toByte()
                index++
                if (current == last) {
                    // The bytes are read as ISO-8859-1, so each byte becomes exactly one
                    // character.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                current++
                value += table!![index]
            }
        }

        @JvmStatic
        internal fun initBytes() {
            encodedBytes = byteArrayOf()
            tableOffset = 158
        }
    }
}
