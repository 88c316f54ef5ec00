/*
 * Checks URL strings. hasSchemeAndHost parses the URL with Uri.parse and needs both scheme and
 * host to be non-blank. isSpecialScheme compares the parsed scheme with two strings that
 * decodeString builds at runtime from packed ints, using round keys drawn from keyTable. The init
 * block fills encodedBytes before keyTable, so both tables exist before any decode runs. Every
 * call also moves the shared step and parity counters, keeping each one in 0..127 by taking the
 * sum modulo 128, and some branches depend on whether those sums are odd or even.
 */
package atd.uri

import android.graphics.ImageFormat
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import atd.cipher.BlockState
import atd.reflection.MethodLoader

import java.lang.reflect.Method

object UriSchemeChecks {

    /**
     * Read by decodeName. When it is null, decodeName starts from a different value, -value +
     * nameLength, and cannot read any further bytes.
     */
    private var encodedBytes: ByteArray? = null
    private var cipherKey: Int = 0
    /**
     * Source of the round keys. decodeString reads the copied keys at indices 0 through 17, so
     * this table has to hold at least eighteen entries.
     */
    private var keyTable: IntArray? = null
    /**
     * Each counter starts at 0 or 1 and only ever gets positive constants added before the modulo,
     * so it stays within 0..127.
     */
    private var decodeStep: Int = 0
    private var decodeParity: Int = 0
    private var initStep: Int = 0
    private var initParity: Int = 0
    private var checkStep: Int = 0
    private var checkParity: Int = 0

    /**
     * initEncodedBytes runs before initKeyTable. The step counters start at 0 and the parity
     * counters at 1.
     */
    init {
        initEncodedBytes()
        decodeStep = 0
        decodeParity = 1
        initStep = 0
        initParity = 1
        checkStep = 0
        checkParity = 1
        initKeyTable()
        ImageFormat.getBitsPerPixel(0)
        TextUtils.indexOf("", '0', 0, 0)
        val step = initStep + 123
        initParity = step % 128
        step % 2
    }

    @JvmStatic
    fun hasSchemeAndHost(url: String?): Boolean {
        2 % 2
        val step = checkStep + 125
        checkParity = step % 128
        if (step % 2 == 0) {
            val divisionTrap = 7 / 0
            if (url == null) {
                return false
            }
        } else if (url == null) {
            return false
        }
        val uri = Uri.parse(url)
        val scheme: String? = uri.scheme
        val host: String? = uri.host
        // Set to true when the scheme is null or blank. When it is true, the host is never
        // examined.
        val schemeMissing: Boolean
        if (scheme != null) {
            val schemeStep = checkStep + 97
            checkParity = schemeStep % 128
            val blank: Boolean
            if (schemeStep % 2 == 0) {
                blank = scheme.isBlank()
                val divisionTrap = 4 / 0
            } else {
                blank = scheme.isBlank()
            }
            if (blank) {
                schemeMissing = true
            } else {
                val presentStep = checkParity + 89
                checkStep = presentStep % 128
                if (presentStep % 2 != 0) {
                    4 % 5
                }
                schemeMissing = false
            }
        } else {
            schemeMissing = true
        }
        if (!schemeMissing) {
            // A null host and a blank host both fall through to the final false.
            if (host != null) {
                val hostStep = checkParity + 19
                checkStep = hostStep % 128
                hostStep % 2
                if (!host.isBlank()) {
                    return true
                }
            }
            val missingStep = checkStep + 35
            checkParity = missingStep % 128
            missingStep % 2
        }
        return false
    }

    @JvmStatic
    fun isSpecialScheme(url: String?): Boolean {
        2 % 2
        // For null input the result comes only from the counter. Since 107 plus an odd number is
        // even, the result is true exactly when checkStep is odd. For example, checkStep 0 gives
        // 107 and so false.
        if (url == null) {
            val nullStep = checkStep + 107
            checkParity = nullStep % 128
            return nullStep % 2 == 0
        }
        val scheme: String? = Uri.parse(url).scheme
        val firstInput = intArrayOf()
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // compareTo returns 1 for a positive uptime, which makes the decoded length 5.
        val firstLength = elapsedRealtimeNanos.compareTo(0L) + 4
        val firstOut = arrayOfNulls<Any>(1)
        decodeString(firstInput, firstLength, firstOut)
        val matchesFirst = (firstOut[0] as String).intern() == scheme
        val secondInput = intArrayOf(-1736369586, 948636741)
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // A positive timeout gives 5 - 1 = 4. Two input ints decode to four chars, so the whole
        // decoded buffer is used.
        val secondLength = 5 - zoomControlsTimeout.compareTo(0L)
        val secondOut = arrayOfNulls<Any>(1)
        decodeString(secondInput, secondLength, secondOut)
        val matchesSecond = (secondOut[0] as String).intern() == scheme
        if (matchesFirst || matchesSecond) {
            val matchStep = checkStep + 69
            checkParity = matchStep % 128
            if (matchStep % 2 == 0) {
                throw NullPointerException()
            }
            return true
        }
        val noMatchStep = checkStep + 93
        checkParity = noMatchStep % 128
        if (noMatchStep % 2 == 0) {
            throw NullPointerException()
        }
        return false
    }

