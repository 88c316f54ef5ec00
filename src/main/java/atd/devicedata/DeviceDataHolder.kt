/*
 * Builds a JSON object from device parameter results and warning ids when it is constructed, and
 * hands it out only to the owner object given to the constructor. The constructor runs
 * collectDeviceData and collectWarnings, stores the owner's id under a key decoded at runtime,
 * clears the input map if it is mutable, and only then assigns the field that obtain and release
 * use. The companion helpers rebuild keys and class names from private byte and char tables.
 * Per-character transforms come from MethodResolver, looked up by a numeric id and resolved on a
 * cache miss. The nested IntegrityCheck compares parsed values with two expected objects and
 * reports the result through the third slot of the array it returns.
 */
package atd.devicedata

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cleanup.JsonDisposal
import atd.decoding.CharChainState
import atd.decoding.IndexCursor
import atd.decoding.KeyedCursor
import atd.reflection.MethodResolver
import com.adyen.threeds2.Warning
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.Method
import java.util.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor may throw JSONException from any put. tableBytesHolder is kept as the identity
 * that obtain compares against, and it also supplies the id stored in the JSON.
 */
class DeviceDataHolder @Throws(JSONException::class) constructor(
    warnings: List<Warning>,
    deviceParameterResults: Map<String, DeviceParameterResult>,
    private val tableBytesHolder: DeviceDataOwner
) {
    /**
     * Holds the built JSON from the end of init until release. A null value here is how obtain
     * tells that release has already run.
     */
    private var sdkReferenceNumberJson: JSONObject? = null

    /**
     * The steps run in a fixed order: collect the parameters, add the owner id, add warnings only
     * if there are any, clear the input map, and only then publish the object to the field.
     */
    init {
        val deviceDataJsonObject = collectDeviceData(deviceParameterResults)
        val ownerKey = arrayOfNulls<Any>(1)
        // Decodes the key for the owner's id. Like every decodeString call, it returns its result
        // through slot 0 of the one-element array.
        decodeString(false, "", intArrayOf(), ownerKey)
        // intern returns the canonical instance of the decoded key. The owner's getId value is
        // stored under it, next to the parameter and error groups.
        deviceDataJsonObject.put((ownerKey[0] as String).intern(), tableBytesHolder.getId())

        // Warning ids are collected only after the device data object exists, so the warnings can
        // be attached to it as one more key.
        val sdkReferenceNumberJsonArray = collectWarnings(warnings)

        // A warnings key is added only when at least one warning is present. An empty warnings
        // list leaves the key out entirely, rather than storing an empty array.
        if (sdkReferenceNumberJsonArray.length() > 0) {
            val warningsKey = arrayOfNulls<Any>(1)
            // Decoded with reverse set to true, like the parameter and error keys, whereas the
            // owner-id key uses false.
            decodeString(true, "", intArrayOf(), warningsKey)
            deviceDataJsonObject.put((warningsKey[0] as String).intern(), sdkReferenceNumberJsonArray)
        }

        // The collected results are not kept once they have been serialized.
        (deviceParameterResults as? MutableMap<*, *>)?.clear()

        // Assigned last, so the field only ever points to the fully built object.
        sdkReferenceNumberJson = deviceDataJsonObject
    }

    /**
     * Uses reference identity (!==), not equals. An equal but different owner gets Mismatch. The
     * owner check comes before the release check, so a wrong owner gets Mismatch even after
     * release.
     */
    internal fun obtain(owner: DeviceDataOwner): DeviceDataResult {
        if (owner !== tableBytesHolder) {
            return DeviceDataResult.Mismatch
        }

        // After release has nulled the field, the correct owner gets Released instead of data.
        val deviceDataJson = sdkReferenceNumberJson ?: return DeviceDataResult.Released

        // Returns the held object itself, not a copy, so the caller sees the same instance that
        // release later passes to JsonDisposal.
        return DeviceDataResult.Available(deviceDataJson)
    }

    /**
     * Disposes of the JSON and then forgets it. A second call finds null, skips the let block and
     * only reassigns null, so repeating release has no further effect.
     */
    fun release() {
        sdkReferenceNumberJson?.let { JsonDisposal.dispose(it) }

        sdkReferenceNumberJson = null
    }

    /**
     * Sorts each entry into exactly one of two objects, errors or params, or throws. Each group is
     * wrapped under its decoded key only if it is non-empty, so an empty input map returns an
     * empty JSONObject.
     */
    private fun collectDeviceData(deviceIdentifiers: Map<String, DeviceParameterResult>): JSONObject {
        val deviceInfoErrorsJson = JSONObject()
        val deviceInfoParamsJson = JSONObject()
        for ((key, value) in deviceIdentifiers) {
            // The failure type is looked up by a decoded class name.
            val bytes = tableA!!
            // Two bytes of tableA become the arguments to unpackTableB. The first is byte 21 minus
            // one; the second is byte 35, passed once as is and once plus one. This produces a
            // class name on every pass of the loop.
            val b = (bytes[21] - 1).toByte()
            val b1 = bytes[35]
            val classNameHolder = arrayOfNulls<Any>(1)
            // unpackTableB writes the decoded name into slot 0 of classNameHolder, which
            // Class.forName reads on the next line.
            unpackTableB(b.toInt(), b1.toShort(), (b1 + 1).toByte().toShort(), classNameHolder)
            when {
                // The branches are tested in order. An instance of the decoded class is cast to
                // DeviceParameterResult.Failure, and only its reason code is stored among the
                // errors.
                Class.forName(classNameHolder[0] as String).isInstance(value) ->
                    deviceInfoErrorsJson.put(key, (value as DeviceParameterResult.Failure).reason.code)
                // The list case must come before the general Success check. Otherwise a list would
                // reach the toString branch and be stored as one string instead of a JSONArray.
                value is DeviceParameterResult.Success.StringsListValue -> deviceInfoParamsJson.put(
                    key,
                    JSONArray(value.unbox_impl())
                )
                // Any other Success is stored as its toString text under the same key.
                value is DeviceParameterResult.Success -> deviceInfoParamsJson.put(key, value.toString())
                else -> throw NoWhenBranchMatchedException()
            }
        }

        val deviceDataJson = JSONObject()
        // Only a non-empty params object is attached, under a key decoded with reverse set to
        // true.
        if (deviceInfoParamsJson.length() != 0) {
            val paramsKey = arrayOfNulls<Any>(1)
            decodeString(true, "", intArrayOf(), paramsKey)
            deviceDataJson.put((paramsKey[0] as String).intern(), deviceInfoParamsJson)
        }
        // Only a non-empty errors object is attached, so a run without failures has no errors key
        // at all.
        if (deviceInfoErrorsJson.length() != 0) {
            val errorsKey = arrayOfNulls<Any>(1)
            decodeString(true, "", intArrayOf(), errorsKey)
            deviceDataJson.put((errorsKey[0] as String).intern(), deviceInfoErrorsJson)
        }
        return deviceDataJson
    }

    /**
     * Copies each warning's id in list order. Duplicate ids are kept, and an empty list gives an
     * empty array, which the constructor then leaves out.
     */
    private fun collectWarnings(warnings: List<Warning>): JSONArray {
        val warningJsonArray = JSONArray()
        for (warning in warnings) {
            warningJsonArray.put(warning.id)
        }

        return warningJsonArray
    }

    /**
     * The tables are shared by every instance and every call, because they live in the companion
     * object.
     */
    private companion object {
        /**
         * Byte source read by unpackTableB and by collectDeviceData when it picks the unpackTableB
         * arguments.
         */
        private var tableA: ByteArray? = byteArrayOf()
        private var tableAOffset: Int = 226
        private var tableB: ByteArray? = byteArrayOf()
        private var tableBOffset: Int = 25
        /**
         * Source characters for decodeString. Each call maps them into a local copy, so this field
         * itself is never changed.
         */
        private var charTable: CharArray? = charArrayOf()

        /**
         * The key array holds start, length, shift and rotation at indexes 0 to 3. The steps run
         * in order: map the table, copy the slice, chain with the source bytes if there are any,
         * rotate, optionally reverse, and subtract the shift.
         */
        private fun decodeString(reverse: Boolean, source: String?, key: IntArray, out: Array<Any?>) {
            val bytes = source?.toByteArray(charset(""))
            // One cursor serves the chaining loop, the reverse loop and the shift loop. Each loop
            // resets index to 0 before it starts.
            val cursor = IndexCursor()
            val start = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var table = charTable
            // Each stored character first passes through a transform resolved at runtime.
            if (table != null) {
                val mapped = CharArray(table.size)
                for (i in table.indices) {
                    val c = table[i]
                    val value = try {
                        // Looks up a cached Method by its numeric id. Resolution, with arguments
                        // mixed from literals and platform-call results, happens only when the
                        // cache returns null.
                        var method = MethodResolver.cached(2105357197)
                        if (method == null) {
                            val b = 0.toByte()
                            method = MethodResolver.resolve(
                                (32564 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                                2629 - (android.os.Process.myPid() shr 22),
                                17 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                -1860518799,
                                false,
                                unpackTableA(b.toShort(), b.toShort(), b),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the cause, so a failure inside the invoked method propagates as
                        // itself rather than wrapped by reflection. If there is no cause, the
                        // caught throwable is rethrown.
                        throw e.cause ?: e
                    }
                    // Each slot holds the transform of the character at the same index, so the
                    // mapped table keeps the length of charTable.
                    mapped[i] = value
                }
                // Only the local reference switches to the mapped copy. charTable still holds the
                // unmapped characters for the next call.
                table = mapped
            }
            var buffer = CharArray(length)
            // Copies length characters starting at start. A slice that runs past the end of the
            // table throws.
            System.arraycopy(table, start, buffer, 0, length)
            // Chaining runs only when a source was given. A null source skips straight to the
            // rotation step.
            if (bytes != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                // The first character is chained against the zero character, because there is no
                // decoded predecessor yet.
                var previous = '\u0000'
                while (cursor.index < length) {
                    val position = cursor.index
                    val current = buffer[cursor.index]
                    // The byte at the same position picks the transform. A value of 1 selects the
                    // first resolved method, and any other value selects the second. Both take the
                    // current and the previous character.
                    if (bytes[cursor.index] == 1.toByte()) {
                        decoded[position] = try {
                            var method = MethodResolver.cached(2011916557)
                            if (method == null) {
                                val c = (212 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val b = 0.toByte()
                                val b1 = (b + 5).toByte()
                                method = MethodResolver.resolve(
                                    c,
                                    1213 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                    Color.red(0) + 36,
                                    -1685264655,
                                    false,
                                    unpackTableA(b.toShort(), b1.toShort(), (b1 - 5).toByte()),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        decoded[position] = try {
                            // The second transform has its own cache id and is resolved with an
                            // empty name string, unlike the first.
                            var method = MethodResolver.cached(-1007600292)
                            if (method == null) {
                                val c = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                                val methodKey = Color.blue(0) + 284
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = MethodResolver.resolve(
                                    c,
                                    methodKey,
                                    24 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                    798405280,
                                    false,
                                    "",
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The decoded output, not the input character, becomes the predecessor. So
                    // every character depends on all the decoded characters before it.
                    previous = decoded[cursor.index]
                    // Advances the cursor.
                    try {
                        // The loop advances only through this invoked method, which receives the
                        // cursor twice. The loop ends only if that method raises cursor.index.
                        var method = MethodResolver.cached(-570703531)
                        if (method == null) {
                            val b = tableB!!.size.toByte()
                            method = MethodResolver.resolve(
                                TextUtils.getOffsetBefore("", 0).toChar(),
                                1918 - TextUtils.lastIndexOf("", '0'),
                                28 - android.os.Process.getGidForName(""),
                                832327337,
                                false,
                                unpackTableA(0.toShort(), b.toShort(), (b - 4).toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // From here on, rotation, reversal and shift work on the chained characters.
                buffer = decoded
            }
            // Rotates left by rotation places. With length 5, rotation 2 and buffer abcde, split
            // is 3: copy[0..2) goes to positions 3 and 4, and copy[2..5) goes to positions 0 to 2,
            // giving cdeab. A rotation greater than length would make split negative and throw.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(buffer, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, buffer, split, rotation)
                System.arraycopy(copy, rotation, buffer, 0, split)
            }
            // Writes the characters back to front. For example, cdeab becomes baedc.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = buffer[length - cursor.index - 1]
                    cursor.index++
                }
                buffer = reversed
            }
            // Lowers each character code by key[2]. For example, code 100 with a shift of 3
            // becomes 97. A shift of zero or less leaves the buffer unchanged.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    buffer[cursor.index] = buffer[cursor.index] - key[2]
                    cursor.index++
                }
            }
            // The finished characters become a new String in slot 0 of out, which callers read and
            // cast back to String.
            out[0] = String(buffer)
        }

        /**
         * Reads from tableA. The first byte is 99 minus twice valueKey, and the length is 2 times
         * sizeKey plus 78. For example, valueKey 10 and sizeKey 0 give a first byte of 79 and a
         * length of 78. Each later byte adds the next table byte minus 5.
         */
        private fun unpackTableB(valueKey: Int, startKey: Short, sizeKey: Short, out: Array<Any?>) {
            val source = tableA
            var value = 99 - valueKey * 2
            var index = startKey + 4
            val size = sizeKey * 2 + 78
            val result = ByteArray(size)
            var count = 0
            if (source == null) {
                value = index + size - 5
            }
            while (true) {
                // The index is raised before the store, so the first table byte read is at
                // startKey + 5, not startKey + 4.
                index++
                result[count] = value.toByte()
                if (++count == size) {
                    // ISO_8859_1 turns each byte into exactly one character, so the string has
                    // size characters. Values above 127 wrap in toByte and come back as characters
                    // 128 to 255.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value + source!![index] - 5
            }
        }

        /**
         * Reads from tableB. The length is 1 minus 4 times sizeKey, so sizeKey 0 gives one byte
         * and sizeKey -1 gives five. The first byte is valueKey + 113, and each later byte adds
         * the table byte at the current index.
         */
        private fun unpackTableA(startKey: Short, valueKey: Short, sizeKey: Byte): String {
            var index = startKey * 3 + 4
            val size = 1 - sizeKey * 4
            var value = valueKey + 113
            val source = tableB
            val result = ByteArray(size)
            var count = 0
            if (source == null) {
                value = size + value
                index++
            }
            while (true) {
                val next = count + 1
                result[count] = value.toByte()
                // The length check comes before any table read. With sizeKey 0 the single starting
                // byte is returned, and tableB is never touched.
                if (next == size) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // Unlike unpackTableB, the index is raised after the read, so the first table byte
                // used is at startKey times 3 plus 4.
                value += source!![index]
                index++
                count = next
            }
        }
    }

    /**
     * Has a private constructor and no instance members, so its companion functions are used
     * without creating an instance.
     */
    class IntegrityCheck private constructor() {
        companion object {
            /**
             * Byte source for decodeKey, which turns it into the names handed to
             * MethodResolver.resolve.
             */
            private var keyTable: ByteArray? = byteArrayOf()
            private var tableOffset: Int = 170
            /**
             * Used by decryptBytes only when tableBytes is null, both to read the length and for
             * the chained values.
             */
            private var shortTable: ShortArray? = null
            /**
             * Combined with a fixed constant and XORed into every value that decryptName produces.
             */
            private var dataSeed: Long = 7808943474875775514L
            /**
             * Before use it is XORed with the same constant as the other data fields. The result
             * shifts both the length index and the starting position in decryptBytes.
             */
            private var dataOffset: Int = -632877212
            private var dataShift: Int = 1257414731
            private var dataKey: Int = -1741321548
            /**
             * The primary table for decryptBytes. It supplies the character count and, read
             * backwards, the values chained into the output.
             */
            private var tableBytes: ByteArray? = byteArrayOf()

            /**
             * Works in two passes. The first turns each character into a long through a resolved
             * method that also receives the keyed cursor; the second narrows each long to a
             * character. The cursor's key is set before the first call, so the resolved method can
             * read it.
             */
            private fun decryptName(source: String?, key: Int, out: Array<Any?>) {
                val chars = source?.toCharArray()
                val cursor = KeyedCursor()
                cursor.key = key
                val length = chars!!.size
                val values = LongArray(length)
                cursor.index = 0
                // The cursor advances only through the resolved method below, so this loop relies
                // on it to raise index.
                while (cursor.index < chars.size) {
                    val position = cursor.index
                    val c = chars[cursor.index]
                    val value = try {
                        var method = MethodResolver.cached(1690588225)
                        if (method == null) {
                            val b = 0.toByte()
                            method = MethodResolver.resolve(
                                View.combineMeasuredStates(0, 0).toChar(),
                                1148 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                32 - View.combineMeasuredStates(0, 0),
                                -2002527299,
                                false,
                                decodeKey(35, b.toInt(), (b - 1).toShort()),
                                arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, c.code, cursor, cursor) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The XOR constant is the same for every character, so it can be undone per
                    // position without depending on neighbouring characters.
                    values[position] = value xor (dataSeed xor -0x14ffb08d5a9af4b7L)
                    // Advances the cursor.
                    try {
                        var method = MethodResolver.cached(2109044837)
                        if (method == null) {
                            val b = 0.toByte()
                            method = MethodResolver.resolve(
                                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                                2359 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                KeyEvent.getDeadChar(0, 0) + 24,
                                -1848445031,
                                false,
                                decodeKey(36, b.toInt(), (b - 1).toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val result = CharArray(length)
                // The second pass reuses the same cursor and must reset its index to 0 first.
                cursor.index = 0
                while (cursor.index < chars.size) {
                    // toInt().toChar() keeps only the low 16 bits of each long, so any higher bits
                    // set by the first pass are dropped.
                    result[cursor.index] = values[cursor.index].toInt().toChar()
                    try {
                        // Uses the same cache id as the advance step in the first pass. After that
                        // pass this lookup normally hits the cache, and the resolve branch runs
                        // only on a miss.
                        var method = MethodResolver.cached(2109044837)
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val c = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                            val methodKey = TextUtils.getOffsetAfter("", 0) + 2359
                            val minVolume = AudioTrack.getMinVolume()
                            val b = 0.toByte()
                            method = MethodResolver.resolve(
                                c,
                                methodKey,
                                24 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                -1848445031,
                                false,
                                decodeKey(36, b.toInt(), (b - 1).toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The character count always equals the source length, because each position is
                // written exactly once.
                out[0] = String(result)
            }

            /**
             * First gets a character count from a resolved method called with seed and dataShift.
             * If that method returns -1, the count is read from a table instead. The first
             * character comes from another resolved method, and the rest are chained from the
             * table, read backwards.
             */
            private fun decryptBytes(seed: Int, start: Int, step: Int, mask: Byte, delta: Short, out: Array<Any?>) {
                val state = CharChainState()
                val builder = StringBuilder()
                val shift = dataShift
                var count = try {
                    var method = MethodResolver.cached(67697736)
                    if (method == null) {
                        val c = (11031 - android.os.Process.getGidForName("")).toChar()
                        val methodKey = 2022 - Color.green(0)
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val b = 0.toByte()
                        method = MethodResolver.resolve(
                            c,
                            methodKey,
                            22 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                            -395349068,
                            false,
                            decodeKey(b.toInt(), b.toInt(), (b - 1).toShort()),
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, seed, shift) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Records whether the count came from a table. The flag is also added to the
                // starting position further down.
                val fromTable = if (count == -1) 1 else 0
                if (fromTable != 0) {
                    // The mapping below writes into a new array, so tableBytes keeps its stored
                    // bytes.
                    var bytes = tableBytes
                    if (bytes != null) {
                        val mapped = ByteArray(bytes.size)
                        for (i in 0 until bytes.size) {
                            val entry = bytes[i]
                            mapped[i] = try {
                                var method = MethodResolver.cached(284189654)
                                if (method == null) {
                                    val c = View.combineMeasuredStates(0, 0).toChar()
                                    val methodKey = Color.red(0) + 2602
                                    val nameKey = 27 - KeyEvent.keyCodeFromString("")
                                    val b2 = keyTable!!.size.toByte()
                                    val b3 = (b2 - 4).toByte()
                                    method = MethodResolver.resolve(
                                        c,
                                        methodKey,
                                        nameKey,
                                        -57152470,
                                        false,
                                        decodeKey(b2.toInt(), b3.toInt(), (b3 - 1).toShort()),
                                        arrayOf<Class<*>>(Int::class.java)
                                    )
                                }
                                (method as Method).invoke(null, entry.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        bytes = mapped
                    }
                    // A non-null byte table reads the count from tableBytes; otherwise the count
                    // comes from shortTable.
                    if (bytes != null) {
                        val table = tableBytes
                        val offset = dataOffset
                        // The table index comes from a resolved method called with start and
                        // dataOffset, under the same cache id as the first count lookup.
                        val index = try {
                            var method = MethodResolver.cached(67697736)
                            if (method == null) {
                                val c = (TextUtils.getOffsetBefore("", 0) + 11032).toChar()
                                val methodKey = 2022 - KeyEvent.keyCodeFromString("")
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val b = 0.toByte()
                                method = MethodResolver.resolve(
                                    c,
                                    methodKey,
                                    21 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    -395349068,
                                    false,
                                    decodeKey(b.toInt(), b.toInt(), (b - 1).toShort()),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, start, offset) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val mixed = (table!![index].toLong() xor 0x13990fa74af2a00bL).toInt().toByte() +
                            (dataShift.toLong() xor 0x13990fa74af2a00bL).toInt()
                        // Narrowing to Byte caps a table-read count at 127, and a wrapped negative
                        // count makes the next check skip all output.
                        count = mixed.toByte().toInt()
                    } else {
                        count = ((shortTable!![start + (dataOffset.toLong() xor 0x13990fa74af2a00bL).toInt()].toLong()
                            xor 0x13990fa74af2a00bL).toInt().toShort() +
                            (dataShift.toLong() xor 0x13990fa74af2a00bL).toInt()).toShort().toInt()
                    }
                }
                // A count of zero or less appends nothing, so the result is an empty string.
                if (count > 0) {
                    // The walk starts near the far end of the string's stretch, at start plus
                    // count minus 2, plus the offset and the table flag, and then moves backwards.
                    state.position = start + count - 2 + (dataOffset.toLong() xor 0x13990fa74af2a00bL).toInt() + fromTable
                    val key = dataKey
                    val appended = try {
                        var method = MethodResolver.cached(-955226012)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val c = (23953 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                            val methodKey = View.resolveSize(0, 0) + 2873
                            val nameKey = 23 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                            val b1 = 3.toByte()
                            val b2 = (b1 - 3).toByte()
                            method = MethodResolver.resolve(
                                c,
                                methodKey,
                                nameKey,
                                729278360,
                                false,
                                decodeKey(b1.toInt(), b2.toInt(), (b2 - 1).toShort()),
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, step, key, builder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (appended as StringBuilder).append(state.current)
                    state.previous = state.current
                    var bytes = tableBytes
                    if (bytes != null) {
                        val mapped = ByteArray(bytes.size)
                        for (i in 0 until bytes.size) {
                            mapped[i] = (bytes[i].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                        }
                        bytes = mapped
                    }
                    // hasBytes is 1 exactly when tableBytes is non-null. It fixes which table the
                    // loop reads for every character.
                    val hasBytes = if (bytes != null) 1 else 0
                    // Starts at 1 because the first character is already appended. With a count of
                    // 3 the loop runs twice, giving three characters in total.
                    state.count = 1
                    // Each character is chained onto the previous one.
                    while (state.count < count) {
                        if (hasBytes != 0) {
                            // Reads and then decrements the position, so consecutive characters
                            // come from descending table indexes.
                            val entry = (tableBytes!![state.position--].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                            // The next code is the previous code plus (entry + delta) XOR mask.
                            // With previous 65, entry 2, delta 3 and mask 0, it is 70.
                            state.current = state.previous + ((entry + delta).toByte().toInt() xor mask.toInt())
                        } else {
                            val entry = (shortTable!![state.position--].toLong() xor 0x13990fa74af2a00bL).toInt().toShort()
                            state.current = state.previous + ((entry + delta).toShort().toInt() xor mask.toInt())
                        }
                        builder.append(state.current)
                        state.previous = state.current
                        state.count++
                    }
                }
                // An empty builder gives an empty string when count was not positive.
                out[0] = builder.toString()
            }

            /**
             * Mirrors unpackTableA but reads keyTable, starts at 101 minus valueKey, and subtracts
             * each table byte. sizeKey 0 gives a length of 1, so decodeKey(35, 0, -1) returns the
             * single byte 66 without reading the table.
             */
            private fun decodeKey(valueKey: Int, sizeKey: Int, startKey: Short): String {
                var index = startKey + 4
                var value = 101 - valueKey
                val size = 1 - sizeKey * 4
                val source = keyTable
                val result = ByteArray(size)
                var count = 0
                if (source == null) {
                    value += -size
                }
                while (true) {
                    index++
                    result[count] = value.toByte()
                    if (++count == size) {
                        return String(result, Charsets.ISO_8859_1)
                    }
                    // The index was raised before this read, so the first byte used is at startKey
                    // + 5.
                    value += -source!![index]
                }
            }

            /**
             * Always returns four slots: slot 0 is an IntArray holding i, slot 1 an IntArray
             * holding a mixed int, slot 2 an IntArray holding i, or i XOR 1 after a match, and
             * slot 3 is null. For example, with i = 4 slot 2 holds 5 after a match and 4
             * otherwise.
             */
            @JvmStatic
            fun createInstances(context: Context?, i: Int, i1: Int): Array<Any?> {
                // A null context skips every check. Slot 2 keeps i, and slot 1 is mixed only from
                // i and i1.
                if (context == null) {
                    val result = arrayOfNulls<Any>(4)
                    val first = IntArray(1)
                    result[0] = first
                    val second = IntArray(1)
                    result[1] = second
                    val third = IntArray(1)
                    result[2] = third
                    first[0] = i
                    third[0] = i
                    result[3] = null
                    // Int arithmetic wraps silently on overflow, so any i and i1 give a defined
                    // result.
                    val mixed = i1 + (908407641 + ((i or 0x3fe28031).inv() or 0x295df3cd) * 191 +
                        ((i.inv() or 0x3fe28031).inv() or 0x1d73cc) * 191)
                    // Three xorshift steps (left 13, unsigned right 17, left 5) spread the bits of
                    // the mixed value. All three exits from this function use them.
                    val x1 = mixed xor (mixed shl 13)
                    val x2 = x1 xor (x1 ushr 17)
                    second[0] = x2 xor (x2 shl 5)
                    return result
                }
                // Every reflective step below is inside this try. Any exception, including a bad
                // class or method name, falls through to the fallback result with slot 2 equal to
                // i.
                try {
                    val arrayClassName = arrayOfNulls<Any>(1)
                    decryptName("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 60647, arrayClassName)
                    @Suppress("UNCHECKED_CAST")
                    val expected = java.lang.reflect.Array.newInstance(
                        Class.forName((arrayClassName[0] as String).intern()),
                        2
                    ) as Array<Any?>
                    val firstValueHolder = arrayOfNulls<Any>(1)
                    decryptName("", TextUtils.getTrimmedLength("") + 34883, firstValueHolder)
                    val firstValue = (firstValueHolder[0] as String).intern()
                    // Builds the first expected object by calling a one-String constructor of a
                    // decoded class with firstValue.
                    val firstExpected = try {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val nameKey = 60647 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                        val classNameHolder = arrayOfNulls<Any>(1)
                        decryptName("", nameKey, classNameHolder)
                        Class.forName((classNameHolder[0] as String).intern())
                            .getDeclaredConstructor(String::class.java).newInstance(firstValue)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    expected[0] = firstExpected
                    val secondSeed = -33 - View.MeasureSpec.getSize(0)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val secondStart = 1867141265 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val secondStep = 758699396 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                    val secondMask = (-1 - TextUtils.indexOf("", '0', 0, 0)).toByte()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val secondDelta = ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 66).toShort()
                    val secondValueHolder = arrayOfNulls<Any>(1)
                    // The second expected value comes from decryptBytes, not decryptName, so it is
                    // drawn from the byte tables.
                    decryptBytes(secondSeed, secondStart, secondStep, secondMask, secondDelta, secondValueHolder)
                    val secondValue = (secondValueHolder[0] as String).intern()
                    val secondExpected = try {
                        val nameKey = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 60647
                        val classNameHolder = arrayOfNulls<Any>(1)
                        decryptName("", nameKey, classNameHolder)
                        Class.forName((classNameHolder[0] as String).intern())
                            .getDeclaredConstructor(String::class.java).newInstance(secondValue)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    expected[1] = secondExpected
                    // Calls a decoded no-argument method on the context. Its result is the
                    // receiver of the lookup in the info step.
                    val contextService = try {
                        val classNameHolder = arrayOfNulls<Any>(1)
                        decryptName("", 2 - KeyEvent.normalizeMetaState(0), classNameHolder)
                        val type = Class.forName((classNameHolder[0] as String).intern())
                        val methodNameHolder = arrayOfNulls<Any>(1)
                        decryptName("", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 39761, methodNameHolder)
                        type.getMethod((methodNameHolder[0] as String).intern()).invoke(context)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // A second no-argument method on the context supplies the String argument for
                    // the info step.
                    val contextValue = try {
                        val classNameHolder = arrayOfNulls<Any>(1)
                        decryptName("", (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2, classNameHolder)
                        val type = Class.forName((classNameHolder[0] as String).intern())
                        val methodNameHolder = arrayOfNulls<Any>(1)
                        decryptName("", TextUtils.indexOf("", "", 0, 0) + 50767, methodNameHolder)
                        type.getMethod((methodNameHolder[0] as String).intern()).invoke(context)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Resolves a class and a method taking a String and an int, both named by
                    // decryptBytes, and invokes that method on contextService with contextValue
                    // and 64.
                    val info = try {
                        val classSeed = -31 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val classStart = 1867141295 - TextUtils.indexOf("", "", 0)
                        val classStep = 758699426 - KeyEvent.normalizeMetaState(0)
                        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val classMask = ((if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1) + 1).toByte()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val classDelta = (85 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toShort()
                        val classNameHolder = arrayOfNulls<Any>(1)
                        decryptBytes(classSeed, classStart, classStep, classMask, classDelta, classNameHolder)
                        val type = Class.forName((classNameHolder[0] as String).intern())
                        val methodSeed = TextUtils.lastIndexOf("", '0') - 49
                        val methodStart = 1867141327 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val methodStep = TextUtils.lastIndexOf("", '0', 0, 0) + 758699433
                        val maxVolume = AudioTrack.getMaxVolume()
                        val methodMask = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toByte()
                        val methodDelta = (100 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toShort()
                        val methodNameHolder = arrayOfNulls<Any>(1)
                        decryptBytes(methodSeed, methodStart, methodStep, methodMask, methodDelta, methodNameHolder)
                        type.getMethod((methodNameHolder[0] as String).intern(), String::class.java, Int::class.java)
                            .invoke(contextService, contextValue, 64)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val infoClassNameHolder = arrayOfNulls<Any>(1)
                    decryptName("", 42487 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), infoClassNameHolder)
                    val infoType = Class.forName((infoClassNameHolder[0] as String).intern())
                    val fieldSeed = (ViewConfiguration.getMinimumFlingVelocity() shr 16) - 54
                    val fieldStart = Drawable.resolveOpacity(0, 0) + 1867141340
                    val fieldStep = TextUtils.indexOf("", '0') + 758699445
                    val fieldMask = (ImageFormat.getBitsPerPixel(0) + 1).toByte()
                    val fieldDelta = (View.resolveSizeAndState(0, 0, 0) - 63).toShort()
                    val fieldNameHolder = arrayOfNulls<Any>(1)
                    decryptBytes(fieldSeed, fieldStart, fieldStep, fieldMask, fieldDelta, fieldNameHolder)
                    @Suppress("UNCHECKED_CAST")
                    val elements = infoType.getField((fieldNameHolder[0] as String).intern()).get(info) as Array<Any?>
                    // A parser is obtained again for every element, with the same decoded argument
                    // each time.
                    for (element in elements) {
                        val parserSeed = (ViewConfiguration.getScrollBarSize() shr 8) - 59
                        val parserStart = 1867141349 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                        val parserStep = 758699417 - TextUtils.getOffsetAfter("", 0)
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val parserMask = ((if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) - 1).toByte()
                        val parserDelta = (TextUtils.getCapsMode("", 0, 0) + 5).toShort()
                        val parserArgumentHolder = arrayOfNulls<Any>(1)
                        decryptBytes(parserSeed, parserStart, parserStep, parserMask, parserDelta, parserArgumentHolder)
                        val parserArgument = (parserArgumentHolder[0] as String).intern()
                        val parser = try {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val nameKey = 49758 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                            val classNameHolder = arrayOfNulls<Any>(1)
                            decryptName("", nameKey, classNameHolder)
                            val type = Class.forName((classNameHolder[0] as String).intern())
                            val methodSeed = -53 - (ViewConfiguration.getLongPressTimeout() shr 16)
                            val methodStart = Color.blue(0) + 1867141353
                            val methodStep = 758699432 - View.getDefaultSize(0, 0)
                            val methodMask = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toByte()
                            val methodDelta = ((android.os.Process.myTid() shr 22) + 55).toShort()
                            val methodNameHolder = arrayOfNulls<Any>(1)
                            decryptBytes(methodSeed, methodStart, methodStep, methodMask, methodDelta, methodNameHolder)
                            // The method is invoked with a null receiver, so it must be static.
                            type.getMethod((methodNameHolder[0] as String).intern(), String::class.java)
                                .invoke(null, parserArgument)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val encoded = try {
                            val classNameHolder = arrayOfNulls<Any>(1)
                            decryptName("", 50866 - KeyEvent.getModifierMetaStateMask().toByte(), classNameHolder)
                            val type = Class.forName((classNameHolder[0] as String).intern())
                            val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val nameKey = (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1) + 59700
                            val methodNameHolder = arrayOfNulls<Any>(1)
                            decryptName("", nameKey, methodNameHolder)
                            // Each element yields a byte array through a decoded no-argument
                            // method. The array is then wrapped in a stream for the parser.
                            type.getMethod((methodNameHolder[0] as String).intern()).invoke(element) as ByteArray
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val stream = ByteArrayInputStream(encoded)
                        // The parser is handed the stream through a decoded method taking an
                        // InputStream.
                        val parsed = try {
                            val classNameHolder = arrayOfNulls<Any>(1)
                            decryptName("", TextUtils.lastIndexOf("", '0') + 49758, classNameHolder)
                            val type = Class.forName((classNameHolder[0] as String).intern())
                            val methodNameHolder = arrayOfNulls<Any>(1)
                            decryptName("", 13291 - KeyEvent.normalizeMetaState(0), methodNameHolder)
                            type.getMethod((methodNameHolder[0] as String).intern(), InputStream::class.java)
                                .invoke(parser, stream)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Compares the value taken from each parsed object with both expected
                        // entries, using equals through ==. The first match returns at once, and
                        // later elements are not examined.
                        for (index in 0 until 2) {
                            val candidate = expected[index]
                            val parsedValue = try {
                                val classSeed = -30 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                                val classStart = (ViewConfiguration.getTouchSlop() shr 8) + 1867141363
                                val classStep = (ViewConfiguration.getFadingEdgeLength() shr 16) + 758699435
                                val classMask = KeyEvent.keyCodeFromString("").toByte()
                                val classDelta = (Gravity.getAbsoluteGravity(0, 0) - 51).toShort()
                                val classNameHolder = arrayOfNulls<Any>(1)
                                decryptBytes(classSeed, classStart, classStep, classMask, classDelta, classNameHolder)
                                val type = Class.forName((classNameHolder[0] as String).intern())
                                val methodNameHolder = arrayOfNulls<Any>(1)
                                decryptName("", 54708 - TextUtils.indexOf("", '0'), methodNameHolder)
                                type.getMethod((methodNameHolder[0] as String).intern()).invoke(parsed)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            if (candidate == parsedValue) {
                                val matched = arrayOfNulls<Any>(4)
                                val first = IntArray(1)
                                matched[0] = first
                                matched[1] = IntArray(1)
                                val third = IntArray(1)
                                matched[2] = third
                                first[0] = i
                                // Slot 2 is i with its lowest bit flipped. This is the only path
                                // that changes it, so callers can tell a match by comparing slot 2
                                // with slot 0.
                                third[0] = i xor 1
                                matched[3] = null
                                // On a match the mixed value includes a fresh random int, so slot
                                // 1 differs from call to call even for the same i and i1.
                                val nextInt = Random().nextInt()
                                val inverted = nextInt.inv()
                                val mixed = i1 + (-326867997 +
                                    ((0xfc2473ea.toInt() or inverted).inv() or (0x9a9b1816.toInt() or nextInt).inv()) * 217 +
                                    ((nextInt or 0xfc2473ea.toInt()).inv() or 0x1408401) * 217 +
                                    ((0x9a9b1816.toInt() or inverted).inv() or 0x3db8c15) * 217 + 16)
                                val x1 = (mixed shl 13) xor mixed
                                val x2 = x1 xor (x1 ushr 17)
                                (matched[1] as IntArray)[0] = x2 xor (x2 shl 5)
                                return matched
                            }
                        }
                    }
                } catch (e: Throwable) {
                }
                // Reached when no element matched or anything in the try threw. Slot 2 equals slot
                // 0, both holding i.
                val result = arrayOfNulls<Any>(4)
                val first = IntArray(1)
                result[0] = first
                result[1] = IntArray(1)
                val third = IntArray(1)
                result[2] = third
                first[0] = i
                third[0] = i
                result[3] = null
                // Elapsed CPU time is narrowed to Int and folded into slot 1, so this value also
                // varies between calls.
                val cpuTime = android.os.Process.getElapsedCpuTime().toInt()
                val mixed = i1 + (1458853198 + ((0xd337726a.toInt() or cpuTime).inv() or 0x2c408401) * 336 +
                    ((cpuTime or 0x3c77e669).inv() or 0xc3001002.toInt()) * -168 +
                    ((cpuTime.inv() or 0x3c77e669).inv() or 0xd337726a.toInt()) * 168)
                val x1 = mixed xor (mixed shl 13)
                val x2 = x1 xor (x1 ushr 17)
                (result[1] as IntArray)[0] = x2 xor (x2 shl 5)
                return result
            }
        }
    }
}
