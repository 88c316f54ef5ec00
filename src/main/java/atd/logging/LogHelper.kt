/*
 * Writes warning and error messages to the Android log under a tag built from a prefix that
 * decodeString produces at call time, splitting messages longer than 3950 characters into several
 * log lines. decodeString reads a byte, char or int sequence back to front and maps each element
 * through lookupChars, which a method found through MethodCache may first remap character by
 * character. It then subtracts an offset obtained the same way. decodeName supplies the names for
 * those method lookups from keyBytes. The init block sets keyBytes, the table and the flags on
 * first use of the object, and the flags pick which input decodeString reads.
 */
package atd.logging

import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import atd.decoding.DecodeCursor
import atd.reflection.MethodCache
import java.lang.reflect.Method

object LogHelper {
    /**
     * Source bytes for decodeName; after the first output byte, each later one is derived from the
     * next byte here.
     */
    private var keyBytes: ByteArray? = null
    private var keyBase = 0
    /**
     * decodeString checks debugEnabled first and uses the byte input; otherwise warnEnabled
     * selects the char input; if both are false the int array is used.
     */
    private var debugEnabled = false
    private var warnEnabled = false
    /**
     * Passed to the offset method; the int it returns is subtracted from every char looked up in
     * the table.
     */
    private var lookupKey = 0
    private var lookupChars: CharArray? = null

    /**
     * Runs on first access to the object, so the key bytes, table and flags are set before logLong
     * first calls decodeString.
     */
    init {
        initKeyBytes()
        initLookupTable()
        Gravity.getAbsoluteGravity(0, 0)
    }

    /**
     * warn and logMessage share logLong and differ only in priority: WARN here, ERROR in
     * logMessage.
     */
    fun warn(tag: String, msg: String) {
        logLong(Log.WARN, tag, msg)
    }

    fun logMessage(tag: String, msg: String) {
        logLong(Log.ERROR, tag, msg)
    }

