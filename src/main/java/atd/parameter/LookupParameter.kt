/*
 * Produces a device parameter by decoding a lookup key, querying a StringLookup with it and
 * wrapping the answer as a success or as a NULL_OR_BLANK failure. Decoding runs through a fixed
 * pipeline. A shared character table is first converted character by character through
 * reflectively loaded methods held in MethodCache, and a slice of it is taken. The slice can then
 * be chained character by character, rotated left, reversed and shifted down. The key bytes,
 * character table and modulo-128 counters live in the companion object and are prepared once by
 * its init block, which must run initKey and initCharTable before any decoding.
 */
package atd.parameter

import android.app.Application
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.holder.IndexHolder
import atd.lookup.ApplicationStringLookup
import atd.lookup.StringLookup
import atd.reflect.MethodCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import java.lang.reflect.Method

/**
 * The primary constructor is private, so outside callers go through the Application-only
 * constructor; the lookup source is the only state each instance keeps.
 */
class LookupParameter private constructor(application: Application, private val source: StringLookup) : getSDKAppID() {

    /**
     * Supplies an ApplicationStringLookup built on the same Application as the source.
     */
    constructor(application: Application) : this(application, ApplicationStringLookup(application))

    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // Recomputed from indexC modulo 128; with indexC still 0 after init, indexD becomes 5.
        indexD = (indexC + 5) % 128
        // Single-slot array used as an out-parameter, because decode returns Unit and writes its
        // string into slot 0.
        val key = arrayOfNulls<Any>(1)
        decode(false, "", intArrayOf(), key)
        // The key is interned before lookup; only a non-null lookup value is wrapped as a
        // StringValue, and a null falls through to the Failure branch.
        return source.lookup((key[0] as String).intern())?.let {
            DeviceParameterResult.Success.StringValue(it)
        } ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK).also {
            // Runs only on the failure branch; also returns the Failure unchanged, and with indexC
            // at 0 indexD becomes 97.
            indexD = (indexC + 97) % 128
        }
    }

    /**
     * Plain mutable fields shared by every LookupParameter instance.
     */
    private companion object {
        /**
         * Byte source walked by decodeString; its size is also passed as the count when loading
         * the holder-advancing method.
         */
        private var decodeKey: ByteArray? = null
        private var keyOffset: Int = 0

        /**
         * Source table that decode converts and slices.
         */
        private var charTable: CharArray? = null

        /**
         * Each update stores a sum modulo 128, so these stay within 0..127.
         */
        private var counterA: Int = 0
        private var counterB: Int = 0
        private var indexA: Int = 0
        private var indexB: Int = 0
        private var indexC: Int = 0
        private var indexD: Int = 0

        /**
         * Counters are reset after initKey, and initCharTable runs before the final indexB update,
         * which leaves indexB at 7.
         */
        init {
            initKey()
            counterA = 0
            counterB = 1
            indexA = 0
            indexB = 1
            indexC = 0
            indexD = 1
            initCharTable()
            ConstructorMarker(0)
            indexB = (indexA + 7) % 128
        }

        /**
         * bridge holds offset, length, shift and rotation in slots 0 to 3; xorEnabled controls the
         * reversal step, and a null value skips the chaining step.
         */
        private fun decode(xorEnabled: Boolean, value: String?, bridge: IntArray, result: Array<Any?>) {
            val bytes = value?.toByteArray(charset(""))
            // Its index is advanced by a reflected call in the chaining loop, so the loop's
            // progress depends on that call.
            val holder = IndexHolder()
            val offset = bridge[0]
            val length = bridge[1]
            val shift = bridge[2]
            val rotation = bridge[3]
            val zero: Byte = 0

            // 문자 테이블의 각 문자를 반사 호출로 변환
            var table: CharArray? = charTable
            if (table != null) {
                val converted = CharArray(table.size)
                var position = 0
                while (position < table.size) {
                    // The parity of step picks a branch, but both branches query the same cache
                    // id, so once a method is cached they invoke the same one; they differ only in
                    // the arguments built for the first load.
                    val step = counterA + 25
                    counterB = step % 128
                    if (step % 2 == 0) {
                        val current = table[position]
                        converted[position] = try {
                            var method = MethodCache.find(2105357197)
                            if (method == null) {
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                method = MethodCache.load(
                                    ((ViewConfiguration.getJumpTapTimeout() shr 16) + 32564).toChar(),
                                    2629 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                    18 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                                    -1860518799,
                                    false,
                                    decodeString(zero, zero.toShort(), zero.toInt()),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, current.code) as Char
                        } catch (e: Throwable) {
                            // Unwraps the reflection wrapper so the invoked method's own exception
                            // propagates, and rethrows the wrapper itself when it has no cause.
                            throw e.cause ?: e
                        }
                    } else {
                        val current = table[position]
                        converted[position] = try {
                            var method = MethodCache.find(2105357197)
                            if (method == null) {
                                method = MethodCache.load(
                                    (TextUtils.lastIndexOf("", '0', 0) + 32565).toChar(),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 2629,
                                    16 - TextUtils.indexOf("", '0'),
                                    -1860518799,
                                    false,
                                    decodeString(zero, zero.toShort(), zero.toInt()),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, current.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        position++
                    }
                }
                // Only the local copy is replaced; charTable keeps its unconverted characters.
                table = converted
            }

            // Copies length characters starting at offset; for example offset 3 and length 4 copy
            // table[3..6].
            var dic = CharArray(length).also {
                System.arraycopy(table, offset, it, 0, length)
            }

            // 각 문자를 이전 결과 문자와 함께 반사 호출로 변환
            if (bytes != null) {
                // Each output character is computed from the sliced character and the previous
                // output character, which starts as char 0.
                val xorChar = CharArray(length)
                holder.index = 0
                var xor: Char = 0.toChar()
                while (holder.index < length) {
                    // A byte equal to 1 selects one reflected combiner and any other byte selects
                    // another; both take the current and previous characters.
                    if (bytes[holder.index].toInt() == 1) {
                        val position = holder.index
                        val current = dic[holder.index]
                        xorChar[position] = try {
                            var method = MethodCache.find(2011916557)
                            if (method == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                method = MethodCache.load(
                                    (211 - TextUtils.indexOf("", '0', 0)).toChar(),
                                    1212 - TextUtils.indexOf("", '0', 0),
                                    36 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                    -1685264655,
                                    false,
                                    decodeString(zero, zero.toShort(), (zero + 5).toByte().toInt()),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, current.code, xor.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The counters change only on the byte-equals-1 branch.
                        val step = counterB + 113
                        counterA = step % 128
                    } else {
                        val position = holder.index
                        val current = dic[holder.index]
                        xorChar[position] = try {
                            var method = MethodCache.find(-1007600292)
                            if (method == null) {
                                method = MethodCache.load(
                                    View.resolveSizeAndState(0, 0, 0).toChar(),
                                    284 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    (ViewConfiguration.getScrollBarSize() shr 8) + 25,
                                    798405280,
                                    false,
                                    "",
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, current.code, xor.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Carries this output into the next position's call.
                    xor = xorChar[holder.index]
                    // 반사 호출로 holder 의 인덱스를 진행
                    try {
                        var method = MethodCache.find(-570703531)
                        if (method == null) {
                            method = MethodCache.load(
                                (Process.myPid() shr 22).toChar(),
                                (ViewConfiguration.getTouchSlop() shr 8) + 1919,
                                29 - ExpandableListView.getPackedPositionType(0L),
                                832327337,
                                false,
                                decodeString(zero, zero.toShort(), decodeKey!!.size.toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                dic = xorChar
            }

            // rotation 만큼 왼쪽으로 회전
            if (rotation > 0) {
                val step = counterA + 53
                counterB = step % 128
                val tempDic = CharArray(length)
                System.arraycopy(dic, 0, tempDic, 0, length)

                val limit = length - rotation

                System.arraycopy(tempDic, 0, dic, limit, rotation)
                System.arraycopy(tempDic, rotation, dic, 0, limit)
            }

            // 역순으로 뒤집기
            if (xorEnabled) {
                // Reversal pass: tempDic[i] takes dic[length-i-1], so "cdeab" becomes "baedc".
                val step = counterB + 13
                counterA = step % 128
                val tempDic = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    tempDic[holder.index] = dic[length - holder.index - 1]
                    holder.index = holder.index + 1
                }
                dic = tempDic
            }

            // 각 문자에서 bridge[2] 만큼 빼기
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    // Subtracts bridge[2] from each character code, for example 'd' minus 3 gives
                    // 'a'.
                    dic[holder.index] = dic[holder.index] - bridge[2]
                    holder.index = holder.index + 1
                }
            }

            // The only write to result, so the caller's String cast depends on this line.
            result[0] = String(dic)
        }

        private fun initCharTable() {
            // Leaves the table empty, so later slicing must use offset 0 and length 0 to stay in
            // range.
            charTable = CharArray(0)
        }

        private fun initKey() {
            // Starts with no key bytes, and keyOffset is set alongside it.
            decodeKey = ByteArray(0)
            keyOffset = 112
        }

        /**
         * Builds a byte array of size 1 - 3*fixedValue and decodes it as ISO-8859-1. The first
         * byte is count+113, adjusted when there is no key, and each later byte subtracts the next
         * key byte from the running total. With fixedValue 0 the array has one byte, and the loop
         * returns after writing it without reading the key.
         */
        private fun decodeString(initialValue: Byte, fixedValue: Short, count: Int): String {
            val scaled = fixedValue * 3
            var tempValue = initialValue * 2 + 4
            val key = decodeKey
            var tempCount = count + 113
            val result = ByteArray(1 - scaled)
            val limit = 0 - scaled
            var position = -1

            if (key == null) {
                // With no key, the start index moves up by one and the start index is subtracted
                // from the running total.
                val next = tempValue + 1
                position = -1
                tempCount = -tempValue + tempCount
                tempValue = next
            }

            while (true) {
                position++
                result[position] = tempCount.toByte()
                // limit is the last slot's index, so the loop stops after filling the whole array.
                if (position == limit) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // tempValue walks the key one byte per output byte, starting at initialValue*2+4.
                val keyByte = key!![tempValue]
                tempValue++
                tempCount = -keyByte + tempCount
            }
        }
    }

    class ConstructorMarker private constructor() {
        /**
         * The only public construction path; the byte argument is accepted and ignored.
         */
        constructor(initialValue: Byte) : this()
    }
}
