/*
 * Produces an integer device parameter for the 3DS2 device-info collection.
 * AuthenticationRequestParameters asks decryptString for a key string, reads the value under that
 * key from the property source, and parses it into a Success.IntValue. If the value or the parse
 * comes back null, it returns a Failure with reason NULL_OR_BLANK. decryptString builds its text
 * from companion tables and hands several steps to methods resolved by reflection, whose names
 * decodeName assembles from nameBytes. All tables and counters live in the companion, so every
 * instance shares them, and the companion init fills them when the class loads, before any decode
 * can run.
 */
package atd.v

import android.app.Application
import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

import java.lang.reflect.Method

/**
 * The application argument is not stored as a property; it reaches the class only through the
 * property source that the secondary constructor builds from it.
 */
internal class getMessageVersion private constructor(
    application: Application,
    private val propertySource: atd.r.getSDKTransactionID
) : getSDKAppID() {

    /**
     * Public entry point that supplies atd.r.getDeviceData(application) as the property source, so
     * the private constructor can take any other atd.r.getSDKTransactionID source.
     */
    constructor(application: Application) : this(application, atd.r.getDeviceData(application))

    /**
     * Returns Success only when both the source lookup and the parse give non-null values; every
     * other path returns the NULL_OR_BLANK failure.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val parity = 2 % 2
        val source = propertySource
        val decrypted = arrayOfNulls<Any>(1)
        // decryptString writes its text into decrypted[0], so the cast on the next line relies on
        // that slot being filled before the call returns.
        decryptString(
            -9 - TextUtils.indexOf("", ""),
            TextUtils.indexOf("", "").toShort(),
            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toByte(),
            245629964 - TextUtils.indexOf("", '0'),
            390834914 - Color.argb(0, 0, 0, 0),
            decrypted
        )
        // The decoded key is interned before the lookup, so equal keys map to one shared String
        // instance.
        val sdkValue = source.getSDKReferenceNumber((decrypted[0] as String).intern())
        if (sdkValue != null) {
            // The raw string from the source is handed to a parser in the deviceinfo parameter
            // package, and a null result counts as a failure just like a missing value.
            val parsed = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKReferenceNumber(sdkValue)
            if (parsed != null) {
                // The result counters only feed each other and their parity values, so the
                // returned result never depends on them.
                val counter = resultCounterB + 107
                resultCounterA = counter % 128
                val counterParity = counter % 2
                return DeviceParameterResult.Success.IntValue(parsed)
            }
        }
        // This point is reached both when the key is absent and when its value does not parse, and
        // both cases get the same NULL_OR_BLANK reason.
        val failure: DeviceParameterResult =
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val counter = resultCounterA + 43
        resultCounterB = counter % 128
        if (counter % 2 == 0) {
            val trap = 43 / 0
        }
        return failure
    }

    companion object {
        /**
         * Byte table that decodeName reads in running-sum order; initNameTable sets it, and each
         * reflective name lookup dereferences it with !!.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var tableOffset = 0
        /**
         * initKeys never assigns shortTable, so it stays null unless set elsewhere, and the
         * short-table branches in decryptString would fail on !!.
         */
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = null
        private var keyOffset = 0
        private var charKey = 0
        private var decryptCounterA = 0
        private var decryptCounterB = 0
        private var initCounterA = 0
        private var initCounterB = 0
        private var resultCounterA = 0
        private var resultCounterB = 0

        /**
         * Companion property initializers run first in declaration order, and this block then
         * overwrites them, so the counter start values and tables are set here.
         */
        init {
            initNameTable()
            decryptCounterA = 0
            decryptCounterB = 1
            initCounterA = 0
            initCounterB = 1
            resultCounterA = 0
            resultCounterB = 1
            // initKeys must run before any decryptString call, because decryptString reads
            // keyOffset, charKey, tableOffset and byteTable.
            initKeys()
            TextUtils.indexOf("", "", 0, 0)
            TextUtils.lastIndexOf("", '0', 0)
            View.MeasureSpec.getMode(0)
            ViewConfiguration.getMinimumFlingVelocity()
            ViewConfiguration.getWindowTouchSlop()
            val counter = initCounterA + 27
            initCounterB = counter % 128
            if (counter % 2 == 0) {
                val trap = 45 / 0
            }
        }

        // Decodes an obfuscated string and stores it in out[0]; helper methods are resolved reflectively.
        private fun decryptString(
            lengthSeed: Int,
            charOffset: Short,
            charMask: Byte,
            tableIndex: Int,
            firstCharSeed: Int,
            out: Array<Any?>
        ) {
            val parity = 2 % 2
            val decodeResult = atd.ay.ChallengeResultCompleted()
            val lengthBuilder = StringBuilder()
            val cipherLength = keyOffset
            // The first reflective call turns (lengthSeed, keyOffset) into the string length. A
            // result of -1 means the length must instead be read from the tables below.
            var lengthValue = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = cipherLength
                args[0] = lengthSeed
                // The method is looked up by a numeric key first, and it is only built through
                // getSDKAppID, with a name from decodeName and the given parameter types, when
                // that lookup yields null.
                var method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736)
                if (method == null) {
                    val length = PointF.length(0.0f, 0.0f)
                    val nameChar = (11032 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar()
                    val nameOffset = TextUtils.getCapsMode("", 0, 0) + 2022
                    val nameLength = TextUtils.indexOf("", "", 0, 0) + 21
                    val bytes = nameBytes!!
                    val first = bytes.size.toByte()
                    val second = (-bytes[1]).toByte()
                    method = atd.e.ChallengeResult.getSDKAppID(
                        nameChar, nameOffset, nameLength, -395349068, false,
                        decodeName(first.toShort(), second, (second + 1).toByte().toInt()),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                    )
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException, so rethrowing the cause lets the original exception
                // propagate.
                throw e.cause ?: e
            }
            // tableFlag also shifts the start index computed below by one, so the table-derived
            // length path and the direct path begin reading at different positions.
            val tableFlag = if (lengthValue == -1) 1 else 0
            if (tableFlag != 0) {
                var table = byteTable
                if (table != null) {
                    val length = table.size
                    val decoded = ByteArray(length)
                    // Each raw byte is passed through a reflectively resolved one-argument method,
                    // producing a decoded copy that replaces the local table but not byteTable.
                    for (index in 0 until length) {
                        val counter = decryptCounterA + 27
                        decryptCounterB = counter % 128
                        val counterParity = counter % 2
                        val raw = table[index]
                        val decodedByte = try {
                            val args = arrayOf<Any?>(raw.toInt())
                            var method = atd.e.ChallengeResult.getSDKReferenceNumber(284189654)
                            if (method == null) {
                                val nameChar = Color.alpha(0).toChar()
                                val nameOffset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2602
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val nameLength = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 26
                                val first = nameBytes!![1]
                                val second = (-first).toByte()
                                method = atd.e.ChallengeResult.getSDKAppID(
                                    nameChar, nameOffset, nameLength, -57152470, false,
                                    decodeName((first - 1).toByte().toShort(), second, (second + 1).toByte().toInt()),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                                )
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = decodedByte
                    }
                    table = decoded
                }
                if (table != null) {
                    val original = byteTable
                    val offset = tableOffset
                    // The same two-int method as the length lookup maps (tableIndex, tableOffset)
                    // to the position in byteTable that holds the encoded length.
                    val decodedIndex = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = offset
                        args[0] = tableIndex
                        var method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736)
                        if (method == null) {
                            val nameChar = (11031 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            val nameOffset = ExpandableListView.getPackedPositionType(0L) + 2022
                            val nameLength = 21 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            val bytes = nameBytes!!
                            val first = bytes.size.toByte()
                            val second = (-bytes[1]).toByte()
                            method = atd.e.ChallengeResult.getSDKAppID(
                                nameChar, nameOffset, nameLength, -395349068, false,
                                decodeName(first.toShort(), second, (second + 1).toByte().toInt()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The masks are XORed as longs and then truncated. Only the low 32 bits
                    // survive toInt, and the final toByte limits the length to the range -128 to
                    // 127.
                    lengthValue = ((original!![decodedIndex].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                            + (keyOffset.toLong() xor 0x13990fa74af2a00bL).toInt()).toByte().toInt()
                } else {
                    // The short-table variant truncates to Short instead, so the length here can
                    // reach 32767.
                    lengthValue = ((shortTable!![tableIndex + (tableOffset.toLong() xor 0x13990fa74af2a00bL).toInt()]
                            .toLong() xor 0x13990fa74af2a00bL).toInt().toShort()
                            + (keyOffset.toLong() xor 0x13990fa74af2a00bL).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips decoding entirely, and out[0] then receives an empty
            // string.
            if (lengthValue > 0) {
                // This is the index of the last encoded character. The loop below reads the table
                // downward from it, decrementing AuthenticationRequestParameters after each read.
                decodeResult.AuthenticationRequestParameters = tableIndex + lengthValue - 2 +
                        (tableOffset.toLong() xor 0x13990fa74af2a00bL).toInt() + tableFlag
                val charKeyValue = charKey
                // The first character comes from a reflectively resolved method that receives the
                // decode state, charKey, firstCharSeed and the builder. Its return value is cast
                // to StringBuilder and appended to.
                val firstChar = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = lengthBuilder
                    args[2] = charKeyValue
                    args[1] = firstCharSeed
                    args[0] = decodeResult
                    var method = atd.e.ChallengeResult.getSDKReferenceNumber(-955226012)
                    if (method == null) {
                        val nameChar = (Color.alpha(0) + 23953).toChar()
                        val nameOffset = (ViewConfiguration.getEdgeSlop() shr 16) + 2873
                        val nameLength = View.getDefaultSize(0, 0) + 23
                        val first = nameBytes!![1]
                        val second = (-first).toByte()
                        method = atd.e.ChallengeResult.getSDKAppID(
                            nameChar, nameOffset, nameLength, 729278360, false,
                            decodeName(first.toShort(), second, (second + 1).toByte().toInt()),
                            arrayOf<Class<*>>(
                                Any::class.java,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Any::class.java
                            )
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (firstChar as StringBuilder).append(decodeResult.getSDKTransactionID)
                // getDeviceData holds the previous character, and each later character is computed
                // relative to it, so this seed must be set before the loop.
                decodeResult.getDeviceData = decodeResult.getSDKTransactionID
                var table = byteTable
                if (table != null) {
                    val counter = decryptCounterA + 37
                    decryptCounterB = counter % 128
                    val counterParity = counter % 2
                    val length = table.size
                    val decoded = ByteArray(length)
                    for (index in 0 until length) {
                        val loopCounter = decryptCounterB + 55
                        decryptCounterA = loopCounter % 128
                        val loopParity = loopCounter % 2
                        // The loop works on an XOR-masked copy of byteTable, but the character
                        // loop below reads byteTable itself and applies the mask per element.
                        decoded[index] = (table[index].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                    }
                    val endCounter = decryptCounterA + 89
                    decryptCounterB = endCounter % 128
                    val endParity = endCounter % 2
                    table = decoded
                }
                val useBytes: Int
                if (table != null) {
                    val counter = decryptCounterB + 25
                    decryptCounterA = counter % 128
                    val counterParity = counter % 2
                    // useBytes selects the byteTable branch whenever byteTable is non-null.
                    // initKeys sets byteTable to a non-null array, so that branch is the one
                    // taken.
                    useBytes = 1
                } else {
                    useBytes = 0
                }
                // Counting starts at 1 because the first character was already produced by the
                // reflective call, so the loop adds exactly lengthValue - 1 more.
                decodeResult.getSDKReferenceNumber = 1
                while (decodeResult.getSDKReferenceNumber < lengthValue) {
                    val counter = decryptCounterB + 35
                    decryptCounterA = counter % 128
                    val counterParity = counter % 2
                    if (useBytes != 0) {
                        val encoded = (byteTable!![decodeResult.AuthenticationRequestParameters--].toLong()
                                xor 0x13990fa74af2a00bL).toInt().toByte()
                        // Each character is the previous character's code plus the masked delta
                        // ((encoded + charOffset) xor charMask). For example, a previous 'a' (97)
                        // and a delta of 2 give 'c' (99).
                        decodeResult.getSDKTransactionID = (decodeResult.getDeviceData.code +
                                ((encoded + charOffset).toByte().toInt() xor charMask.toInt())).toChar()
                    } else {
                        val encoded = (shortTable!![decodeResult.AuthenticationRequestParameters--].toLong()
                                xor 0x13990fa74af2a00bL).toInt().toShort()
                        decodeResult.getSDKTransactionID = (decodeResult.getDeviceData.code +
                                ((encoded + charOffset).toShort().toInt() xor charMask.toInt())).toChar()
                    }
                    lengthBuilder.append(decodeResult.getSDKTransactionID)
                    decodeResult.getDeviceData = decodeResult.getSDKTransactionID
                    decodeResult.getSDKReferenceNumber++
                }
            }
            // The builder receives characters both through the reflective first-character call and
            // through this loop, so the result holds the whole decoded text.
            out[0] = lengthBuilder.toString()
        }

        private fun initKeys() {
            // byteTable is set to a non-null array here, which makes decryptString take its
            // byte-table branches rather than the shortTable ones.
            tableOffset = -1146528776
            keyOffset = 1257414659
            charKey = -1572407936
            byteTable = byteArrayOf()
        }

        // Builds the name of a reflectively resolved helper method from the name table.
        private fun decodeName(base: Short, offset: Byte, count: Int): String {
            // The output length is derived from count, so a count of -2 gives 1 - (-6) = 7 bytes,
            // and callers pass (second + 1) as count.
            val length = 1 - count * 3
            val bytes = nameBytes
            var index = offset + 4
            var value = base + 97
            val result = ByteArray(length)
            var position: Int
            if (bytes == null) {
                value += index
                position = 0
            } else {
                position = 0
            }
            // The first byte is base + 97, and each later byte adds the next nameBytes entry to
            // the running value, truncated to a byte when stored.
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one char, so the returned name has the
                    // same length as the byte array.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value += bytes!![index]
                position = next
            }
        }

        /**
         * Must run before initKeys and before any decodeName call, because decodeName and every
         * reflective name lookup read nameBytes.
         */
        private fun initNameTable() {
            nameBytes = byteArrayOf()
            nameSeed = 73
        }
    }
}
