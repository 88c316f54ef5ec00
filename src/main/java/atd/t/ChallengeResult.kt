/*
 * Supplies one boolean device parameter: getParameter decodes a key name, asks a ValueLookup for
 * its raw value, and parses that value with BooleanParser into a DeviceParameterResult. Key names
 * and helper method names are rebuilt at run time from tables held in companion objects. The
 * helpers are fetched by numeric id through atd.reflect.MethodCache, and loadMethod is called only
 * when cachedMethod returns null. The companion init must run before any decode, because it fills
 * nameTable and keySchedule, sets the counters, and constructs Registrar, which triggers
 * Registrar's own companion init. Several int counters advance modulo 128 on each call and are
 * shared across calls, so they carry state from one invocation to the next.
 */
package atd.t

import android.app.Application
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.BlockState
import atd.cipher.ChallengeResultCompleted
import atd.lookup.AuthenticationRequestParameters
import atd.lookup.ValueLookup
import atd.registry.RegistryHolder
import com.adyen.threeds2.internal.deviceinfo.parameter.BooleanParser
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterProvider
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * A [DeviceParameterProvider] that reads a boolean value through a [ValueLookup].
 */
class ChallengeResult private constructor(
    application: Application,
    private val valueLookup: ValueLookup,
) : DeviceParameterProvider() {

    /**
     * Public entry point. It wires the lookup to a new AuthenticationRequestParameters built from
     * the same Application, so callers cannot supply their own ValueLookup.
     */
    constructor(application: Application) : this(
        application,
        AuthenticationRequestParameters(application)
    )

    /**
     * Returns Success.BooleanValue only when the lookup yields a non-null raw value that
     * BooleanParser also accepts. A null from either step falls through to Failure with reason
     * NULL_OR_BLANK, so a missing value and an unparsable value are reported the same way.
     */
    override fun getParameter(): DeviceParameterResult {
        // queryState is overwritten from querySeed on every call; with querySeed at its init value
        // 1, this gives 38.
        val queryStep = querySeed + 37
        queryState = queryStep % 128
        val lookup = valueLookup
        // decodeBlocks writes its result into slot 0 of a one-element array instead of returning
        // it, and keyLength is the number of decoded chars it keeps.
        val encodedKey = intArrayOf()
        val keyLength = 14 - KeyEvent.keyCodeFromString("")
        val decoded = arrayOfNulls<Any>(1)
        decodeBlocks(encodedKey, keyLength, decoded)
        // The decoded name is cast to java.lang.String and interned before it is used as the
        // lookup key; the cast fails if slot 0 holds anything other than a String.
        val rawValue = lookup.lookup((decoded[0] as java.lang.String).intern())
        if (rawValue != null) {
            val parsed = BooleanParser.parse(rawValue)
            if (parsed != null) {
                val successStep = querySeed + 57
                queryState = successStep % 128
                val value = DeviceParameterResult.Success.BooleanValue(parsed)
                // querySeed is only assigned in init, where it is set to 1, so returnStep is 120,
                // which is even, and queryState becomes 120.
                val returnStep = querySeed + 119
                queryState = returnStep % 128
                if (returnStep % 2 != 0) {
                    // Throws ArithmeticException on an odd counter state
                    val fault = 92 / 0
                }
                return value
            }
        }
        // Reached both when the lookup returns null and when BooleanParser returns null.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Holds the shared tables and counters used by getParameter and the decoders; its init runs
     * once, before any of these members are used.
     */
    private companion object {
        /**
         * Byte table read by blockMethodName, filled by initNameTable at the start of init.
         */
        private var nameTable: ByteArray? = null
        private var nameSeed = 0
        /**
         * Round-key words for decodeBlocks. Each decode maps every word through a reflective
         * helper into a fresh array, so this stored array is read but not written by a decode.
         */
        private var keySchedule: IntArray? = null
        /**
         * Counters work in pairs. Each step adds a constant to one counter and stores the
         * remainder modulo 128 in the other, so, starting from 0 and 1 and adding positive
         * constants, the values stay in 0..127.
         */
        private var decodeSeed = 0
        private var decodeState = 0
        private var initSeed = 0
        private var initState = 0
        private var queryState = 0
        private var querySeed = 0

        /**
         * initNameTable runs first, so nameTable is set before any method name is built. The
         * counters are then reset, the key schedule is filled, and constructing Registrar forces
         * its companion init to run here as well.
         */
        init {
            initNameTable()
            decodeSeed = 0
            decodeState = 1
            initSeed = 0
            initState = 1
            queryState = 0
            querySeed = 1
            initKeySchedule()
            ExpandableListView.getPackedPositionGroup(0L)
            Registrar(0)
            // With initSeed set to 0 just above, initStep is 53 and odd, so initState becomes 53.
            val initStep = initSeed + 53
            initState = initStep % 128
            if (initStep % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Decodes [data] as 64-bit blocks over 16 rounds using the round keys from [keySchedule],
         * resolving helper methods reflectively, and stores the first [length] chars in [out].
         */
        private fun decodeBlocks(data: IntArray, length: Int, out: Array<Any?>) {
            // state carries the two 32-bit halves and the block index through the loop, and it is
            // also passed to the reflective round and finish helpers. block holds the four 16-bit
            // chars of one 64-bit block.
            val state = BlockState()
            val block = CharArray(4)
            // The output holds two chars per input int. Ints are read in pairs, so data needs an
            // even size for the reads at index + 1 to stay in range.
            val chars = CharArray(data.size * 2)
            var keys = keySchedule
            if (keys != null) {
                val step = decodeSeed + 119
                decodeState = step % 128
                val size = keys.size
                val mapped = IntArray(size)
                for (index in 0 until size) {
                    val key = keys[index]
                    val mappedKey = try {
                        val args = arrayOf<Any?>(key)
                        // Looks up the cached helper by id. Only on a miss are the name arguments
                        // computed and passed to loadMethod along with the expected parameter
                        // types, here a single primitive int.
                        var method = atd.t.ChallengeResult.cachedMethod(209113659)
                        if (method == null) {
                            val nameChar = (-1 - MotionEvent.axisFromString("")).toChar()
                            val maxVolume = AudioTrack.getMaxVolume()
                            val nameOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 714
                            val nameLength = 34 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            method = atd.t.ChallengeResult.loadMethod(
                                nameChar, nameOffset, nameLength, -535732793, false,
                                blockMethodName(0, 0, 0), arrayOf(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Unwraps the InvocationTargetException from Method.invoke so callers see
                        // the helper's own exception. If there is no cause, the original throwable
                        // is rethrown.
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedKey
                }
                keys = mapped
            }
            // keys!! throws if keySchedule is null, because the mapping pass is then skipped. The
            // array size sets how many round keys are copied.
            val scheduleLength = keys!!.size
            val roundKeys = IntArray(scheduleLength)
            // A second mapping pass over keySchedule through the same helper id; its output
            // becomes the source for roundKeys.
            var sourceKeys = keySchedule
            if (sourceKeys != null) {
                val size = sourceKeys.size
                val mapped = IntArray(size)
                for (index in 0 until size) {
                    val key = sourceKeys[index]
                    val mappedKey = try {
                        val args = arrayOf<Any?>(key)
                        var method = atd.t.ChallengeResult.cachedMethod(209113659)
                        if (method == null) {
                            val nameChar = Color.argb(0, 0, 0, 0).toChar()
                            val nameOffset = 715 - ExpandableListView.getPackedPositionType(0L)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val nameLength =
                                34 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                            method = atd.t.ChallengeResult.loadMethod(
                                nameChar, nameOffset, nameLength, -535732793, false,
                                blockMethodName(0, 0, 0), arrayOf(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedKey
                }
                val step = decodeState + 29
                decodeSeed = step % 128
                sourceKeys = mapped
            }
            // arraycopy needs sourceKeys to hold at least scheduleLength entries. Both passes map
            // the same keySchedule, so the two sizes match.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, scheduleLength)
            // Walks data two ints at a time. state.index is not incremented in this loop body, so
            // progress depends on the helper called at the end of each block.
            state.index = 0
            while (state.index < data.size) {
                val step = decodeSeed + 17
                decodeState = step % 128
                // Each int is split into its high and low 16 bits as chars, and each pair is then
                // rebuilt into one int half. For example, data 0x00410042 gives block chars 0x0041
                // and 0x0042 and left 0x00410042.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The key order is reversed before the rounds and reversed back once the output
                // words are formed, so roundKeys is in its original order at the start of the next
                // block.
                BlockState.reverseKeys(roundKeys)
                // Sixteen Feistel-style rounds run here. In each round, left is XORed with a round
                // key and mixed, helper 135379975 turns that with state into the new right half,
                // and the old right becomes left. Rounds 0..15 plus whitening keys 16 and 17 mean
                // roundKeys needs at least 18 entries.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockState.mix(state.left)
                    val next = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        var method = atd.t.ChallengeResult.cachedMethod(135379975)
                        if (method == null) {
                            method = atd.t.ChallengeResult.loadMethod(
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                Color.rgb(0, 0, 0) + 16777525,
                                (Process.myPid() shr 22) + 24, -462015493, false, "",
                                arrayOf(Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // Undoes the final swap, then whitens right with key 16 and left with key 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr keeps the high halves unsigned before they are truncated to char.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.reverseKeys(roundKeys)
                // The chars index is twice the int index, because each int contributes two chars.
                chars[state.index * 2] = block[0]
                chars[state.index * 2 + 1] = block[1]
                chars[state.index * 2 + 2] = block[2]
                chars[state.index * 2 + 3] = block[3]
                // Helper 278449499 receives state in both argument slots and runs once per block,
                // after that block's chars are stored.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = atd.t.ChallengeResult.cachedMethod(278449499)
                    if (method == null) {
                        val nameChar = (Gravity.getAbsoluteGravity(0, 0) + 15315).toChar()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = atd.t.ChallengeResult.loadMethod(
                            nameChar,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 240,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 44, -50380121, false, "",
                            arrayOf(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept; length must not exceed chars.size, or the
            // String constructor throws.
            val text = String(chars, 0, length)
            val finishStep = decodeSeed + 65
            decodeState = finishStep % 128
            // Hands the text back through out[0], which is the slot getParameter reads.
            out[0] = text
        }

        /**
         * Fills keySchedule; it is called once from init, before getParameter can reach
         * decodeBlocks.
         */
        private fun initKeySchedule() {
            keySchedule = intArrayOf()
        }

        /** The hidden method table, [atd.reflect.MethodCache], under the names this class calls it by. */
        fun cachedMethod(id: Int): Any? = atd.reflect.MethodCache.cachedMethod(id)

        /**
         * Forwards every argument unchanged to MethodCache.loadMethod. Every call in this file
         * passes isField as false and a parameter-type array that describes the helper's
         * signature.
         */
        fun loadMethod(
            key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
        ): Any = atd.reflect.MethodCache.loadMethod(key, offset, length, id, isField, name, parameterTypes)

        /**
         * Builds a byte string of count*4+1 bytes. The first byte comes from start, and each later
         * byte subtracts the next nameTable entry from the previous value. With the all-zero
         * arguments used here, length is 1, so one byte is written and nameTable is never indexed.
         * If nameTable is null, the first value is lowered by index, which is 3 for offset 0.
         */
        private fun blockMethodName(start: Short, offset: Byte, count: Short): String {
            var index = 3 - offset * 3
            var value = start * 4 + 122
            val length = count * 4 + 1
            val table = nameTable
            val result = ByteArray(length)
            var position: Int
            if (table == null) {
                value += -index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // The bytes become a String through the hibyte constructor with hibyte 0, so
                    // each byte maps to a char in 0..255; negative bytes land in 128..255.
                    return java.lang.String(result, 0).toString()
                }
                index++
                value += -table!![index]
                position = next
            }
        }

        /**
         * Runs first in init, so the table and nameSeed are set before blockMethodName can run.
         */
        private fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 219
        }
    }

    /**
     * ChallengeResult's init constructs this class with a marker byte. The constructor does no
     * work itself, but creating an instance forces the companion init below to run.
     */
    class Registrar private constructor() {

        /**
         * The marker argument is ignored; it only provides a public way to construct the class.
         */
        constructor(marker: Byte) : this()

        private companion object {
            // Tables for the decoders below: className reads classNameTable, textMethodName reads
            // methodNameTable, and decodeText reads byteTable or shortTable.
            private var classNameTable: ByteArray? = null
            private var classNameSeed = 0
            private var methodNameTable: ByteArray? = null
            private var methodNameSeed = 0
            private var shortTable: ShortArray? = null
            private var textSeed = 0
            private var textState = 0
            private var registerSeed = 0
            private var registerState = 0
            // offsetKey, lengthKey and charKey are stored in masked form. decodeText XORs
            // offsetKey and lengthKey with a 64-bit constant and keeps the low 32 bits before
            // using them, while charKey is passed unchanged to a helper.
            private var offsetKey = 0
            private var lengthKey = 0
            private var charKey = 0
            private var byteTable: ByteArray? = null

            // methodNameTable is cleared to null and then refilled by initMethodNames.
            // initClassNames runs before the keys and byteTable are set, and it also overwrites
            // the classNameSeed value assigned first.
            init {
                classNameSeed = 0
                methodNameTable = null
                initMethodNames()
                textSeed = 0
                textState = 1
                initClassNames()
                registerSeed = 0
                registerState = 1
                offsetKey = 1043661897
                lengthKey = 1257414763
                charKey = 375798777
                byteTable = byteArrayOf()
            }

            /**
             * Adds the value of a field of [RegistryHolder] to a set obtained reflectively.
             */
            private fun register() {
                // seed and 3 keeps the low two bits of classNameSeed; with the 173 set in init,
                // that is 1. className therefore receives count 1, offset -1 and start 1, and
                // builds a name of 1*7+21 = 28 chars.
                val seed = classNameSeed
                val first = (seed and 3).toByte()
                val second = (-first).toByte()
                val holderName = arrayOfNulls<Any>(1)
                className(first.toShort(), second.toShort(), (-second).toByte(), holderName)
                // Reads a static field of the named class and discards the value. Class.forName
                // initializes the class, so this step forces that class's static setup to run.
                Class.forName(holderName[0] as String).getField("getSDKTransactionID").get(null)
                // On the first call, with registerSeed at 0, registerState becomes 35 and
                // registerSeed becomes 94.
                val registerStep = registerSeed + 35
                val state = registerStep % 128
                registerState = state
                val nextStep = state + 59
                registerSeed = nextStep % 128
                // The same low bits of seed rebuild the same class name, this time to call a
                // no-argument static getter on it.
                val ownerFirst = (seed and 3).toByte()
                val ownerSecond = (-ownerFirst).toByte()
                val ownerThird = (-ownerSecond).toByte()
                val set = try {
                    val ownerName = arrayOfNulls<Any>(1)
                    className(ownerFirst.toShort(), ownerSecond.toShort(), ownerThird, ownerName)
                    val owner = Class.forName(ownerName[0] as String)
                    val nameStart: Byte = 0
                    val getterName = arrayOfNulls<Any>(1)
                    // The getter name uses count 0, offset 26 (0 or 0x1a) and start 0, so
                    // className builds a 21-char name.
                    className(
                        nameStart.toShort(),
                        (nameStart.toInt() or 0x1a).toByte().toShort(),
                        nameStart,
                        getterName
                    )
                    // getMethod finds only public methods, including inherited ones. The getter is
                    // invoked with a null receiver, so it must be static; its result becomes set.
                    val method = owner.getMethod(getterName[0] as String)
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The value to add is read from a public static field of RegistryHolder.
                val entry = RegistryHolder::class.java.getField("AuthenticationRequestParameters").get(null)
                try {
                    val args = arrayOf<Any?>(entry)
                    // Color.red(0) is 0, so lengthSeed is -97.
                    val lengthSeed = -97 - Color.red(0)
                    val shift = ((ViewConfiguration.getEdgeSlop() shr 16) + 72).toShort()
                    val mask = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 52).toByte()
                    val offset = TextUtils.indexOf("", "") - 1959240770
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val charSeed = -1553243024 -
                        (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                    val addName = arrayOfNulls<Any>(1)
                    // decodeText returns the add-method name through addName[0]. The name is
                    // interned and looked up on java.util.Set with one Object parameter, so it
                    // must name a public one-argument method of Set.
                    decodeText(lengthSeed, shift, mask, offset, charSeed, addName)
                    val method = Set::class.java.getMethod((addName[0] as java.lang.String).intern(), Any::class.java)
                    method.isAccessible = true
                    // The result is cast to Boolean?, so a null return does not throw.
                    val added = method.invoke(set, *args) as Boolean?
                    return
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            /**
             * Decodes a string from [byteTable] or [shortTable], resolving helper methods reflectively.
             */
            private fun decodeText(
                lengthSeed: Int,
                shift: Short,
                mask: Byte,
                offset: Int,
                charSeed: Int,
                out: Array<Any?>
            ) {
                // completed holds the read position, the current and previous chars and the count
                // of chars produced; builder collects the output.
                val completed = ChallengeResultCompleted()
                val builder = StringBuilder()
                val lengthKeyValue = lengthKey
                // Helper 67697736 combines lengthSeed with lengthKey to give the number of chars
                // to decode. The value -1 selects the table path, where the length is read from
                // byteTable or shortTable instead.
                var decodedLength = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = lengthKeyValue
                    args[0] = lengthSeed
                    var method = atd.t.ChallengeResult.cachedMethod(67697736)
                    if (method == null) {
                        val nameChar = (Gravity.getAbsoluteGravity(0, 0) + 11032).toChar()
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val nameOffset = 2023 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)
                        val nameLength = KeyEvent.getDeadChar(0, 0) + 21
                        method = atd.t.ChallengeResult.loadMethod(
                            nameChar, nameOffset, nameLength, -395349068, false,
                            textMethodName(0, 0, 0),
                            arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        )
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // fromBytes is 1 only when the helper returned -1.
                val fromBytes: Int
                if (decodedLength == -1) {
                    val step = textState + 47
                    textSeed = step % 128
                    fromBytes = 1
                } else {
                    fromBytes = 0
                }
                if (fromBytes != 0) {
                    val step = textState + 27
                    textSeed = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    // Each byte of byteTable is mapped through helper 284189654 into a new array.
                    // bytes is non-null exactly when byteTable is, so the branch below chooses
                    // byteTable when it exists and shortTable otherwise.
                    var bytes = byteTable
                    if (bytes != null) {
                        val size = bytes.size
                        val mapped = ByteArray(size)
                        for (index in 0 until size) {
                            val value = bytes[index]
                            val mappedValue = try {
                                val args = arrayOf<Any?>(value.toInt())
                                var method = atd.t.ChallengeResult.cachedMethod(284189654)
                                if (method == null) {
                                    val nameChar = KeyEvent.getDeadChar(0, 0).toChar()
                                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val nameOffset = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 2603
                                    val nameLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 27
                                    // The helper name arguments depend on the current size of
                                    // methodNameTable, and nameEnd is 4 less than that size, cut
                                    // to a byte.
                                    val nameStart = methodNameTable!!.size.toByte()
                                    val nameEnd = (nameStart - 4).toByte()
                                    method = atd.t.ChallengeResult.loadMethod(
                                        nameChar, nameOffset, nameLength, -57152470, false,
                                        textMethodName(nameStart, nameEnd.toInt(), nameEnd.toInt()),
                                        arrayOf(Int::class.javaPrimitiveType)
                                    )
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            mapped[index] = mappedValue
                        }
                        bytes = mapped
                    }
                    // With a byte table, the length entry sits at the position that helper
                    // 67697736 computes from offset and offsetKey.
                    if (bytes != null) {
                        val tableStep = textSeed + 35
                        textState = tableStep % 128
                        val table = byteTable
                        val offsetKeyValue = offsetKey
                        val position = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = offsetKeyValue
                            args[0] = offset
                            var method = atd.t.ChallengeResult.cachedMethod(67697736)
                            if (method == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val nameChar =
                                    (11032 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val nameOffset =
                                    2023 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                                val nameLength = TextUtils.lastIndexOf("", '0') + 22
                                method = atd.t.ChallengeResult.loadMethod(
                                    nameChar, nameOffset, nameLength, -395349068, false,
                                    textMethodName(0, 0, 0),
                                    arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Unmasks the stored length. The table entry and lengthKey are each XORed
                        // with the constant, truncated and added, and the sum is cut to a byte, so
                        // lengths wrap into -128..127.
                        decodedLength = ((table!![position].toLong() xor 0x13990fa74af2a00bL).toInt().toByte() +
                            (lengthKey.toLong() xor 0x13990fa74af2a00bL).toInt()).toByte().toInt()
                    } else {
                        // Without a byte table, shortTable is indexed directly at offset plus the
                        // unmasked offsetKey, and the sum with the unmasked lengthKey is cut to a
                        // short.
                        decodedLength = ((shortTable!![offset + (offsetKey.toLong() xor 0x13990fa74af2a00bL).toInt()]
                            .toLong() xor 0x13990fa74af2a00bL).toInt().toShort() +
                            (lengthKey.toLong() xor 0x13990fa74af2a00bL).toInt()).toShort().toInt()
                    }
                }
                // A zero or negative length skips decoding and leaves builder empty, so out[0]
                // receives an empty string.
                if (decodedLength > 0) {
                    // Reading runs backwards from this start index, which is offset +
                    // decodedLength - 2 plus the unmasked offsetKey, with one more added on the
                    // byte-table path.
                    val start = offset + decodedLength - 2 + (offsetKey.toLong() xor 0x13990fa74af2a00bL).toInt()
                    val extra: Int
                    if (fromBytes != 0) {
                        val step = textSeed + 53
                        textState = step % 128
                        extra = 1
                    } else {
                        extra = 0
                    }
                    completed.position = start + extra
                    val charKeyValue = charKey
                    // Helper -955226012 receives completed, charSeed, charKey and builder. It
                    // returns the builder, to which the first char in completed.current is
                    // appended.
                    val firstChar = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = builder
                        args[2] = charKeyValue
                        args[1] = charSeed
                        args[0] = completed
                        var method = atd.t.ChallengeResult.cachedMethod(-955226012)
                        if (method == null) {
                            val nameChar = (MotionEvent.axisFromString("") + 23954).toChar()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val nameOffset =
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 2873
                            val nameLength = 22 - MotionEvent.axisFromString("")
                            val nameStart: Byte = 3
                            val nameEnd = (nameStart - 3).toByte()
                            method = atd.t.ChallengeResult.loadMethod(
                                nameChar, nameOffset, nameLength, 729278360, false,
                                textMethodName(nameStart, nameEnd.toInt(), nameEnd.toInt()),
                                arrayOf(
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (firstChar as StringBuilder).append(completed.current)
                    // Each later char is built from the one before it, so previous must be set
                    // before the loop.
                    completed.previous = completed.current
                    var bytes = byteTable
                    if (bytes != null) {
                        val step = textSeed + 13
                        textState = step % 128
                        val size: Int
                        val mapped: ByteArray
                        if (step % 2 == 0) {
                            size = bytes.size
                            mapped = ByteArray(size)
                        } else {
                            size = bytes.size
                            mapped = ByteArray(size)
                        }
                        var index = 0
                        while (index < size) {
                            val loopStep = textState + 119
                            textSeed = loopStep % 128
                            if (loopStep % 2 != 0) {
                                mapped[index] = (bytes[index].toLong() or 0x13990fa74af2a00bL).toInt().toByte()
                                index = index shr 1
                                continue
                            }
                            // XORs each byte with the constant and keeps the low 8 bits.
                            mapped[index] = (bytes[index].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                            index++
                        }
                        bytes = mapped
                    }
                    // useBytes is 1 whenever byteTable is non-null, and it decides which table the
                    // char loop reads.
                    val useBytes: Int
                    if (bytes != null) {
                        useBytes = 1
                    } else {
                        useBytes = 0
                    }
                    // count starts at 1 because the first char is already appended, so the loop
                    // adds decodedLength - 1 more.
                    completed.count = 1
                    val countStep = textSeed + 41
                    textState = countStep % 128
                    while (completed.count < decodedLength) {
                        val loopStep = textSeed + 111
                        textState = loopStep % 128
                        if (loopStep % 2 == 0) {
                            // Throws ArithmeticException on an even counter state
                            val fault = 18 / 0
                            if (useBytes == 0) {
                                val value = (shortTable!![completed.position--].toLong() xor 0x13990fa74af2a00bL)
                                    .toInt().toShort()
                                completed.current = (completed.previous.code +
                                    ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                            } else {
                                val value = (byteTable!![completed.position--].toLong() xor 0x13990fa74af2a00bL)
                                    .toInt().toByte()
                                completed.current = (completed.previous.code +
                                    ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                            }
                        } else if (useBytes == 0) {
                            // The next char is previous + ((entry + shift, cut to short) xor
                            // mask), where entry is the table value at position XORed with the
                            // constant, and position is decremented after the read. For example,
                            // previous 65, entry 2, shift 0 and mask 0 give 67.
                            val value = (shortTable!![completed.position--].toLong() xor 0x13990fa74af2a00bL)
                                .toInt().toShort()
                            completed.current = (completed.previous.code +
                                ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                        } else {
                            // Byte-table variant: the sum with shift is cut to a byte, so it wraps
                            // into -128..127 before the xor with mask.
                            val value = (byteTable!![completed.position--].toLong() xor 0x13990fa74af2a00bL)
                                .toInt().toByte()
                            completed.current = (completed.previous.code +
                                ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                        }
                        // Appends the char and makes it the base for the next step.
                        builder.append(completed.current)
                        completed.previous = completed.current
                        completed.count++
                    }
                }
                // Returns the result through out[0], as the other decoders do.
                out[0] = builder.toString()
            }

            // Builds count*4+1 bytes. The first byte is 101 - start, and each later byte adds the
            // next methodNameTable entry, read from offset*2+4 onward. With arguments 0, 0, 0,
            // only one byte is produced and the table is not read. If the table is null, the first
            // value is raised by count*4.
            private fun textMethodName(start: Byte, count: Int, offset: Int): String {
                var value = 101 - start
                var index = offset * 2 + 4
                val table = methodNameTable
                val last = count * 4
                val result = ByteArray(last + 1)
                var position: Int
                if (table == null) {
                    position = 0
                    value = last + value
                    index++
                } else {
                    position = 0
                }
                while (true) {
                    result[position] = value.toByte()
                    if (position == last) {
                        return java.lang.String(result, 0).toString()
                    }
                    position++
                    value += table!![index]
                    index++
                }
            }

            // Builds count*7+21 bytes. The first byte is 103 - start*6, and each later byte
            // subtracts the next classNameTable entry, read from offset+5 onward, plus 5 more. If
            // the table is null, the first value is lowered by length + 5. The name is returned
            // through out[0].
            private fun className(count: Short, offset: Short, start: Byte, out: Array<Any?>) {
                val table = classNameTable
                val length = count * 7 + 21
                var value = 103 - start * 6
                var index = offset + 4
                val result = ByteArray(length)
                var position: Int
                if (table == null) {
                    value = value + -length - 5
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    val next = position + 1
                    result[position] = value.toByte()
                    if (next == length) {
                        out[0] = java.lang.String(result, 0).toString()
                        return
                    }
                    index++
                    value = value + -table!![index] - 5
                    position = next
                }
            }

            // Called from init. The 173 stored here feeds the low bits that register uses to
            // choose className's arguments.
            private fun initClassNames() {
                classNameTable = byteArrayOf()
                classNameSeed = 173
            }

            // Called from init. The size of methodNameTable also feeds the helper name arguments
            // built in decodeText.
            private fun initMethodNames() {
                methodNameTable = byteArrayOf()
                methodNameSeed = 120
            }
        }
    }
}
