/*
 * Produces the device model parameter as one string: Build.MANUFACTURER, then text rebuilt at run
 * time by decode, then Build.MODEL. decode reconstructs that text from the companion's character
 * table by passing characters through transform methods looked up reflectively via MethodCache.
 * decodeName builds names for those lookups from encodedKeyBytes. The companion init must run
 * initKeyBytes and resetTable before any decoding, because decode reads both the table and the key
 * bytes. Companion counters are updated in pairs along the way; each sum is stored modulo 128, and
 * a sum with the guarded parity throws.
 */
package atd.device

import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.CipherCursor
import atd.reflect.MethodCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import java.lang.reflect.Method

class DeviceModelParameter : getSDKAppID() {

    /**
     * From the initial counters (stateR 0, stateS 1): 113 is odd, so stateS becomes 113;
     * buildModelString computes 140, even, setting stateR to 12; finally 113 + 77 = 190 leaves
     * stateR at 62.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val next = stateR + 113
        stateS = next % 128
        if (next % 2 == 0) {
            buildModelString()
            throw ArithmeticException("/ by zero")
        }
        val value = buildModelString()
        val after = stateS + 77
        stateR = after % 128
        return value
    }

    class Token private constructor() {
        constructor(flag: Byte) : this()
    }

    companion object {
        private var encodedKeyBytes: ByteArray? = null
        private var decodeOffset: Int = 0
        private var scrambledChars: CharArray? = null

        // Counters that drive the parity checks; they do not affect the decoded text.
        private var stateX: Int = 0
        private var stateY: Int = 1
        private var stateP: Int = 0
        private var stateQ: Int = 1
        private var stateR: Int = 0
        private var stateS: Int = 1

        /**
         * stateP is 0, so next is 33; the check throws only on an even sum, so class loading
         * passes with stateQ at 33.
         */
        init {
            initKeyBytes()
            resetTable()
            Token(0.toByte())
            val next = stateP + 33
            stateQ = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * decode writes its result into out[0], which is cast to String and interned before it is
         * placed between manufacturer and model.
         */
        private fun buildModelString(): DeviceParameterResult.Success.StringValue {
            val builder = StringBuilder().append(Build.MANUFACTURER)
            val params = intArrayOf()
            val out = arrayOfNulls<Any>(1)
            decode(true, "\u0000\u0000", params, out)
            val value = DeviceParameterResult.Success.StringValue(
                builder.append((out[0] as String).intern()).append(Build.MODEL).toString()
            )
            val next = stateS + 27
            stateR = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return value
        }

        // Rebuilds a string from the character table: a per-character transform chosen by the mask,
        // then rotation, optional reversal and a shift of every character.
        private fun decode(reverse: Boolean, mask: String?, params: IntArray, out: Array<Any?>) {
            // params must hold at least four entries, read as offset, length, shift and rotation.
            // A given mask needs at least length bytes, because one byte is read per output
            // position. ISO-8859-1 turns each mask character into exactly one byte.
            val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
            val cursor = CipherCursor()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = scrambledChars
            // When a table is set, every character is replaced through the one-argument method
            // under id 2105357197. The mapped copy is used from here on, so the stored table
            // itself stays unchanged.
            if (table != null) {
                val next = stateY + 107
                stateX = next % 128
                val size = table.size
                val mapped = CharArray(size)
                for (i in 0 until size) {
                    val current = table[i]
                    mapped[i] = try {
                        // The Method comes from MethodCache by id and is resolved only when the
                        // cache returns null, with arguments derived from platform values and
                        // decodeName.
                        var method = MethodCache.cachedMethod(2105357197)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val key = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 32563).toChar()
                            val start = 2629 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            val nameLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 17
                            val zero: Byte = 0
                            method = MethodCache.resolveMethod(
                                key, start, nameLength, -1860518799, false,
                                decodeName(zero.toShort(), zero, (zero - 1).toByte().toShort()),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, current.code) as Char
                    } catch (e: Throwable) {
                        // Reflective calls wrap failures in InvocationTargetException; rethrowing
                        // its cause surfaces the exception raised by the transform itself.
                        throw e.cause ?: e
                    }
                }
                val after = stateX + 103
                stateY = after % 128
                table = mapped
            }
            var result = CharArray(length)
            // Takes length characters starting at offset; arraycopy throws if offset + length
            // exceeds the table size.
            System.arraycopy(table, offset, result, 0, length)
            if (maskBytes != null) {
                val decoded = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                // Each decoded character depends on the previous decoded one, so positions must be
                // handled in order. The first position sees the NUL character as its predecessor.
                while (cursor.position < length) {
                    // A mask byte of 1 selects the method under id 2011916557, any other byte the
                    // one under -1007600292; both take the current and previous character codes.
                    if (maskBytes[cursor.position].toInt() == 1) {
                        val next = stateX + 87
                        stateY = next % 128
                        val index = cursor.position
                        val current = result[cursor.position]
                        decoded[index] = try {
                            var method = MethodCache.cachedMethod(2011916557)
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val key = (213 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                                val start = Color.alpha(0) + 1213
                                val nameLength = 35 - TextUtils.indexOf("", '0', 0)
                                val zero: Byte = 0
                                method = MethodCache.resolveMethod(
                                    key, start, nameLength, -1685264655, false,
                                    decodeName(zero.toShort(), (zero + 5).toByte(), (-1).toShort()),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val index = cursor.position
                        val current = result[cursor.position]
                        decoded[index] = try {
                            var method = MethodCache.cachedMethod(-1007600292)
                            if (method == null) {
                                val key = TextUtils.getTrimmedLength("").toChar()
                                val start = 284 - TextUtils.getOffsetBefore("", 0)
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = MethodCache.resolveMethod(
                                    key, start,
                                    24 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                                    798405280, false, "",
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    previous = decoded[cursor.position]
                    // Nothing else in this loop advances cursor.position, so the loop ends only if
                    // this reflective call, which receives the cursor twice, moves it forward.
                    try {
                        var method = MethodCache.cachedMethod(-570703531)
                        if (method == null) {
                            val key = Color.alpha(0).toChar()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val start = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 1918
                            val nameLength = TextUtils.lastIndexOf("", '0', 0) + 30
                            val keySize = encodedKeyBytes!!.size.toByte()
                            method = MethodCache.resolveMethod(
                                key, start, nameLength, 832327337, false,
                                decodeName(0.toShort(), keySize, (keySize - 5).toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = decoded
            }
            // Rotates left by rotation places; for length 5 and rotation 2, "abcde" becomes
            // "cdeab". A rotation larger than length makes split negative and arraycopy throw.
            if (rotation > 0) {
                val next = stateX + 37
                stateY = next % 128
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, result, split, rotation)
                System.arraycopy(copy, rotation, result, 0, split)
            }
            // Reversal runs after rotation, and the order matters: the rotated "cdeab" reversed is
            // "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                cursor.position = 0
                while (cursor.position < length) {
                    reversed[cursor.position] = result[length - cursor.position - 1]
                    cursor.position = cursor.position + 1
                }
                result = reversed
            }
            // Subtracts shift from character codes, starting at index 1 when stateX + 89 is even,
            // which leaves the first character unchanged. On a first decode with a table, stateX
            // is 108, the sum is 197, and every character shifts.
            if (shift > 0) {
                val next = stateX + 89
                stateY = next % 128
                cursor.position = if (next % 2 == 0) 1 else 0
                while (cursor.position < length) {
                    val step = stateX + 11
                    stateY = step % 128
                    result[cursor.position] = result[cursor.position] - params[2]
                    cursor.position = cursor.position + 1
                }
            }
            out[0] = String(result)
        }

        @JvmStatic
        internal fun resetTable() {
            // scrambledChars is assigned only here, so after class initialisation decode always
            // sees a non-null table and runs the mapping branch.
            scrambledChars = charArrayOf()
        }

        // Builds a reflective member name from the key bytes; each byte is read as one Latin-1 character.
        private fun decodeName(first: Short, second: Byte, third: Short): String {
            // Output length is 1 - 3 * first; every call here passes 0, so one byte results. That
            // byte is second + 113, lowered by third + 4 only when the key is null. Any later byte
            // subtracts the next key byte, starting at index third + 5.
            val count = first * 3
            var keyIndex = third + 4
            val key = encodedKeyBytes
            var value = second + 113
            val result = ByteArray(1 - count)
            val last = 0 - count
            var index = 0
            if (key == null) {
                value += -keyIndex
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                keyIndex++
                index++
                value += -key!![keyIndex]
            }
        }

        @JvmStatic
        internal fun initKeyBytes() {
            // decode dereferences encodedKeyBytes with !! when resolving the method under id
            // -570703531, so this must run first; the companion init calls it before resetTable.
            encodedKeyBytes = byteArrayOf()
            decodeOffset = 60
        }
    }
}