    // Decodes a string packed as two chars per int with a 16-round Feistel cipher keyed by the key table
    private fun decodeString(input: IntArray, length: Int, out: Array<Any?>) {
        2 % 2
        // Holds index, left and right. The block loop and the reflectively loaded methods all read
        // and write this one object.
        val state = BlockState()
        val block = CharArray(4)
        // Each input int unpacks to two chars, so n ints give 2n chars.
        val result = CharArray(input.size * 2)
        var table = keyTable
        if (table != null) {
            val tableSize = table.size
            val converted = IntArray(tableSize)
            for (i in 0 until tableSize) {
                val entry = table[i]
                val value: Int
                try {
                    val args = arrayOf<Any?>(entry)
                    // The loader caches the resolved static method under this id, so it is
                    // resolved only the first time it is needed. It takes one Int and returns an
                    // Int that replaces the table entry.
                    var method = MethodLoader.cached(209113659)
                    if (method == null) {
                        val c = TextUtils.getTrimmedLength("").toChar()
                        val offset = 715 - KeyEvent.keyCodeFromString("")
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val count = zoomControlsTimeout.compareTo(0L) + 33
                        val b: Byte = 0
                        val b1: Byte = b
                        method = MethodLoader.load(c, offset, count, -535732793, false,
                            decodeName(b.toShort(), b1, b1.toInt()), arrayOf<Class<*>>(Int::class.java))
                    }
                    value = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps anything the target throws. Rethrowing the cause, when
                    // there is one, passes on the original error.
                    throw e.cause ?: e
                }
                converted[i] = value
            }
            table = converted
        }
        // The keys array gets one slot per table entry.
        val size = table!!.size
        val keys = IntArray(size)
        var source = keyTable
        if (source != null) {
            val sourceSize = source.size
            val converted = IntArray(sourceSize)
            val startStep = decodeParity + 123
            decodeStep = startStep % 128
            startStep % 2
            var i = 0
            // i advances only in the branch taken when loopStep is odd. decodeStep does not change
            // inside this loop, so every entry takes the same branch. For example, starting from
            // decodeParity 1 gives startStep 124 and then loopStep 131, which is odd, so each
            // entry is converted and i is incremented.
            while (i < sourceSize) {
                val loopStep = decodeStep + 7
                decodeParity = loopStep % 128
                if (loopStep % 2 == 0) {
                    val entry = source[i]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(entry)
                        var method = MethodLoader.cached(209113659)
                        if (method == null) {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val c = (1 - elapsedCpuTime.compareTo(0L)).toChar()
                            val offset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 715
                            val count = 34 - (ViewConfiguration.getTouchSlop() shr 8)
                            val b: Byte = 0
                            val b1: Byte = b
                            method = MethodLoader.load(c, offset, count, -535732793, false,
                                decodeName(b.toShort(), b1, b1.toInt()), arrayOf<Class<*>>(Int::class.java))
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[i] = value
                } else {
                    val entry = source[i]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(entry)
                        var method = MethodLoader.cached(209113659)
                        if (method == null) {
                            val c = TextUtils.indexOf("", "", 0, 0).toChar()
                            val offset = 714 - TextUtils.indexOf("", '0')
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val count = zoomControlsTimeout.compareTo(0L) + 33
                            val b: Byte = 0
                            val b1: Byte = b
                            method = MethodLoader.load(c, offset, count, -535732793, false,
                                decodeName(b.toShort(), b1, b1.toInt()), arrayOf<Class<*>>(Int::class.java))
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[i] = value
                    i++
                }
            }
            source = converted
        }
        // The round loop reads these converted entries, not the raw table.
        System.arraycopy(source, 0, keys, 0, size)
        state.index = 0
        // Each pass consumes input[index] and input[index + 1] as one 64-bit block, so the input
        // needs an even length. The loop body never changes state.index itself. The loop can end
        // only if the method invoked with the state at the end of each block moves the index.
        while (state.index < input.size) {
            val blockStep = decodeStep + 79
            decodeParity = blockStep % 128
            blockStep % 2
            // Each int is split into a high and a low 16-bit char, and the two are then rejoined.
            // For example, 0x12345678 becomes chars 0x1234 and 0x5678, and left comes back as
            // 0x12345678.
            block[0] = (input[state.index] shr 16).toChar()
            block[1] = input[state.index].toChar()
            block[2] = (input[state.index + 1] shr 16).toChar()
            block[3] = input[state.index + 1].toChar()
            state.left = (block[0].code shl 16) + block[1].code
            state.right = (block[2].code shl 16) + block[3].code
            // shuffleKeys is applied to the key array both before the rounds and after the block
            // is written out.
            BlockState.shuffleKeys(keys)
            // Each round XORs left with keys[round] and passes the feistel value and the state to
            // the loaded method. The method's result becomes the new right, and the old right
            // becomes left. Only keys 0 to 15 are used here.
            for (round in 0 until 16) {
                state.left = state.left xor keys[round]
                val mixed = BlockState.feistel(state.left)
                val next: Int
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = state
                    args[2] = state
                    args[1] = mixed
                    args[0] = state
                    var method = MethodLoader.cached(135379975)
                    if (method == null) {
                        method = MethodLoader.load(KeyEvent.keyCodeFromString("").toChar(),
                            TextUtils.lastIndexOf("", '0') + 310,
                            24 - (ViewConfiguration.getScrollDefaultDelay() shr 16), -462015493, false,
                            "", arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java))
                    }
                    next = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                state.left = state.right
                state.right = next
            }
            // This undoes the swap made by the last round. The halves are then XORed with keys[16]
            // and keys[17].
            val swap = state.left
            state.left = state.right
            state.right = swap
            state.right = state.right xor keys[16]
            state.left = state.left xor keys[17]
            val leftHalf = state.left
            val rightHalf = state.right
            // ushr keeps the high half from sign-extending, and toChar keeps only the low 16 bits.
            block[0] = (state.left ushr 16).toChar()
            block[1] = state.left.toChar()
            block[2] = (state.right ushr 16).toChar()
            block[3] = state.right.toChar()
            BlockState.shuffleKeys(keys)
            // state.index counts ints and each int yields two chars, so the block starting at
            // index k fills result[2k] through result[2k + 3].
            result[state.index * 2] = block[0]
            result[state.index * 2 + 1] = block[1]
            result[state.index * 2 + 2] = block[2]
            result[state.index * 2 + 3] = block[3]
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = state
                args[0] = state
                var method = MethodLoader.cached(278449499)
                if (method == null) {
                    val c = (View.MeasureSpec.getSize(0) + 15315).toChar()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    method = MethodLoader.load(c,
                        239 - packedPositionForChild.compareTo(0L),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 44, -50380121, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java))
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Only the first length chars are kept, so length must not exceed input.size * 2.
        out[0] = String(result, 0, length)
    }

    @JvmStatic
    internal fun initKeyTable() {
        // decodeString copies this table into its round keys.
        keyTable = intArrayOf()
    }

    // Builds a reflective member name from the encoded byte table
    private fun decodeName(s: Short, b: Byte, i: Int): String {
        // Every call shown passes zeros. That makes value 122, nameLength 1 and index 3, so the
        // loop writes the starting value once and returns before it reads encodedBytes.
        val bytes = encodedBytes
        var value = 122 - s * 2
        val nameLength = 1 - b * 4
        var index = 3 - i * 2
        val name = ByteArray(nameLength)
        var position: Int
        if (bytes == null) {
            value = -value + nameLength
            position = 0
        } else {
            position = 0
        }
        while (true) {
            // index is incremented before each byte read, so the first byte read is
            // encodedBytes[4].
            index++
            name[position] = value.toByte()
            if (++position == nameLength) {
                // Masking with 0xff maps each stored byte to a char code from 0 to 255.
                return String(CharArray(nameLength) { (name[it].toInt() and 0xff).toChar() })
            }
            // Each following char is the previous value minus the next byte from the table.
            value = -bytes!![index] + value
        }
    }

    @JvmStatic
    internal fun initEncodedBytes() {
        // Runs from init before initKeyTable, so decodeName has this table by the time
        // decodeString asks it for a method name.
        encodedBytes = byteArrayOf()
        cipherKey = 226
    }
}