    // Logs the message in chunks of at most 3950 characters, trimming each remainder.
    private fun logLong(level: Int, tag: String, msg: String) {
        // One-element holder, because decodeString returns its result through result[0] rather
        // than as a return value.
        val prefix = arrayOfNulls<Any>(1)
        decodeString((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 127, null, null, "", prefix)
        // intern() returns the pooled instance of the decoded prefix, and the caller's tag is
        // appended after it.
        val fullTag = (prefix[0] as String).intern() + tag
        var remaining = msg
        // Example: a 9000-character message with no leading or trailing blanks in its rests logs
        // characters 0 to 3949, then the next 3950, then the last 1100 in the final println.
        while (remaining.length > 3950) {
            val chunk = remaining.substring(0, 3950)
            Log.println(level, fullTag, chunk)
            val rest = remaining.substring(3950)
            var start = 0
            var end = rest.length - 1
            var endTrimmed = false
            // The scan has two phases: it advances start past leading chars at or below a space,
            // and after the first printable char it moves end back past trailing ones. A rest made
            // only of blanks leaves start past end, giving an empty remainder.
            while (start <= end) {
                val idx = if (!endTrimmed) start else end
                val isNonPrintable = rest[idx] <= ' '
                if (!endTrimmed) {
                    if (!isNonPrintable) endTrimmed = true else start++
                } else {
                    if (isNonPrintable) end-- else break
                }
            }
            remaining = rest.subSequence(start, end + 1).toString()
        }
        // Always reached, so the last part is logged even when the message was short or the
        // remainder is empty.
        Log.println(level, fullTag, remaining)
    }

    // Decodes from bytes, chars or ints (depending on the flags) through the lookup table; the result goes to result[0].
    private fun decodeString(
        key: Int, ints: IntArray?, chars: String?, bytes: String?, result: Array<Any?>
    ) {
        // ISO_8859_1 maps each char below 256 to one byte, so dataBytes has one entry per input
        // char.
        val dataBytes = bytes?.toByteArray(Charsets.ISO_8859_1)
        val dataChars = chars?.toCharArray()
        val cursor = DecodeCursor()
        var table = lookupChars
        try {
            if (table != null) {
                // Each table entry is replaced by the char that the cached method returns for its
                // code, and the loops below index this remapped copy.
                val mapped = CharArray(table.size)
                for (i in table.indices) {
                    // The cache is queried by id on every iteration, and the method is loaded only
                    // when no entry is found.
                    var method: Any? = MethodCache.find(1494790715)
                    if (method == null) {
                        method = MethodCache.load(
                            View.resolveSize(0, 0).toChar(),
                            TextUtils.lastIndexOf("", '0', 0) + 2360,
                            24 - (ViewConfiguration.getTouchSlop() shr 8),
                            -1249952313, false, decodeName(0, 0, 0),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    mapped[i] = (method as Method).invoke(null, table[i].code) as Char
                }
                table = mapped
            }
            var offsetMethod: Any? = MethodCache.find(-384480207)
            if (offsetMethod == null) {
                val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                offsetMethod = MethodCache.load(
                    (elapsedNanos.compareTo(0L) - 1).toChar(),
                    TextUtils.indexOf("", "", 0) + 1785,
                    android.os.Process.getGidForName("") + 67,
                    91407309, false, decodeName(2, 0, 0),
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                )
            }
            val offset = (offsetMethod as Method).invoke(null, lookupKey) as Int
            if (debugEnabled) {
                // Output is built back to front: position i takes the byte at length-1-i, adds
                // key, and uses the sum as the table index.
                cursor.length = dataBytes!!.size
                val charMod = CharArray(cursor.length)
                cursor.index = 0
                // The invoked method advances cursor.index.
                while (cursor.index < cursor.length) {
                    charMod[cursor.index] = (table!![dataBytes[cursor.length - 1 - cursor.index] + key].code - offset).toChar()
                    var stepMethod: Any? = MethodCache.find(1480978687)
                    if (stepMethod == null) {
                        stepMethod = MethodCache.load(
                            (android.os.Process.getGidForName("") + 38113).toChar(),
                            ImageFormat.getBitsPerPixel(0) + 1607,
                            35 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            -1272807677, false, decodeName(1, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                }
                result[0] = String(charMod)
                return
            }
            if (warnEnabled) {
                cursor.length = dataChars!!.size
                val charMod2 = CharArray(cursor.length)
                cursor.index = 0
                // The invoked method advances cursor.index.
                while (cursor.index < cursor.length) {
                    // Here the table index is the code of the char at length-1-i minus key.
                    charMod2[cursor.index] = (table!![
                        dataChars[cursor.length - 1 - cursor.index].code - key
                    ].code - offset).toChar()
                    var stepMethod: Any? = MethodCache.find(1480978687)
                    if (stepMethod == null) {
                        stepMethod = MethodCache.load(
                            (MotionEvent.axisFromString("") + 38113).toChar(),
                            1607 - SystemClock.elapsedRealtime().compareTo(0L),
                            35 - Gravity.getAbsoluteGravity(0, 0),
                            -1272807677, false, decodeName(1, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                }
                result[0] = String(charMod2)
                return
            }
            // Used when both flags are false; unlike the other branches, this loop advances the
            // cursor itself by one.
            cursor.length = ints!!.size
            val charMod3 = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                charMod3[cursor.index] = (table!![ints[cursor.length - 1
                    - cursor.index]
                    - key].code - offset).toChar()
                cursor.index++
            }
            result[0] = String(charMod3)
        } catch (th: Throwable) {
            // Reflective invoke wraps exceptions thrown by the target, so rethrowing the cause
            // surfaces the original one; a throwable without a cause is rethrown as is.
            val cause = th.cause
            if (cause != null) throw cause
            throw th
        }
    }

    // Builds a short name from keyBytes, used for the reflective method lookups.
    private fun decodeName(start: Byte, offsetIndex: Short, lengthFactor: Int): String {
        // Output length is lengthFactor*4+1, so every call here, with lengthFactor 0, gives a
        // one-byte name; the first byte is start+102, such as 102 for start 0.
        var off = offsetIndex * 2 + 4
        var prev = start + 102
        val key = keyBytes
        val len = lengthFactor * 4 + 1
        val out = ByteArray(len)
        var i = 0
        var c: Int
        // With no keyBytes, prev starts from len instead of start+102, so the first byte written
        // is len minus off.
        if (key == null) {
            c = off
            prev = len
            i = 0
        } else {
            out[i++] = prev.toByte()
            if (i == len) {
                return String(out, Charsets.ISO_8859_1)
            }
            c = key[off].toInt()
        }
        while (true) {
            // Each later byte is the previous one minus the key byte read at the old offset.
            off++
            c = -c
            prev += c
            out[i++] = prev.toByte()
            if (i == len) {
                break
            }
            c = key!![off].toInt()
        }
        return String(out, Charsets.ISO_8859_1)
    }

    /**
     * Sets the bytes that decodeName reads and the value of keyBase.
     */
    private fun initKeyBytes() {
        keyBytes = ByteArray(0)
        keyBase = 216
    }

    /**
     * Sets the table, the key for the offset method and both flags; with debugEnabled true,
     * decodeString takes its byte branch.
     */
    private fun initLookupTable() {
        lookupChars = charArrayOf()
        lookupKey = -209761470
        warnEnabled = true
        debugEnabled = true
    }
}
