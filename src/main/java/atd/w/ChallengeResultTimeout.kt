/*
 * Produces a boolean device parameter. AuthenticationRequestParameters() rebuilds a lookup string
 * with decodeString, asks either the permission collaborator or the transaction-id collaborator
 * about it, and wraps the answer in a DeviceParameterResult success or a typed failure. The
 * companion holds static key arrays, integer keys and parity counters, and its init must fill them
 * before decodeKey or decodeString reads them. decodeString gets its length, start index and first
 * character from helper methods looked up through atd.e.ChallengeResult and invoked as
 * java.lang.reflect.Method objects. It then extends the text one character at a time. The nested
 * AuthenticationRequestParameters class keeps its own keys and counters, builds class, method and
 * member names the same way, and uses them in updateSharedSet to call a Set method with a marker
 * object.
 */
package atd.w

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * The primary constructor is private, so the three collaborators come only from the secondary
 * constructor below. details supplies the success value on the permission route, transactionIds
 * supplies the raw value on the other route, and permissions answers the yes/no check.
 */
class ChallengeResultTimeout private constructor(
    application: Application,
    private val details: getAdditionalDetails,
    private val transactionIds: atd.r.getSDKTransactionID,
    private val permissions: com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * Builds every collaborator from the same Application, so a caller needs only an Application
     * to create an instance.
     */
    constructor(application: Application) : this(
        application,
        getSDKEphemeralPublicKey(application),
        atd.r.getSDKAppID(application),
        com.adyen.threeds2.internal.deviceinfo.parameter.AuthenticationRequestParameters(application)
    )

    /**
     * Returns Success.BooleanValue or a Failure. The parity of queryCounter and the API level
     * decide which collaborator is consulted, and both routes first decode the key string handed
     * to that collaborator.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val remainder = 2 % 2
        // queryState becomes (queryCounter + 7) mod 128. With queryCounter at its initial 0 this
        // is 7, which is odd, so on a first call the first branch runs only on API level 26 or
        // higher.
        val step = queryCounter + 7
        queryState = step % 128
        if (step % 2 == 0 || Build.VERSION.SDK_INT >= 26) {
            // These platform calls on fixed arguments supply the five decodeString inputs.
            // Color.alpha(0) is 0, and complexToFraction of 0 is 0, so offset and mask are both 0
            // here.
            val lengthSeed = ExpandableListView.getPackedPositionGroup(0L) - 40
            val offset = Color.alpha(0).toShort()
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val mask = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toByte()
            val indexSeed = 710804035 - TextUtils.getTrimmedLength("")
            val charSeed = (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 1750542222
            val out = arrayOfNulls<Any>(1)
            decodeString(lengthSeed, offset, mask, indexSeed, charSeed, out)
            // The decoded string is interned and passed to permissions. A true answer gives a
            // success carrying details.getSDKAppID(). A false answer becomes a MISSING_PERMISSION
            // failure without transactionIds being asked.
            if (permissions.getSDKReferenceNumber((out[0] as String).intern())) {
                return DeviceParameterResult.Success.BooleanValue(details.getSDKAppID())
            }
            val result: DeviceParameterResult =
                DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            // This counter update writes only queryState, so queryCounter keeps its value for the
            // next call.
            val next = queryCounter + 87
            queryState = next % 128
            val parity = next % 2
            return result
        }
        // This route handles odd parity below API level 26 and decodes a different key from
        // different inputs.
        val lengthSeed = (Process.myTid() shr 22) - 60
        val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // getPackedPositionForChild sets the sign bit of the packed long, so its sign is -1 and
        // offset works out to -1 - (-1) = 0.
        val offset = (-1 - (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1)).toShort()
        val mask = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte()
        val indexSeed = (ViewConfiguration.getWindowTouchSlop() shr 8) + 710804013
        val charSeed = -1750542214 - Color.alpha(0)
        val out = arrayOfNulls<Any>(1)
        decodeString(lengthSeed, offset, mask, indexSeed, charSeed, out)
        // A null value skips straight to the NULL_OR_BLANK failure at the end.
        val value = transactionIds.getSDKReferenceNumber((out[0] as String).intern())
        if (value != null) {
            // queryCounter is written here from queryState. After the first step queryState is 7,
            // so next is 120, which is even, and the else branch below runs.
            val next = queryState + 113
            queryCounter = next % 128
            val parsed: Boolean?
            if (next % 2 != 0) {
                parsed = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(value)
                val crash = 9 / 0
                if (parsed != null) {
                    return DeviceParameterResult.Success.BooleanValue(parsed)
                }
            } else {
                // getSDKTransactionID turns the raw value into a Boolean?. A null result falls
                // through to the NULL_OR_BLANK failure.
                parsed = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(value)
                if (parsed != null) {
                    return DeviceParameterResult.Success.BooleanValue(parsed)
                }
            }
        }
        // Reached when the collaborator returned null or its value could not be converted to a
        // Boolean.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * decodeKey reads this as the source of a running sum. initNameKey sets it, and the
         * companion init calls initNameKey first.
         */
        private var nameKey: ByteArray? = null
        private var nameKeyTag: Int = 0
        /**
         * Optional byte source for decodeString. When it is null, decodeString reads decodeShorts
         * instead.
         */
        private var decodeTable: ByteArray? = null
        /**
         * indexKey, charKey and lengthKey are set by initKeys. decodeString mixes them into the
         * start index, the first character and the length.
         */
        private var indexKey: Int = 0
        private var charKey: Int = 0
        private var lengthKey: Int = 0
        /**
         * decodeString reads this short source only when decodeTable is null.
         */
        private var decodeShorts: ShortArray? = null
        /**
         * Every update of a counter pair stores (counter + constant) mod 128, which keeps values
         * in 0..127. Some branches depend on whether that sum is even.
         */
        private var decodeCounter: Int = 0
        private var decodeState: Int = 0
        private var initCounter: Int = 0
        private var initState: Int = 0
        /**
         * These two drive the branch choice in AuthenticationRequestParameters().
         */
        private var queryCounter: Int = 0
        private var queryState: Int = 0

        /**
         * Runs once on first use of the class. initNameKey and initKeys must run here, before
         * decodeKey or decodeString can read the values they set.
         */
        init {
            initNameKey()
            decodeCounter = 0
            decodeState = 1
            initCounter = 0
            initState = 1
            queryCounter = 0
            queryState = 1
            initKeys()
            // The results of these platform calls are discarded, and no later step reads them.
            KeyEvent.keyCodeFromString("")
            ViewConfiguration.getScrollBarFadeDuration()
            KeyEvent.getDeadChar(0, 0)
            AudioTrack.getMinVolume()
            ViewConfiguration.getScrollFriction()
            // Constructing the nested class triggers its companion init now, so its keys, tables
            // and counters are set before any of its static methods run.
            AuthenticationRequestParameters(0.toByte())
            val step = initCounter + 105
            initState = step % 128
            val parity = step % 2
        }

        // Decodes an obfuscated string into out[0], resolving helper methods reflectively.
        private fun decodeString(
            lengthSeed: Int,
            offset: Short,
            mask: Byte,
            indexSeed: Int,
            charSeed: Int,
            out: Array<Any?>
        ) {
            // The output has length characters when that value is positive. A helper called with
            // lengthSeed and lengthKey supplies length, and a result of -1 switches to the route
            // that recomputes it.
            val remainder = 2 % 2
            // As used here, cursor carries state between steps. AuthenticationRequestParameters is
            // the read index, getSDKTransactionID is the newest character, getDeviceData is the
            // previous character, and getSDKReferenceNumber counts characters produced.
            val cursor = atd.ay.ChallengeResultCompleted()
            val builder = StringBuilder()
            val lengthKeyValue = lengthKey
            var length: Int = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = lengthKeyValue
                args[0] = lengthSeed
                // When the lookup by numeric id returns null, getSDKAppID builds the Method from
                // the derived arguments, a name from decodeKey and two int parameter types. It is
                // invoked with a null receiver, so it must be static.
                var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(67697736)
                if (method == null) {
                    val id = (11031 - TextUtils.indexOf("", '0')).toChar()
                    val position = -16775194 - Color.rgb(0, 0, 0)
                    val count = 21 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                    val first: Byte = 0
                    val second = first
                    method = atd.e.ChallengeResult.getSDKAppID(
                        id, position, count, -395349068, false,
                        decodeKey(first.toInt(), second.toShort(), second.toShort()),
                        arrayOf<Class<*>>(Int::class.java, Int::class.java)
                    )
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps anything the target throws in InvocationTargetException.
                // Rethrowing the cause surfaces the original exception, and e itself is thrown
                // when there is no cause.
                throw e.cause ?: e
            }
            val lengthFlag: Int
            // A length of -1 sets lengthFlag. The flag selects the recomputation below and later
            // adds 1 to the start index.
            if (length == -1) {
                val step = decodeCounter + 1
                decodeState = step % 128
                val parity = step % 2
                lengthFlag = 1
            } else {
                lengthFlag = 0
            }
            if (lengthFlag == 1) {
                // Each byte of decodeTable goes through a single-int helper, and the results fill
                // a new local array; decodeTable itself is not modified.
                var table = decodeTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    var index = 0
                    while (index < size) {
                        val step = decodeCounter + 67
                        decodeState = step % 128
                        if (step % 2 == 0) {
                            val raw = table[index]
                            val value: Byte = try {
                                val args = arrayOf<Any?>(raw.toInt())
                                var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(284189654)
                                if (method == null) {
                                    val id = (Process.myPid() shr 22).toChar()
                                    val cpuTime = Process.getElapsedCpuTime()
                                    val position = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 2601
                                    val count = 27 - View.resolveSizeAndState(0, 0, 0)
                                    val first = nameKey!!.size.toByte()
                                    val second = (first - 4).toByte()
                                    method = atd.e.ChallengeResult.getSDKAppID(
                                        id, position, count, -57152470, false,
                                        decodeKey(first.toInt(), second.toShort(), second.toShort()),
                                        arrayOf<Class<*>>(Int::class.java)
                                    )
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = value
                            continue
                        }
                        // Odd steps convert one byte with the same helper id as the even branch
                        // and then advance index.
                        val raw = table[index]
                        val value: Byte = try {
                            val args = arrayOf<Any?>(raw.toInt())
                            var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(284189654)
                            if (method == null) {
                                val id = ExpandableListView.getPackedPositionGroup(0L).toChar()
                                val position = 2602 - (Process.myTid() shr 22)
                                val count = 27 - View.getDefaultSize(0, 0)
                                val first = nameKey!!.size.toByte()
                                val second = (first - 4).toByte()
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    id, position, count, -57152470, false,
                                    decodeKey(first.toInt(), second.toShort(), second.toShort()),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                        index++
                    }
                    table = decoded
                }
                // With a table, the new length is the table byte at a helper-computed position
                // plus the lengthKey term. The sum is truncated to a byte, so it lies in
                // -128..127.
                if (table != null) {
                    val source = decodeTable
                    val indexKeyValue = indexKey
                    val position: Int = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = indexKeyValue
                        args[0] = indexSeed
                        var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(67697736)
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val id = ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 11032).toChar()
                            val start = (Process.myTid() shr 22) + 2022
                            val count = (ViewConfiguration.getWindowTouchSlop() shr 8) + 21
                            val first: Byte = 0
                            val second = first
                            method = atd.e.ChallengeResult.getSDKAppID(
                                id, start, count, -395349068, false,
                                decodeKey(first.toInt(), second.toShort(), second.toShort()),
                                arrayOf<Class<*>>(Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // After the XOR with the 64-bit constant, toInt() keeps only the low 32 bits
                    // and toByte() then keeps the low 8.
                    length = ((source!![position].toLong() xor 0x13990fa74af2a00bL).toInt().toByte() +
                            (lengthKey.toLong() xor 0x13990fa74af2a00bL).toInt()).toByte().toInt()
                } else {
                    // Without a table, decodeShorts is indexed at indexSeed plus the indexKey
                    // term. The sum with the lengthKey term is truncated to a short, giving
                    // -32768..32767.
                    length = ((decodeShorts!![indexSeed + (indexKey.toLong() xor 0x13990fa74af2a00bL).toInt()].toLong()
                            xor 0x13990fa74af2a00bL).toInt().toShort() +
                            (lengthKey.toLong() xor 0x13990fa74af2a00bL).toInt()).toShort().toInt()
                    val step = decodeState + 29
                    decodeCounter = step % 128
                    val parity = step % 2
                }
            }
            // A zero or negative length leaves builder empty, so out[0] becomes the empty string.
            if (length > 0) {
                // The start index is indexSeed + length - 2, plus the indexKey term, plus
                // lengthFlag. The loop below reads downward from here, one element per character.
                cursor.AuthenticationRequestParameters = indexSeed + length - 2 +
                        (indexKey.toLong() xor 0x13990fa74af2a00bL).toInt() + lengthFlag
                val charKeyValue = charKey
                // The four-argument helper receives cursor, charSeed, charKey and builder and
                // returns a StringBuilder. The first character is read from
                // cursor.getSDKTransactionID after the call, so the helper is the one that sets
                // it.
                val result: Any? = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = charKeyValue
                    args[1] = charSeed
                    args[0] = cursor
                    var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(-955226012)
                    if (method == null) {
                        val id = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 23953).toChar()
                        val position = 2873 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        val count = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 23
                        val first: Byte = 3
                        val second = (first - 3).toByte()
                        method = atd.e.ChallengeResult.getSDKAppID(
                            id, position, count, 729278360, false,
                            decodeKey(first.toInt(), second.toShort(), second.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(cursor.getSDKTransactionID)
                // The first character becomes the previous character that each later one is built
                // on.
                cursor.getDeviceData = cursor.getSDKTransactionID
                var table = decodeTable
                // This local copy has every byte XORed with the low byte of the constant. useTable
                // below records whether a byte table exists.
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                    }
                    table = decoded
                }
                val useTable = if (table != null) 1 else 0
                // Counting starts at 1 because builder already holds the first character. With
                // length 4, the loop adds three more characters.
                cursor.getSDKReferenceNumber = 1
                while (cursor.getSDKReferenceNumber < length) {
                    if (useTable != 1) {
                        // Each character is the previous character's code plus ((source value +
                        // offset) truncated to a short, XOR mask). For example, previous code 65,
                        // value + offset of 3 and mask 0 give 68. The post-decrement reads the
                        // current index and then moves it down.
                        val value = (decodeShorts!![cursor.AuthenticationRequestParameters--].toLong()
                                xor 0x13990fa74af2a00bL).toInt().toShort()
                        cursor.getSDKTransactionID =
                            (cursor.getDeviceData.code + ((value + offset).toShort().toInt() xor mask.toInt())).toChar()
                    } else {
                        val step = decodeState + 117
                        decodeCounter = step % 128
                        val parity = step % 2
                        // The byte route follows the same chain, but the sum is truncated to a
                        // byte before the XOR.
                        val value = (decodeTable!![cursor.AuthenticationRequestParameters--].toLong()
                                xor 0x13990fa74af2a00bL).toInt().toByte()
                        cursor.getSDKTransactionID =
                            (cursor.getDeviceData.code + ((value + offset).toByte().toInt() xor mask.toInt())).toChar()
                    }
                    // The new character is appended and then becomes the previous character for
                    // the next step.
                    builder.append(cursor.getSDKTransactionID)
                    cursor.getDeviceData = cursor.getSDKTransactionID
                    cursor.getSDKReferenceNumber++
                }
            }
            // out[0] is written on every path, so callers can cast it to String even when nothing
            // was decoded.
            out[0] = builder.toString()
        }

        /**
         * Sets the keys that decodeString reads. The companion init calls it after initNameKey.
         */
        @JvmStatic
        internal fun initKeys() {
            indexKey = -1621926440
            lengthKey = 1257414744
            charKey = 581273572
            decodeTable = byteArrayOf()
        }

        private fun decodeKey(seed: Int, offset: Short, length: Short): String {
            // Builds length * 4 + 1 bytes. The first byte is 101 - seed, and each later byte adds
            // nameKey[position], with position starting at offset * 2 + 4 and rising by one each
            // step.
            var value = 101 - seed
            val last = length * 4
            var position = offset * 2 + 4
            val source = nameKey
            val bytes = ByteArray(last + 1)
            var index: Int
            if (source == null) {
                index = 0
                value += last
                position++
            } else {
                index = 0
            }
            // With length 0, last is 0, so the loop returns after the first byte without reading
            // nameKey.
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the string has last +
                    // 1 characters.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value += source!![position]
                position++
            }
        }

        @JvmStatic
        internal fun initNameKey() {
            nameKey = byteArrayOf()
            nameKeyTag = 244
        }
    }

    /**
     * This nested helper has its own static state. Its companion init runs on first use, which the
     * outer companion forces by constructing an instance.
     */
    class AuthenticationRequestParameters {

        /**
         * The marker argument is not stored. The constructor only gives the outer companion a way
         * to create an instance.
         */
        constructor(marker: Byte)

        companion object {
            // decodeClassName reads this array, and initClassKey sets it.
            private var classNameKey: ByteArray? = null
            private var classNameTag: Int = 0
            // decodeCharKey reads this array, and initCharKey sets it.
            private var charNameKey: ByteArray? = null
            private var charNameTag: Int = 0
            // charCounter and charState pick branches in decodeChars, and checkState and
            // checkCounter do the same in updateSharedSet.
            private var charCounter: Int = 0
            private var charState: Int = 0
            private var checkState: Int = 0
            private var checkCounter: Int = 0
            // Two-entry char table. decodeChars passes each entry through a helper and then
            // indexes the result.
            private var charTable: CharArray? = null
            private var charShift: Int = 0
            // These select the input used by decodeChars. useByteInput is checked first, then
            // useCharInput, and the int array is used only when both are false.
            private var useCharInput: Boolean = false
            private var useByteInput: Boolean = false

            // Both key setters run before any counter or table is read.
            init {
                initCharKey()
                charCounter = 0
                charState = 1
                initClassKey()
                checkState = 0
                checkCounter = 1
                charTable = charArrayOf('\u4a81', '\u4a84')
                charShift = -209761568
                useCharInput = true
                useByteInput = true
            }

            // Reads a set through reflectively resolved members and passes it a marker value.
            @JvmStatic
            fun updateSharedSet(first: Long, second: Long) {
                val remainder = 2 % 2
                // checkCounter is private and only set in init, so step is always 1 + 55 = 56.
                // That is even, so the second branch runs.
                val step = checkCounter + 55
                checkState = step % 128
                if (step % 2 != 0) {
                    val kind: Byte = 1
                    val variant = (kind - 1).toByte()
                    val names = arrayOfNulls<Any>(1)
                    decodeClassName(kind, variant.toShort(), (variant + 1).toByte().toShort(), names)
                    Class.forName(names[0] as String).getField("getSDKTransactionID").get(null)
                    val crash = 42 / 0
                } else {
                    // Reads the static field getSDKTransactionID of the class named by
                    // decodeClassName with seed 1, variant 0 and offset 1. The value is discarded,
                    // but the call throws if the class or field is absent.
                    val kind: Byte = 1
                    val variant = (kind - 1).toByte()
                    val names = arrayOfNulls<Any>(1)
                    decodeClassName(kind, variant.toShort(), (variant + 1).toByte().toShort(), names)
                    Class.forName(names[0] as String).getField("getSDKTransactionID").get(null)
                }
                // Uses the same class name again. A no-argument static method on it, named by
                // decodeClassName with seed 0, variant 1 and offset 0, returns the set.
                // setAccessible lets the call reach members that Java access checks would
                // otherwise block.
                val kind: Byte = 1
                val variant = (kind - 1).toByte()
                val flag = (variant + 1).toByte()
                val set: Any? = try {
                    val names = arrayOfNulls<Any>(1)
                    decodeClassName(kind, variant.toShort(), flag.toShort(), names)
                    val type = Class.forName(names[0] as String)
                    val methodKind: Byte = 0
                    val methodVariant = (methodKind + 1).toByte()
                    val methodNames = arrayOfNulls<Any>(1)
                    decodeClassName(methodKind, methodVariant.toShort(), (methodVariant - 1).toByte().toShort(), methodNames)
                    val method = type.getMethod(methodNames[0] as String)
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // getField finds only public fields, and get(null) reads the field without an
                // instance, so the marker must be a public static field.
                val marker = atd.ap.AuthenticationRequestParameters::class.java.getField("getSDKTransactionID").get(null)
                try {
                    val args = arrayOf<Any?>(marker)
                    val cpuTime = Process.getElapsedCpuTime()
                    // The decode key is 126 plus the sign of the elapsed CPU time: 127 once any
                    // CPU time has been recorded, and 126 at zero.
                    val nameLength = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 126
                    val names = arrayOfNulls<Any>(1)
                    decodeChars(nameLength, null, null, "", names)
                    // The decoded name is looked up on Set as a method with one Object parameter.
                    // It is then invoked on the fetched set with the marker as its argument.
                    val method = Set::class.java.getMethod((names[0] as String).intern(), Any::class.java)
                    method.isAccessible = true
                    val added = method.invoke(set, *args) as Boolean?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // With checkCounter at 1, next is 66, which is even, so no NullPointerException is
                // thrown.
                val next = checkCounter + 65
                checkState = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
            }

            // Decodes an obfuscated string from one of the given inputs into out[0].
            private fun decodeChars(key: Int, ints: IntArray?, text: String?, data: String?, out: Array<Any?>) {
                // The output has the same length as the chosen input. Each output char is the
                // decoded table entry at (input element plus or minus key) minus a helper-derived
                // shift, and the input is read last to first.
                val remainder = 2 % 2
                val bytes = data?.toByteArray(Charsets.ISO_8859_1)
                val chars = text?.toCharArray()
                val cursor = atd.ay.ChallengeResultTimeout()
                // With charCounter at its initial 0, step is 95, which is odd, so decoding starts
                // at index 0 and covers both entries.
                var table = charTable
                if (table != null) {
                    val step = charCounter + 95
                    charState = step % 128
                    val count: Int
                    val decoded: CharArray
                    var index: Int
                    if (step % 2 == 0) {
                        count = table.size
                        decoded = CharArray(count)
                        index = 1
                    } else {
                        count = table.size
                        decoded = CharArray(count)
                        index = 0
                    }
                    while (index < count) {
                        val raw = table[index]
                        // Each table entry goes through a one-int helper that returns a Char. The
                        // resolved Method is called with a null receiver, so it must be static.
                        val value: Char = try {
                            val args = arrayOf<Any?>(raw.code)
                            var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(1494790715)
                            if (method == null) {
                                val floatValue = TypedValue.complexToFloat(0)
                                val id = (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1).toChar()
                                val position = 2359 - View.MeasureSpec.getSize(0)
                                val size = TextUtils.indexOf("", "") + 24
                                val first: Byte = 0
                                val second = (first + 2).toByte()
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    id, position, size, -1249952313, false,
                                    decodeCharKey(first.toInt(), second, (second - 2).toByte().toInt()),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                        index++
                    }
                    table = decoded
                }
                val charShiftValue = charShift
                // A helper applied to charShift gives the shift that is subtracted from every
                // output char.
                val shiftValue: Int = try {
                    val args = arrayOf<Any?>(charShiftValue)
                    var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(-384480207)
                    if (method == null) {
                        val id = Color.argb(0, 0, 0, 0).toChar()
                        val floatValue = TypedValue.complexToFloat(0)
                        val position = 1785 - (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1)
                        val size = 66 - TextUtils.getOffsetBefore("", 0)
                        val first: Byte = 0
                        val second = first
                        method = atd.e.ChallengeResult.getSDKAppID(
                            id, position, size, 91407309, false,
                            decodeCharKey(first.toInt(), second, second.toInt()),
                            arrayOf<Class<*>>(Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The byte route is chosen whenever useByteInput is set. If data is null, the !!
                // on bytes throws.
                if (useByteInput) {
                    cursor.getSDKTransactionID = bytes!!.size
                    val decoded = CharArray(cursor.getSDKTransactionID)
                    cursor.AuthenticationRequestParameters = 0
                    while (cursor.AuthenticationRequestParameters < cursor.getSDKTransactionID) {
                        val step = charCounter + 41
                        charState = step % 128
                        val parity = step % 2
                        // Output index i reads bytes[n - 1 - i], so for n = 3 the positions 0, 1
                        // and 2 read bytes 2, 1 and 0. The byte value plus key is the table index.
                        decoded[cursor.AuthenticationRequestParameters] = (table!![bytes[cursor.getSDKTransactionID
                                - 1 - cursor.AuthenticationRequestParameters] + key].code - shiftValue).toChar()
                        // The resolved method advances the cursor.
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(1480978687)
                            if (method == null) {
                                val id = (View.MeasureSpec.makeMeasureSpec(0, 0) + 38112).toChar()
                                val position = 1606 - Color.blue(0)
                                val size = KeyEvent.keyCodeFromString("") + 35
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    id, position, size, -1272807677, false,
                                    decodeCharKey(first.toInt(), second, (second - 1).toByte().toInt()),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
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
                // The char route uses the same reversal, but the char code minus key is the table
                // index.
                if (useCharInput) {
                    val step = charCounter + 79
                    charState = step % 128
                    val parity = step % 2
                    cursor.getSDKTransactionID = chars!!.size
                    val decoded = CharArray(cursor.getSDKTransactionID)
                    cursor.AuthenticationRequestParameters = 0
                    while (cursor.AuthenticationRequestParameters < cursor.getSDKTransactionID) {
                        decoded[cursor.AuthenticationRequestParameters] = (table!![chars[cursor.getSDKTransactionID
                                - 1 - cursor.AuthenticationRequestParameters].code - key].code - shiftValue).toChar()
                        // The resolved method advances the cursor.
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(1480978687)
                            if (method == null) {
                                val id = (38112 - View.resolveSize(0, 0)).toChar()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val position = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1605
                                val size = Color.green(0) + 35
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    id, position, size, -1272807677, false,
                                    decodeCharKey(first.toInt(), second, (second - 1).toByte().toInt()),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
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
                // The int route runs only when both flags are false. Each element minus key is the
                // table index.
                var next = 0
                cursor.getSDKTransactionID = ints!!.size
                val decoded = CharArray(cursor.getSDKTransactionID)
                while (true) {
                    cursor.AuthenticationRequestParameters = next
                    if (cursor.AuthenticationRequestParameters >= cursor.getSDKTransactionID) {
                        break
                    }
                    val step = charState + 91
                    charCounter = step % 128
                    if (step % 2 != 0) {
                        decoded[cursor.AuthenticationRequestParameters] = (table!![ints[cursor.getSDKTransactionID
                                % 0 * cursor.AuthenticationRequestParameters] - key].code - shiftValue).toChar()
                        next = cursor.AuthenticationRequestParameters
                        continue
                    }
                    // Even steps decode from the reversed position and then move on to the next
                    // index.
                    decoded[cursor.AuthenticationRequestParameters] = (table!![ints[cursor.getSDKTransactionID
                            - 1 - cursor.AuthenticationRequestParameters] - key].code - shiftValue).toChar()
                    next = cursor.AuthenticationRequestParameters + 1
                }
                out[0] = String(decoded)
            }

            private fun decodeCharKey(length: Int, seed: Byte, offset: Int): String {
                // Builds length * 4 + 1 bytes, starting from 104 - seed. position starts at 3 -
                // offset * 3 and is incremented before each read, so the first read is at that
                // value plus one.
                var position = 3 - offset * 3
                val source = charNameKey
                var value = 104 - seed
                val size = length * 4 + 1
                val bytes = ByteArray(size)
                var index: Int
                if (source == null) {
                    value += position
                    index = 0
                } else {
                    index = 0
                }
                // With length 0, size is 1, so the loop returns after one byte without reading
                // charNameKey.
                while (true) {
                    val next = index + 1
                    bytes[index] = value.toByte()
                    position++
                    if (next == size) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    value += source!![position]
                    index = next
                }
            }

            private fun decodeClassName(seed: Byte, variant: Short, offset: Short, out: Array<Any?>) {
                // Produces 28 - variant * 7 bytes. The first is 103 - seed * 6, and each later
                // byte adds classNameKey[position] - 5, starting at position 31 - offset * 27. For
                // example, variant 0 with offset 1 gives 28 bytes read from position 4, and
                // variant 1 with offset 0 gives 21 bytes read from position 31.
                var value = 103 - seed * 6
                val source = classNameKey
                var position = 31 - offset * 27
                val shrink = variant * 7
                val bytes = ByteArray(28 - shrink)
                val last = 27 - shrink
                var index = -1
                // When the key is null, the start value and position are shifted before the loop.
                if (source == null) {
                    value = position + value - 5
                    position++
                    index = -1
                }
                while (true) {
                    index++
                    bytes[index] = value.toByte()
                    if (index == last) {
                        // ISO-8859-1 maps each byte to one character, so the name has last + 1
                        // characters.
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    value = value + source!![position] - 5
                    position++
                }
            }

            @JvmStatic
            internal fun initClassKey() {
                classNameKey = byteArrayOf()
                classNameTag = 162
            }

            @JvmStatic
            internal fun initCharKey() {
                charNameKey = byteArrayOf()
                charNameTag = 128
            }
        }
    }
}
