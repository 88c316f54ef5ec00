/*
 * Reports the device's Android version as one formatted string parameter. The reporting method
 * scans the public fields of Build.VERSION_CODES for the one whose integer value equals the
 * running SDK level and takes that field's name. It then fills a format pattern with that name,
 * the release string and the SDK level. The pattern is built at run time by the companion's decode
 * routine, which reads the character table and key set by the companion initializer and finds
 * helper methods through MethodCache. The companion counters are shared mutable state, updated on
 * each call and kept across instances.
 */
package atd.parameter

import android.graphics.Color
import android.os.Build
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import atd.cursor.DecodeCursor
import atd.reflection.MethodCache

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

import java.lang.reflect.Method

/**
 * Device parameter whose result is either a formatted version string or a NULL_OR_BLANK failure.
 */
class OsVersionParameter: getSDKAppID() {

    /**
     * The result depends on whether any constant matches the SDK level; on success the format
     * arguments are, in order, the constant's name, the release string and the SDK level.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val sdkVersion = Build.VERSION.SDK_INT
        // Name of the version code constant whose value is the running SDK level
        val code = Build.VERSION_CODES::class.java.fields.firstOrNull {
            // collectFlow becomes (collectCounter + 5) mod 128, so from the initial collectCounter
            // of 0 the step is 5, which is odd, and the match test below runs.
            val step = collectCounter + 5
            collectFlow = step % 128
            if (step % 2 == 0) {
                it.getInt(null)
                throw NullPointerException()
            }
            // getInt(null) reads a static field. firstOrNull stops at the first match, so if two
            // constants share a value, the one that comes first in the order returned by fields
            // wins.
            val matches = it.getInt(null) == sdkVersion
            if (matches) {
                val next = collectFlow + 21
                collectCounter = next % 128
            }
            matches
        }?.name
        return when {
            // Reached when no field matched and the safe call on name yields null.
            code.isNullOrEmpty() -> {
                val next = collectFlow + 47
                collectCounter = next % 128
                DeviceParameterResult.Failure(
                    DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
                )
            }
            else -> {
                val next = collectFlow + 1
                collectCounter = next % 128
                // decode stores its result in a slot rather than returning it, so a one-element
                // array serves as that slot.
                val out = arrayOfNulls<Any>(1)
                // View.MeasureSpec.getMode(0) is 0, so the offset is 127. codes and chars are
                // null, so only the byte branch, which initKeys enables through useBytes, reads
                // its input.
                decode(127 - View.MeasureSpec.getMode(0), null, null, "", out)
                DeviceParameterResult.Success.StringValue(
                    String.format((out[0] as String).intern(), code, Build.VERSION.RELEASE, sdkVersion)
                )
            }
        }
    }

    /**
     * Only the Byte constructor can be called from outside; the companion initializer creates one
     * and discards it.
     */
    class InitMarker private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var nameTable: ByteArray? = null
        private var nameSeed = 0
        private var charKey = 0
        private var useBytes = false
        private var useChars = false
        private var charTable: CharArray? = null
        /**
         * Each counter pair is updated as (other + constant) mod 128, and every value starts
         * non-negative, so each stays within 0..127.
         */
        private var decodeCounter = 0
        private var decodeFlow = 0
        private var initCounter = 0
        private var initFlow = 0
        private var collectCounter = 0
        private var collectFlow = 0

