/*
 * Supplies a fixed warning with MEDIUM severity through the SdkWarning contract. getID and
 * getMessage each work out a length, key and offset from platform calls on constant arguments,
 * then hand them to decodeChars. decodeChars reads charTable and passes every character through
 * methods fetched from MethodCache, whose names come from decodeText reading stringBytes. The init
 * block has to fill stringBytes, charTable and longKey before any of this runs. All three public
 * methods also update shared counter fields modulo 128.
 */
package atd.warnings

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.decoding.DecodeState
import atd.reflect.MethodCache
import com.adyen.threeds2.Warning
import java.lang.reflect.Method

object MediumSeverityWarning : SdkWarning {

    /**
     * Byte source for decodeText; after init it holds an empty array rather than null.
     */
    private var stringBytes: ByteArray? = null
    private var stringKey: Int = 0
    /**
     * Key passed to the second reflected transform for every character in decodeChars.
     */
    private var longKey: Long = 0L
    private var charTable: CharArray = CharArray(0)
    /**
     * Counter fields; every update stores a sum modulo 128, so each value stays within 0..127.
     */
    private var stateFirst: Int = 0; private var stateSecond: Int = 1; private var indexA: Int = 0; private var indexB: Int = 1; private var indexC: Int = 0; private var indexD: Int = 1

    /**
     * Decodes a short string from [stringBytes]; its length is `1 - second * 4`.
     */
    private fun decodeText(first: Byte, second: Byte, third: Byte): String {
        // Read position in stringBytes, starting at first * 3 + 4.
        var i = first * 3 + 4
        val bytes = stringBytes
        var key = third + 108
        // Every caller passes second = 0, so length is 1 and the loop returns after writing only
        // the starting key byte, without ever reading stringBytes.
        val length = 1 - second * 4
        val decryptedText = ByteArray(length)
        var position = 0
        // Only taken while stringBytes is still null; it shifts both the read index and the key.
        if (bytes == null) {
            i++
            key += length
        }
        while (true) {
            val next = position + 1
            decryptedText[position] = key.toByte()
            // The check comes after the write, so a string of length n needs n - 1 delta bytes
            // from stringBytes.
            if (next == length) {
                return String(decryptedText, Charsets.ISO_8859_1)
            }
            val delta = bytes!![i]
            i++
            key += delta
            position = next
        }
    }

    /**
     * initStringTables runs before the counters are reset and before initTables, so decodeText and
     * decodeChars find their tables in place once the object exists.
     */
    init {
        initStringTables()
        stateFirst = 0
        stateSecond = 1
        indexA = 0
        indexB = 1
        indexC = 0
        indexD = 1
        initTables()
        val counter = indexA + 25
        indexB = counter % 128
        val parity = counter % 2
    }

    override fun getID(): String {
        val base = 2 % 2
        val counter = indexD + 93
        indexC = counter % 128
        val parity = counter % 2
        // The size and offset calls here use constant arguments, so they give a fixed length, key
        // and offset for the identifier text.
        val length = View.getDefaultSize(0, 0) + 4
        val key = (13924 - TextUtils.indexOf("", "", 0)).toChar()
        val offset = TextUtils.getTrimmedLength("")
        val result = arrayOfNulls<Any>(1)
        decodeChars(length, key, offset, result)
        val intern = (result[0] as String).intern()
        val nextCounter = indexD + 117
        indexC = nextCounter % 128
        val nextParity = nextCounter % 2
        return intern
    }

    override fun getMessage(): String {
        val base = 2 % 2
        val counter = indexC + 45
        indexD = counter % 128
        val parity = counter % 2
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // complexToFraction(0, 0, 0) gives 0, so the sign term is 0 and length is 56.
        val length = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 56
        val key = Color.green(0).toChar()
        // Shifting the touch slop right by 8 leaves 0 for any slop below 256, which gives an
        // offset of 4.
        val offset = 4 - (ViewConfiguration.getTouchSlop() shr 8)
        val result = arrayOfNulls<Any>(1)
        decodeChars(length, key, offset, result)
        val intern = (result[0] as String).intern()
        val nextCounter = indexD + 59
        indexC = nextCounter % 128
        val nextParity = nextCounter % 2
        return intern
    }

