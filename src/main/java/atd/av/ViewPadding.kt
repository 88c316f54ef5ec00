/*
 * Stores the four padding values of a view as a value with field-wise equality, a multiply-by-31
 * hash and a readable toString. fromView copies the insets from a View, or uses zeros when the
 * view is null. The getters and the Any overrides step the companion counters guardC and guardD
 * and throw NullPointerException on certain parities, so every instance shares that state.
 * toString assembles its text from four fragments that decodeChunk builds through reflective
 * helpers obtained from ChallengeResult, with a ChallengeResultCompleted carrying the per-call
 * position and characters. The companion init runs initCipher and initKeys, which set the fields
 * that decodeChunk and decodeString read.
 */
package atd.av

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.ay.ChallengeResultCompleted
import atd.e.ChallengeResult
import java.lang.reflect.Method

/**
 * The constructor keeps the insets in the order left, top, right, bottom; the public getters below
 * expose them under padding names.
 */
class ViewPadding(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) {
    val paddingLeft: Int
        get() {
            // Each getter adds a constant to a shared counter, stores the sum modulo 128 and
            // throws when the sum is odd. With guardD at its initial 1, 1 + 17 = 18 is even, so
            // the call stores 18 in guardC and returns left.
            val counter = guardD + 17
            guardC = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            return this.left
        }

    val paddingTop: Int
        get() {
            val counter = guardD + 113
            guardC = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            return this.top
        }

