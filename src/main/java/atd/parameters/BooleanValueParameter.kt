/*
 * Reports a boolean device parameter. On API 32 and below it reads a repository value under a key
 * built by the companion's decrypt routine, converts it through getSDKTransactionID and wraps it
 * in a success result. Newer releases get an UNSUPPORTED_OR_DEPRECATED failure instead. The
 * companion init block sets the decode tables and key constants once. Cursor and state counters
 * also live in the companion, so decrypt and AuthenticationRequestParameters advance them and
 * every instance shares them. decrypt walks its input one char at a time through a CipherState,
 * calls four helpers that MethodCache resolves and that are invoked reflectively, and folds the
 * key constants into each output char.
 */
package atd.parameters

import android.app.Application
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import atd.cipher.CipherState
import atd.reflection.MethodCache
import atd.repository.ApplicationRepository
import atd.repository.Repository
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID
import java.lang.reflect.Method

/**
 * A device parameter holding a boolean value read from the repository.
 */
class BooleanValueParameter private constructor(
    application: Application,
    private val repository: Repository
) : getSDKAppID() {

    /**
     * This public entry point wires in an ApplicationRepository built from the same Application,
     * while the private constructor accepts any Repository.
     */
    constructor(application: Application) : this(application, ApplicationRepository(application))

    /**
     * Reads the value from the repository and parses it as a boolean.
     *
     * From Android 13 (API 33) on the value is not read and a failure result indicating
     * an unsupported or deprecated operation is returned.
     *
     * @return [DeviceParameterResult.Success.BooleanValue], which contains the parsed value,
     *         or [DeviceParameterResult.Failure] if the value is missing, can't be parsed or is unsupported.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult =
        if (Build.VERSION.SDK_INT <= 32) {
            // Color.green(0) and Color.blue(0) both evaluate to 0, so the char argument has code 0
            // and the key argument is the literal unchanged. The decoded key is interned, and a
            // null from getValue or from the conversion skips the success branch and yields
            // NULL_OR_BLANK.
            repository.getValue(decrypt("", Color.green(0).toChar(), -363957447 - Color.blue(0), "", "").intern())
                ?.let { getSDKTransactionID.getSDKTransactionID(it) }
                ?.let { value ->
                    stateC = (stateD + 5) % 128
                    // stateD is never written in this class after init, so this sets stateC to 6
                    // (1 + 5), and the failure branch below sets it to 122 (1 + 121).
                    DeviceParameterResult.Success.BooleanValue(value)
                }
                ?: DeviceParameterResult.Failure(
                    reason = DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
                ).also { stateC = (stateD + 121) % 128 }
        } else {
            DeviceParameterResult.Failure(reason = DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }

    companion object {

        /**
         * decodeString indexes these key bytes. initDecodeTables sets them to an empty array and
         * nothing here resets them to null, so they are non-null after class init.
         */
        private var decodeKey: ByteArray? = null
        private var decodeSeed: Int = 0
        /**
         * These constants are mixed into every char that decrypt produces, and initKeys assigns
         * them.
         */
        private var keyChar: Char = Char.MIN_VALUE
        private var keyInt: Int = 0
        private var keyLong: Long = 0L

        /**
         * decrypt advances these counters modulo 128 on each call and each loop pass, and their
         * values never feed the output chars.
         */
        private var cursorA: Int = 0
        private var cursorB: Int = 0

        /**
         * These counters stay in the range 0 to 127. The init block and
         * AuthenticationRequestParameters update them.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0
        private var stateC: Int = 0
        private var stateD: Int = 0

        /**
         * This block runs once when the companion is first used, before any decrypt call. The
         * decode tables are set first, then the counters are reset and the key constants loaded.
         */
        init {
            initDecodeTables()

            cursorA = 0
            cursorB = 1
            stateA = 0
            stateB = 1
            stateC = 0
            stateD = 1
            initKeys()
            TextUtils.indexOf("", '0')
            SystemClock.currentThreadTimeMillis()
            // stateB was just set to 1, so step is 40, stateA becomes 40, and the even step skips
            // the throw.
            val step = stateB + 39
            stateA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun initKeys() {
            keyLong = 7121358933958943012L
            keyInt = -150826801
            keyChar = '\u90cf'
        }

        @JvmStatic
        private fun initDecodeTables() {
            decodeKey = byteArrayOf()
            decodeSeed = 107
        }

        @JvmStatic
        private fun decodeString(b: Byte, v: Int, subtype: Int): String {
            // Builds 1 - 3*b bytes as ISO-8859-1, starting from v + 106 and subtracting decodeKey
            // entries from index subtype + 5 onward. Every call here passes b = 0, so size is 1
            // and the loop returns after the first byte without indexing decodeKey.
            var keyIdx = subtype + 4
            var value = v + 106
            val size = 1 - b * 3
            val decodeKeyRef = decodeKey
            val data = ByteArray(size)
            var i = 0
            // Only a null table shifts the start value down by size, and the table is non-null
            // after init.
            if (decodeKeyRef == null) {
                value += -size
            }
            while (true) {
                data[i] = value.toByte()
                if (++i == size) {
                    return String(data, Charsets.ISO_8859_1)
                }
                keyIdx++
                value += -decodeKeyRef!![keyIdx]
            }
        }

        /**
         * Decodes a string, stepping through the cipher state with reflectively resolved helpers.
         */
        @JvmStatic
        private fun decrypt(s: String, c: Char, key: Int, w: String, x: String): String {
            // Before decoding, the cursor pair advances: from cursorA = 0, cursorB becomes 105 and
            // cursorA becomes (105 + 45) % 128 = 22.
            var counter = (cursorA + 105) % 128
            cursorB = counter
            counter += 45
            cursorA = counter % 128
            val table = x.toCharArray()
            val data = w.toCharArray()
            val seed = s.toCharArray()
            // The loop index and the value written back into the seed travel in this CipherState,
            // which is passed to each reflective helper as its argument.
            val state = CipherState()
            val seedCopy = seed.copyOf()
            val tableCopy = table.copyOf()
            // Before the loop, the first seed char is XORed with c and the third table char is
            // offset by key, so both parameters change the working copies rather than the output
            // directly.
            seedCopy[0] = (seedCopy[0].code xor c.code).toChar()
            tableCopy[2] = (tableCopy[2].code + key).toChar()
            val result = CharArray(data.size)
            state.index = 0
            // Each pass writes one output char at state.index. Two helpers yield the indices first
            // and second, a third is fed a seed product and a table char, and a fourth mixes chars
            // into tableCopy before the XOR.
            while (state.index < data.size) {
                cursorA = (cursorB + 3) % 128
                // Looks up the cached Method by id and calls MethodCache.load on a miss. The
                // helper takes the CipherState and returns an Int that indexes tableCopy.
                val first = try {
                    var method = MethodCache.lookup(-2032591012)
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = MethodCache.load(
                            ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 14253).toChar(),
                            TextUtils.getTrimmedLength("") + 4710,
                            19 - (ViewConfiguration.getTapTimeout() shr 16),
                            1790873760, false, "",
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException, so
                    // its cause is rethrown and callers see the original exception.
                    throw e.cause ?: e
                }
                val second = try {
                    var method = MethodCache.lookup(-1705618179)
                    if (method == null) {
                        method = MethodCache.load(
                            TextUtils.getTrimmedLength("").toChar(),
                            1022 - TextUtils.getOffsetBefore("", 0),
                            37 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            1982978817, false, decodeString(0, 0, -1),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The seed slot is picked by index % 4, cycling through slots 0 to 3.
                val seedValue = seedCopy[state.index % 4].code * 32718
                val tableValue = tableCopy[first]
                try {
                    var method = MethodCache.lookup(1730843051)
                    if (method == null) {
                        method = MethodCache.load(
                            ((Process.myTid() shr 22) + 2172).toChar(),
                            2827 - (Process.myTid() shr 22),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 18,
                            -1957880233, false, decodeString(0, 1, -1),
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, seedValue, tableValue.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This product reads the slot chosen by the second helper, and the mixed char
                // below is stored back into that same slot of tableCopy.
                val mixedSeed = seedCopy[second].code * 32718
                val mixedTable = tableCopy[first]
                val mixed = try {
                    var method = MethodCache.lookup(-279291048)
                    if (method == null) {
                        // The table length, narrowed to a Byte, supplies both the v and subtype
                        // arguments of the decodeString call.
                        val keyLength = decodeKey!!.size.toByte()
                        method = MethodCache.load(
                            Color.green(0).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 2578,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 24,
                            54383780, false, decodeString(0, keyLength.toInt(), (keyLength - 5).toByte().toInt()),
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, mixedSeed, mixedTable.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                tableCopy[second] = mixed
                // The seed slot takes state.value as left by the helpers, and this new value is
                // the one XORed into the output char.
                seedCopy[second] = state.value
                // Each key constant is XORed with this mask. The keyInt term keeps only its low 32
                // bits and the keyChar term only its low 16 bits, and the final sum is narrowed to
                // a Char.
                val mask = 0xeb47764ef70290cfUL.toLong()
                result[state.index] = ((seedCopy[second].code xor data[state.index].code).toLong() xor
                        (keyLong xor mask) xor
                        (keyInt.toLong() xor mask).toInt().toLong() xor
                        (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                // Incrementing here is what ends the loop after data.size passes.
                state.index++
                cursorB = (cursorA + 11) % 128
            }
            return String(result)
        }
    }
}