    override fun getSeverity(): Warning.Severity {
        val base = 2 % 2
        val counter = indexC + 37
        indexD = counter % 128
        val parity = counter % 2
        // The severity never changes; the code around it only updates the counters.
        val severity = Warning.Severity.MEDIUM
        val nextCounter = indexC + 5
        indexD = nextCounter % 128
        if (nextCounter % 2 == 0) {
            throw NullPointerException()
        }
        return severity
    }

    /**
     * Decodes [length] characters of [charTable] starting at [offset] through reflectively
     * loaded transforms and stores the resulting string in `result[0]`.
     */
    private fun decodeChars(
        length: Int,
        key: Char,
        offset: Int,
        result: Array<Any?>,
    ) {
        val base = 2 % 2
        val state = DecodeState()
        val values = LongArray(length)
        state.index = 0
        // This loop never increments state.index itself, so it ends only if the reflected call
        // that receives state moves the index forward.
        while (state.index < length) {
            val position = state.index
            val encoded = charTable[offset + position]
            val transformed = try {
                // A method is looked up by numeric id first; only on a cache miss is it loaded,
                // using arguments built from constants shifted by the sign of a platform call.
                var method = MethodCache.cachedMethod(1454040975)
                if (method == null) {
                    val first = Color.argb(0, 0, 0, 0).toChar()
                    val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val second = 2310 - (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1)
                    val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val third = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 27
                    method = MethodCache.loadMethod(first, second, third, -1160943501, false,
                        decodeText(0, 0, 1), arrayOf<Class<*>>(Int::class.java))
                }
                (method as Method).invoke(null, encoded.code) as Long
            } catch (e: Throwable) {
                // Reflection wraps any exception thrown by the target in a wrapper exception, so
                // the cause is rethrown to surface the original error; the same applies to every
                // reflected call here.
                throw e.cause ?: e
            }
            val decoded = try {
                var method = MethodCache.cachedMethod(-1845368192)
                if (method == null) {
                    val first = (46737 - View.combineMeasuredStates(0, 0)).toChar()
                    val second = ((Process.getThreadPriority(0) + 20) shr 6) + 1851
                    val third = TextUtils.getCapsMode("", 0, 0) + 24
                    method = MethodCache.loadMethod(first, second, third, 2120639868, false,
                        decodeText(0, 0, 0),
                        arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java))
                }
                (method as Method).invoke(null, transformed, position.toLong(), longKey, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            values[position] = decoded
            try {
                var method = MethodCache.cachedMethod(1029820167)
                if (method == null) {
                    val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val first = (25005 - (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1)).toChar()
                    val second = ExpandableListView.getPackedPositionChild(0L) + 1527
                    val third = 20 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    method = MethodCache.loadMethod(first, second, third, -788119301, false,
                        decodeText(0, 0, 3), arrayOf<Class<*>>(Any::class.java, Any::class.java))
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val counter = stateSecond + 37
            stateFirst = counter % 128
            val parity = counter % 2
        }
        // Second pass: keeps only the low 16 bits of each decoded Long as one char.
        val hashString = CharArray(length)
        state.index = 0
        while (state.index < length) {
            val counter = stateSecond + 7
            stateFirst = counter % 128
            val parity = counter % 2
            hashString[state.index] = values[state.index].toInt().toChar()
            try {
                var method = MethodCache.cachedMethod(1029820167)
                if (method == null) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val first = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 25005).toChar()
                    val second = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1526
                    val third = TextUtils.indexOf("", "", 0, 0) + 20
                    method = MethodCache.loadMethod(first, second, third, -788119301, false,
                        decodeText(0, 0, 3), arrayOf<Class<*>>(Any::class.java, Any::class.java))
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val nextCounter = stateFirst + 97
            stateSecond = nextCounter % 128
            val nextParity = nextCounter % 2
        }
        // The result goes out through the array because the method returns Unit; the callers then
        // intern it.
        result[0] = String(hashString)
    }

    /**
     * Sets the character table and the long key that decodeChars reads.
     */
    private fun initTables() {
        charTable = CharArray(0)
        longKey = -6941477970155241883L
    }

    private fun initStringTables() {
        stringBytes = ByteArray(0)
        stringKey = 95
    }

}