    val paddingRight: Int
        get() {
            // This getter checks twice: it writes guardD from guardC and throws when the first sum
            // is even, then adds 103 and throws when that sum is odd. From guardC = 18, 18 + 39 =
            // 57 passes and guardD becomes 57, then 57 + 103 = 160 passes and guardC becomes 32.
            val counter = guardC + 39
            var next = counter % 128
            guardD = next
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            val value = this.right
            next += 103
            guardC = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    val paddingBottom: Int
        get() {
            val counter = guardD + 25
            guardC = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            return this.bottom
        }

    override fun equals(other: Any?): Boolean {
        // A reference to itself is equal without looking at the fields; only the counter is
        // updated.
        if (this === other) {
            val counter = guardD + 91
            guardC = counter % 128
            return true
        }
        if (other !is ViewPadding) {
            val counter = guardC + 13
            guardD = counter % 128
            return counter % 2 == 0
        }
        // The insets are compared in the order left, top, right, bottom, and the first difference
        // makes the result false.
        if (this.left != other.left) {
            val counter = guardC + 13
            guardD = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        if (this.top != other.top) {
            return false
        }
        if (this.right != other.right) {
            val counter = guardC + 55
            val next = counter % 128
            guardD = next
            val last = next + 51
            guardC = last % 128
            return false
        }
        // Reached only when left, top and right match, so bottom alone settles equality.
        return this.bottom == other.bottom
    }

    override fun hashCode(): Int {
        val counter = guardD + 53
        guardC = counter % 128
        // Int.hashCode is the value itself, so this is the plain multiply-by-31 chain over the
        // four insets. For 1, 2, 3, 4: 1*31+2 = 33, 33*31+3 = 1026, 1026*31+4 = 31810. Instances
        // that are equal by the field comparison get the same hash.
        val hashCode = ((this.left.hashCode() * 31 + this.top.hashCode()) * 31 + this.right.hashCode()) * 31 + this.bottom.hashCode()
        val next = guardC + 113
        guardD = next % 128
        return hashCode
    }

    override fun toString(): String {
        // The text interleaves four fragments from decodeChunk with left, top, right and bottom
        // and closes with ')'. Each decodeChunk call writes into its own one-element array, which
        // is then cast to String and interned.
        val sb = StringBuilder()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // The timeout is reduced to its sign, -1, 0 or 1, before 18 is subtracted, so length1 can
        // only be -19, -18 or -17.
        val length1 = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 18
        val offset1 = View.MeasureSpec.getSize(0).toShort()
        val key1 = TextUtils.indexOf("", "", 0).toByte()
        val minVolume = AudioTrack.getMinVolume()
        val index1 = 1838796399 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        val seed1 = -685373955 - View.MeasureSpec.getMode(0)
        val objArr = arrayOfNulls<Any>(1)
        decodeChunk(length1, offset1, key1, index1, seed1, objArr)
        val append = sb.append((objArr[0] as String).intern()).append(this.left)

        val length2 = KeyEvent.getModifierMetaStateMask().toByte() - 16
        val minVolume2 = AudioTrack.getMinVolume()
        // The same sign reduction makes offset2 one of -1, 0 or 1.
        val offset2 = (if (minVolume2 > 0.0f) 1 else if (minVolume2 == 0.0f) 0 else -1).toShort()
        val key2 = (-1 - MotionEvent.axisFromString("")).toByte()
        val index2 = 1838796412 - TextUtils.lastIndexOf("", '0', 0, 0)
        val seed2 = -685373943 - AndroidCharacter.getMirror('0').code
        val objArr2 = arrayOfNulls<Any>(1)
        decodeChunk(length2, offset2, key2, index2, seed2, objArr2)
        val append2 = append.append((objArr2[0] as String).intern()).append(this.top)

        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // length3 is -16, -17 or -18 when the converted value is negative, zero or positive.
        val length3 = -17 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
        val offset3 = ExpandableListView.getPackedPositionGroup(0L).toShort()
        val key3 = (ViewConfiguration.getScrollDefaultDelay() shr 16).toByte()
        val index3 = 1838796419 - Color.alpha(0)
        val seed3 = -685373992 - android.os.Process.getGidForName("")
        val objArr3 = arrayOfNulls<Any>(1)
        decodeChunk(length3, offset3, key3, index3, seed3, objArr3)
        val append3 = append2.append((objArr3[0] as String).intern()).append(this.right)

        val length4 = -17 - TextUtils.getTrimmedLength("")
        val offset4 = (-16777216 - Color.rgb(0, 0, 0)).toShort()
        val key4 = (ViewConfiguration.getTapTimeout() shr 16).toByte()
        val index4 = 1838796427 - Gravity.getAbsoluteGravity(0, 0)
        val seed4 = -685373991 - View.resolveSize(0, 0)
        val objArr4 = arrayOfNulls<Any>(1)
        decodeChunk(length4, offset4, key4, index4, seed4, objArr4)
        // The counter check that follows runs only after the whole string is built, so a throw
        // there discards it.
        val obj = append3.append((objArr4[0] as String).intern()).append(this.bottom).append(')').toString()
        val counter = guardD + 69
        guardC = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return obj
    }

    companion object {
        /**
         * Companion fields are shared by every instance and read and written without locking;
         * initCipher sets cipherData and cipherKey, initKeys sets keyA to keyC and byteTable.
         */
        private var cipherData: ByteArray? = null
        private var cipherKey = 0
        private var keyA = 0
        private var keyB = 0
        private var shortTable: ShortArray? = null
        private var keyC = 0
        private var byteTable: ByteArray? = null
        private var cursorA = 0
        private var cursorB = 0
        /**
         * guardA to guardD, like cursorA and cursorB, are running counters kept modulo 128; their
         * parity decides branches and throws in the methods above.
         */
        private var guardA = 0
        private var guardB = 0
        private var guardC = 0
        private var guardD = 0

        /**
         * initCipher runs first, then the counters are reset to alternating 0 and 1 before
         * initKeys, so the tables and keys are set once the companion is loaded.
         */
        init {
            initCipher()

            cursorA = 0
            cursorB = 1
            guardA = 0
            guardB = 1
            guardC = 0
            guardD = 1

            initKeys()
            val counter = guardA + 105
            guardB = counter % 128
        }

        internal fun initKeys() {
            keyA = -661352038
            keyC = 1257414683
            keyB = 1647008344
            byteTable = byteArrayOf()
        }

        internal fun initCipher() {
            cipherData = byteArrayOf()
            cipherKey = 245
        }

        /**
         * A null view yields all-zero padding; otherwise each side is copied from the view at call
         * time, so later padding changes on the view are not reflected.
         */
        fun fromView(view: View?): ViewPadding {
            return ViewPadding(if (view != null) view.paddingLeft else 0, if (view != null) view.paddingTop else 0, if (view != null) view.paddingRight else 0, if (view != null) view.paddingBottom else 0)
        }

        // Decodes one obfuscated text fragment and stores it in out[0]
        private fun decodeChunk(length: Int, offset: Short, keyOffset: Byte, startIndex: Int, appendSeed: Int, out: Array<Any?>) {
            // state carries the table position, the previous character and the loop counter
            // between this method and the reflective helpers; result collects the characters that
            // end up in out[0].
            val state = ChallengeResultCompleted()
            val result = StringBuilder()
            val versionKey = keyC
            // The first helper maps length and keyC to the number of characters to produce. Its
            // Method comes from ChallengeResult.getSDKReferenceNumber, or, when that returns null,
            // from getSDKAppID with a name from decodeString and two int parameter types.
            var count: Int = try {
                var method = ChallengeResult.getSDKReferenceNumber(67697736)
                if (method == null) {
                    val id = (TextUtils.lastIndexOf("", '0', 0, 0) + 11033).toChar()
                    val start = 2022 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val size = 21 - View.combineMeasuredStates(0, 0)
                    method = ChallengeResult.getSDKAppID(id, start, size, -395349068, false,
                            decodeString(0, 0, cipherData!!.size.toByte().toShort()), arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE))
                }
                (method as Method).invoke(null, length, versionKey) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps what the target throws; rethrowing the cause lets callers
                // see the helper's own exception, and a Throwable without a cause is rethrown as
                // is.
                throw e.cause ?: e
            }
            // A count of -1 selects the table path, which recomputes count from byteTable or
            // shortTable; sentinel also shifts the start position by one further down.
            val sentinel = if (count == -1) 1 else 0
            if (sentinel != 0) {
                // Every byte of byteTable goes through a one-argument helper into a new array,
                // leaving byteTable itself unchanged.
                var mappedBytes = byteTable
                if (mappedBytes != null) {
                    val size = mappedBytes.size
                    val mapped = ByteArray(size)
                    for (position in 0 until size) {
                        val raw = mappedBytes[position]
                        val mappedValue: Byte = try {
                            var method = ChallengeResult.getSDKReferenceNumber(284189654)
                            if (method == null) {
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val id = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                                val start = 2601 - ExpandableListView.getPackedPositionChild(0L)
                                val nameSize = TextUtils.lastIndexOf("", '0', 0, 0) + 28
                                method = ChallengeResult.getSDKAppID(id, start, nameSize, -57152470, false,
                                        decodeString(0, 0, 0), arrayOf<Class<*>>(Integer.TYPE))
                            }
                            (method as Method).invoke(null, raw.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[position] = mappedValue
                    }
                    mappedBytes = mapped
                }
                // mappedBytes is non-null exactly when byteTable is, so the byte branch is taken
                // whenever byteTable exists.
                if (mappedBytes != null) {
                    val table = byteTable
                    val shift = keyA
                    val tableIndex: Int = try {
                        var method = ChallengeResult.getSDKReferenceNumber(67697736)
                        if (method == null) {
                            val id = (View.combineMeasuredStates(0, 0) + 11032).toChar()
                            val start = TextUtils.indexOf("", '0', 0, 0) + 2023
                            val size = (ViewConfiguration.getTouchSlop() shr 8) + 21
                            method = ChallengeResult.getSDKAppID(id, start, size, -395349068, false,
                                    decodeString(0, 0, cipherData!!.size.toByte().toShort()), arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE))
                        }
                        (method as Method).invoke(null, startIndex, shift) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The entry is chosen by a helper applied to startIndex and keyA, and a term
                    // from keyC is added; the final toByte keeps only the low 8 bits, so count
                    // lies in -128..127.
                    count = ((table!![tableIndex].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                            + (keyC.toLong() xor 0x13990fa74af2a00bL).toInt()).toByte().toInt()
                } else {
                    // Short variant: the index is startIndex plus a term from keyA, and toShort
                    // bounds count to -32768..32767.
                    count = ((shortTable!![startIndex + (keyA.toLong() xor 0x13990fa74af2a00bL).toInt()].toLong()
                            xor 0x13990fa74af2a00bL).toInt().toShort()
                            + (keyC.toLong() xor 0x13990fa74af2a00bL).toInt()).toShort().toInt()
                }
            }
            // A count of zero or below produces no characters, so out[0] is left as an empty
            // string.
            if (count > 0) {
                // Start position for reading the tables downward; sentinel adds one when the table
                // path was used.
                state.AuthenticationRequestParameters = startIndex + count - 2 + (keyA.toLong() xor 0x13990fa74af2a00bL).toInt() + sentinel
                val appendKey = keyB
                // This helper receives state, appendSeed, keyB and result and returns the
                // StringBuilder to extend; state.getSDKTransactionID is then appended as the first
                // character.
                val appended: Any? = try {
                    var method = ChallengeResult.getSDKReferenceNumber(-955226012)
                    if (method == null) {
                        val id = (View.MeasureSpec.makeMeasureSpec(0, 0) + 23953).toChar()
                        val start = 2873 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                        val size = Color.argb(0, 0, 0, 0) + 23
                        method = ChallengeResult.getSDKAppID(id, start, size, 729278360, false,
                                decodeString(0, 0, 1), arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java))
                    }
                    (method as Method).invoke(null, state, appendSeed, appendKey, result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.getSDKTransactionID)
                // The character just written becomes the previous character, because each later
                // character is computed relative to it.
                state.getDeviceData = state.getSDKTransactionID
                // cursorA and cursorB also advance here; together with the lines below they choose
                // between byte and short reads.
                var mappedBytes = byteTable
                if (mappedBytes != null) {
                    val size = mappedBytes.size
                    val mapped = ByteArray(size)
                    for (position in 0 until size) {
                        val step = cursorB + 113
                        cursorA = step % 128
                        mapped[position] = (mappedBytes[position].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                    }
                    val step = cursorA + 81
                    cursorB = step % 128
                    mappedBytes = mapped
                }
                // With byteTable present, an odd cursorA + 19 selects byte reads and an even one
                // short reads; without byteTable, short reads are always used.
                val useBytes: Int
                if (mappedBytes != null) {
                    val step = cursorA + 19
                    cursorB = step % 128
                    useBytes = if (step % 2 != 0) 1 else 0
                } else {
                    val step = cursorB + 43
                    cursorA = step % 128
                    useBytes = 0
                }
                // The counter starts at 1 because the first character already came from the
                // helper, so the loop adds count - 1 more; count 5 gives one helper character and
                // four from the loop.
                state.getSDKReferenceNumber = 1
                // Each pass reads the table entry at the current position and moves the position
                // down by one, so entries are consumed from high index to low.
                while (state.getSDKReferenceNumber < count) {
                    val step = cursorA + 125
                    cursorB = step % 128
                    if (step % 2 == 0) {
                        val trap = 82 / 0
                        if (useBytes == 0) {
                            val shortValue = (shortTable!![state.AuthenticationRequestParameters--].toLong() xor 0x13990fa74af2a00bL).toInt().toShort()
                            state.getSDKTransactionID = (state.getDeviceData.code + ((shortValue + offset).toShort().toInt() xor keyOffset.toInt())).toChar()
                        } else {
                            val byteValue = (byteTable!![state.AuthenticationRequestParameters--].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                            state.getSDKTransactionID = (state.getDeviceData.code + ((byteValue + offset).toByte().toInt() xor keyOffset.toInt())).toChar()
                        }
                    } else if (useBytes == 0) {
                        // New character code = previous code + ((entry + offset) truncated to a
                        // short, XOR keyOffset). If the previous character is 'A' (65) and that
                        // term is 1, the new character is 'B' (66).
                        val shortValue = (shortTable!![state.AuthenticationRequestParameters--].toLong() xor 0x13990fa74af2a00bL).toInt().toShort()
                        state.getSDKTransactionID = (state.getDeviceData.code + ((shortValue + offset).toShort().toInt() xor keyOffset.toInt())).toChar()
                    } else {
                        // Byte variant of the same rule; the sum with offset is truncated to a
                        // byte before the XOR.
                        val byteValue = (byteTable!![state.AuthenticationRequestParameters--].toLong() xor 0x13990fa74af2a00bL).toInt().toByte()
                        state.getSDKTransactionID = (state.getDeviceData.code + ((byteValue + offset).toByte().toInt() xor keyOffset.toInt())).toChar()
                    }
                    result.append(state.getSDKTransactionID)
                    state.getDeviceData = state.getSDKTransactionID
                    state.getSDKReferenceNumber++
                }
            }
            out[0] = result.toString()
        }

        /**
         * Builds a string of value*3+1 characters, starting from offset + 97 and, for each further
         * character, subtracting the next cipherData byte from the running value.
         */
        private fun decodeString(value: Byte, index: Int, offset: Short): String {
            val table = cipherData
            // tableIndex is incremented before each read, so reading starts at 4 - 3*index; for
            // index 0 the first byte used is cipherData[4].
            var tableIndex = 3 - index * 3
            var current = offset + 97
            // For value 2 the buffer holds 7 bytes and six table bytes are read; for value 0 one
            // byte is written and the loop returns before touching the table.
            val size = value * 3 + 1
            val outputBuffer = ByteArray(size)
            var bufferPointer: Int
            // Without a table, the start value is lowered by the initial tableIndex.
            if (table == null) {
                bufferPointer = 0
                current = -tableIndex + current
            } else {
                bufferPointer = 0
            }
            while (true) {
                val next = bufferPointer + 1
                // toByte keeps the low 8 bits of the running Int, so the running value may wrap
                // freely.
                outputBuffer[bufferPointer] = current.toByte()
                tableIndex++
                if (next == size) {
                    // ISO-8859-1 maps each byte to the character with the same unsigned value,
                    // giving exactly size characters.
                    return String(outputBuffer, Charsets.ISO_8859_1)
                }
                val tableByte = table!![tableIndex]
                bufferPointer = next
                current = -tableByte + current
            }
        }
    }
}