        /**
         * initTables and initKeys must run before any decode or tableName call, because those read
         * the tables, the key and the flags set here.
         */
        init {
            initTables()
            decodeCounter = 0
            decodeFlow = 1
            initCounter = 0
            initFlow = 1
            collectCounter = 0
            collectFlow = 1
            initKeys()
            ViewConfiguration.getScrollFriction()
            InitMarker(0)
            // With initCounter at 0 the step is 47, which is odd, so initFlow becomes 47 and the
            // throw is skipped.
            val step = initCounter + 47
            initFlow = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Sets the byte table that tableName walks.
         */
        internal fun initTables() {
            nameTable = byteArrayOf()
            nameSeed = 121
        }

        /**
         * Sets the character table and key that decode reads and enables both decode branches;
         * useBytes is checked first, so the byte branch wins when both flags are set.
         */
        internal fun initKeys() {
            charTable = charArrayOf()
            charKey = -209761548
            useChars = true
            useBytes = true
        }

        // Decodes an obfuscated string from one of the given sources and stores it in out[0]
        private fun decode(offset: Int, codes: IntArray?, chars: String?, bytes: String?, out: Array<Any?>) {
            // ISO-8859-1 maps each char below 256 to a single byte; Kotlin stores these as signed
            // values in -128..127.
            val byteData = bytes?.toByteArray(charset("ISO-8859-1"))
            val charData = chars?.toCharArray()
            val cursor = DecodeCursor()
            var table = charTable
            // When a character table exists, each entry is passed through a reflected Int-to-Char
            // helper. The loops below index this mapped copy, not charTable itself.
            if (table != null) {
                val step = decodeCounter + 59
                decodeFlow = step % 128
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    val c = table[index]
                    val value = try {
                        var method = MethodCache.find(1494790715)
                        if (method == null) {
                            val zero: Byte = 0
                            method = MethodCache.load(
                                Color.argb(0, 0, 0, 0).toChar(),
                                2359 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                View.combineMeasuredStates(0, 0) + 24,
                                -1249952313,
                                false,
                                tableName(zero.toInt(), zero.toShort(), zero + 2),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflection wrapper so the helper's own exception propagates.
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                }
                table = mapped
            }
            val key = charKey
            // The key also passes through a reflected Int-to-Int helper, and the result is
            // subtracted from every character looked up below.
            val keyValue = try {
                var method = MethodCache.find(-384480207)
                if (method == null) {
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val zero: Byte = 0
                    method = MethodCache.load(
                        ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 1).toChar(),
                        1785 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        65 - TextUtils.indexOf("", '0', 0, 0),
                        91407309,
                        false,
                        tableName(zero.toInt(), zero.toShort(), zero.toInt()),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                }
                (method as Method).invoke(null, key) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Reads the input back to front: for length 3, position 0 reads index 2. The byte plus
            // offset indexes the table, and keyValue is subtracted from the char found.
            if (useBytes) {
                cursor.length = byteData!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    result[cursor.position] =
                        (table!![byteData[cursor.length - 1 - cursor.position] + offset].code - keyValue).toChar()
                    // In this loop only the reflected helper, given the cursor twice, changes
                    // cursor.position.
                    try {
                        var method = MethodCache.find(1480978687)
                        if (method == null) {
                            val zero: Byte = 0
                            method = MethodCache.load(
                                (ExpandableListView.getPackedPositionGroup(0L) + 38112).toChar(),
                                TextUtils.indexOf("", '0', 0) + 1607,
                                35 - TextUtils.getOffsetBefore("", 0),
                                -1272807677,
                                false,
                                tableName(zero.toInt(), zero.toShort(), zero + 1),
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            // Same reversed walk over the chars, but here the offset is subtracted from the char
            // code instead of added.
            if (useChars) {
                val step = decodeFlow + 49
                decodeCounter = step % 128
                cursor.length = charData!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                val next = decodeFlow + 97
                decodeCounter = next % 128
                while (cursor.position < cursor.length) {
                    result[cursor.position] =
                        (table!![charData[cursor.length - 1 - cursor.position].code - offset].code - keyValue).toChar()
                    try {
                        var method = MethodCache.find(1480978687)
                        if (method == null) {
                            val zero: Byte = 0
                            method = MethodCache.load(
                                (38160 - AndroidCharacter.getMirror('0').code).toChar(),
                                1606 - TextUtils.indexOf("", "", 0, 0),
                                -16777181 - Color.rgb(0, 0, 0),
                                -1272807677,
                                false,
                                tableName(zero.toInt(), zero.toShort(), zero + 1),
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            // Used when neither flag is set: reads the int array, subtracts the offset and
            // advances the cursor directly instead of through the helper.
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            cursor.position = 0
            val step = decodeCounter + 33
            decodeFlow = step % 128
            while (cursor.position < cursor.length) {
                result[cursor.position] =
                    (table!![codes[cursor.length - 1 - cursor.position] - offset].code - keyValue).toChar()
                cursor.position++
            }
            out[0] = String(result)
        }

        // Builds a reflection lookup name from the byte table
        private fun tableName(first: Int, second: Short, third: Int): String {
            // The running value starts at 104 minus third, and each written byte is followed by
            // adding the next table byte.
            var value = 104 - third
            // The loop stops after writing index last, which is -(second * 4). Every caller passes
            // second 0, so the result is one byte long.
            val count = second * 4
            var position = 4 - first * 2
            val table = nameTable
            val result = ByteArray(1 - count)
            val last = 0 - count
            var index: Int
            // With no table, the start value is recomputed as position plus last instead of coming
            // from third.
            if (table == null) {
                var next = position
                next++
                index = 0
                value = position + last
                position = next
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // This String constructor puts each byte in a char's low byte with high byte
                    // 0, so each char falls in 0..255.
                    return java.lang.String(result, 0).toString()
                }
                // Table bytes are signed, so a step can lower the running value as well as raise
                // it.
                val step = table!![position]
                position++
                index = next
                value += step
            }
        }
    }
}
