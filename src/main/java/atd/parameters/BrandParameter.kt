/*
 * Reports the device brand from Build.BRAND as a string-valued DeviceParameterResult, and carries
 * a nested Guard that performs a reflective runtime check. Guard rebuilds class and method names
 * from byte and character tables, loads a class and reads one of its static fields, then calls a
 * static method to get a target object. It then calls a one-argument java.util.Set method on that
 * target, passing a value read from ExpectedValues. Both companion objects keep small counters
 * that almost every method steps and reduces modulo 128, so the values stay in 0..127. The outer
 * companion creates a Guard instance while it initializes, which runs Guard's own companion
 * initialization first.
 */
package atd.parameters

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.decoding.Cursor
import atd.integrity.ExpectedValues
import atd.reflection.MethodCache
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * Plugs into the device-parameter framework by overriding AuthenticationRequestParameters, which
 * answers with the brand string.
 */
class BrandParameter : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {
    // Reflective runtime check together with the string decoders it relies on.
    class Guard private constructor() {
        /**
         * The byte argument is ignored; this public constructor exists so callers can create an
         * instance, which forces Guard's static initialization, while the no-argument constructor
         * stays private.
         */
        constructor(marker: Byte) : this()

        companion object {
            private var nameTable: ByteArray? = null
            private var nameSeed = 0
            private var argumentTable: ByteArray? = null
            private var argumentSeed = 0
            private var stepA = 0
            private var stepB = 0
            private var checkCounterA = 0
            private var checkCounterB = 0
            private var decodeChars: CharArray? = null

            // The argument table is set up before the name table, and nameSeed ends at the value
            // set by initNameTable rather than the 0 assigned first; stepB and checkCounterB start
            // at 1.
            init {
                nameSeed = 0
                argumentTable = null
                initArgumentTable()
                stepA = 0
                stepB = 1
                initNameTable()
                checkCounterA = 0
                checkCounterB = 1
                decodeChars = charArrayOf()
            }

            @JvmStatic
            fun runCheck(first: Long, second: Long) {
                val zero = 2 % 2
                val seed = nameSeed
                // The low bit of nameSeed gives the key; with the seed of 103 from initNameTable
                // it is 1, so lengthKey becomes 0 and decodeName builds a 28-byte name.
                val classKey = (seed and 1).toByte()
                val classKeyCopy = classKey
                val className = arrayOfNulls<Any>(1)
                decodeName(classKey.toInt(), classKeyCopy.toShort(), (classKeyCopy - 1).toByte().toInt(), className)
                // The field's value is not kept; this step matters only because loading the class
                // or reading the field throws if either is absent.
                Class.forName(className[0] as String).getField("getSDKTransactionID").get(null)
                val step = checkCounterA + 73
                // checkCounterB is derived from checkCounterA, and the modulo keeps it in 0..127.
                checkCounterB = step % 128
                val parity = step % 2
                val holderKey = (seed and 1).toByte()
                val holderKeyCopy = holderKey
                val holderLength = (holderKeyCopy - 1).toByte()
                // Reflection wraps exceptions thrown by the invoked method, so each catch rethrows
                // the cause when there is one, and callers see the original exception.
                val target = try {
                    val holderName = arrayOfNulls<Any>(1)
                    decodeName(holderKey.toInt(), holderKeyCopy.toShort(), holderLength.toInt(), holderName)
                    val holderClass = Class.forName(holderName[0] as String)
                    val methodKey: Byte = 0
                    val methodKeyCopy = methodKey
                    val methodName = arrayOfNulls<Any>(1)
                    // With methodKey 0, lengthKey is 1, so decodeName builds 28 - 7 = 21 bytes for
                    // the method name.
                    decodeName(methodKey.toInt(), methodKeyCopy.toShort(), (methodKeyCopy + 1).toByte().toInt(), methodName)
                    val method = holderClass.getMethod(methodName[0] as String)
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The expected value comes from a static field of ExpectedValues and is passed to
                // the Set method as its only argument.
                val expected = ExpectedValues::class.java.getField("AuthenticationRequestParameters").get(null)
                try {
                    val args = arrayOf<Any?>(expected)
                    val params = intArrayOf()
                    val setMethodName = arrayOfNulls<Any>(1)
                    decodeString(false, "", params, setMethodName)
                    // The decoded name is interned and looked up on java.util.Set with one Object
                    // parameter, so the call is dispatched to whatever Set implementation the
                    // target object is.
                    val method = Set::class.java.getMethod((setMethodName[0] as String).intern(), Any::class.java)
                    method.isAccessible = true
                    val contained = method.invoke(target, *args) as Boolean?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val nextStep = checkCounterA + 9
                checkCounterB = nextStep % 128
                if (nextStep % 2 == 0) {
                    val trap = 23 / 0
                }
            }

            // Rebuilds a string from the character table: mask substitution, rotation, reversal and shift.
            private fun decodeString(reverse: Boolean, mask: String?, params: IntArray, out: Array<Any?>) {
                val zero = 2 % 2
                // ISO_8859_1 maps each character to exactly one byte, so mask indexes line up with
                // character positions; a null mask skips the per-character substitution stage.
                val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
                val cursor = Cursor()
                // params must hold at least four entries in this order: start offset into the
                // table, output length, subtraction shift and rotation count.
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                // When the table is present, every character is first mapped through a
                // reflectively resolved one-argument method, and slicing happens on the mapped
                // copy.
                var source = decodeChars
                if (source != null) {
                    val tableLength = source.size
                    val translated = CharArray(tableLength)
                    for (index in 0 until tableLength) {
                        val ch = source[index]
                        val charValue = try {
                            val args = arrayOf<Any?>(ch.code)
                            // MethodCache.find is tried first with a fixed id, and
                            // MethodCache.resolve is used only when it returns null.
                            var method = MethodCache.find(2105357197)
                            if (method == null) {
                                val resolveChar = (32563 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                                val resolveStart = 2629 - KeyEvent.normalizeMetaState(0)
                                val resolveLength = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 17
                                val argumentKey: Byte = 0
                                val argumentKeyCopy = argumentKey
                                method = MethodCache.resolve(resolveChar, resolveStart, resolveLength, -1860518799,
                                        false, decodeArgument(argumentKey, argumentKeyCopy.toInt(), (argumentKeyCopy - 1).toByte().toShort()),
                                        arrayOf<Class<*>>(Int::class.java))
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        translated[index] = charValue
                    }
                    source = translated
                }
                var chars = CharArray(length)
                // Requires offset + length to be no larger than the table size; otherwise
                // arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(source, offset, chars, 0, length)
                if (maskBytes != null) {
                    val maskStep = stepB + 99
                    stepA = maskStep % 128
                    val maskParity = maskStep % 2
                    val decoded = CharArray(length)
                    cursor.index = 0
                    // Each substituted character is computed from the current character and the
                    // previous decoded one, so the output is chained; the first position uses the
                    // null character as its predecessor.
                    var previous = '\u0000'
                    while (cursor.index < length) {
                        // A mask byte of 1 selects the method cached under 2011916557, and any
                        // other byte selects the one under -1007600292; both take the current and
                        // previous character codes.
                        if (maskBytes[cursor.index] == 1.toByte()) {
                            val branchStep = stepB + 17
                            stepA = branchStep % 128
                            if (branchStep % 2 != 0) {
                                val position = cursor.index
                                val current = chars[cursor.index]
                                val charValue = try {
                                    val args = arrayOfNulls<Any>(2)
                                    args[1] = previous.code
                                    args[0] = current.code
                                    var method = MethodCache.find(2011916557)
                                    if (method == null) {
                                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                        val resolveChar = (212 - (if (packedPositionForGroup < 0L) -1
                                                else if (packedPositionForGroup == 0L) 0 else 1)).toChar()
                                        val resolveStart = ImageFormat.getBitsPerPixel(0) + 1214
                                        val uptimeMillis = SystemClock.uptimeMillis()
                                        val resolveLength = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 35
                                        val argumentKey: Byte = 5
                                        val argumentKeyCopy = (argumentKey - 5).toByte()
                                        method = MethodCache.resolve(resolveChar, resolveStart, resolveLength,
                                                -1685264655, false, decodeArgument(argumentKey, argumentKeyCopy.toInt(), (argumentKeyCopy - 1).toByte().toShort()),
                                                arrayOf<Class<*>>(Int::class.java, Int::class.java))
                                    }
                                    (method as Method).invoke(null, *args) as Char
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                decoded[position] = charValue
                                throw NullPointerException()
                            }
                            // Main path for a mask byte of 1: the result is stored at the cursor's
                            // current position before the cursor moves.
                            val position = cursor.index
                            val current = chars[cursor.index]
                            val charValue = try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = current.code
                                var method = MethodCache.find(2011916557)
                                if (method == null) {
                                    val resolveChar = (212 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                                    val resolveStart = Color.rgb(0, 0, 0) + 16778429
                                    val resolveLength = (KeyEvent.getMaxKeyCode() shr 16) + 36
                                    val argumentKey: Byte = 5
                                    val argumentKeyCopy = (argumentKey - 5).toByte()
                                    method = MethodCache.resolve(resolveChar, resolveStart, resolveLength, -1685264655,
                                            false, decodeArgument(argumentKey, argumentKeyCopy.toInt(), (argumentKeyCopy - 1).toByte().toShort()),
                                            arrayOf<Class<*>>(Int::class.java, Int::class.java))
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[position] = charValue
                        } else {
                            val position = cursor.index
                            val current = chars[cursor.index]
                            val charValue = try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = current.code
                                var method = MethodCache.find(-1007600292)
                                if (method == null) {
                                    val resolveChar = Drawable.resolveOpacity(0, 0).toChar()
                                    val resolveStart = 284 - TextUtils.indexOf("", "", 0)
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    method = MethodCache.resolve(resolveChar, resolveStart,
                                            26 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1), 798405280,
                                            false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java))
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[position] = charValue
                        }
                        // The character just produced becomes the predecessor for the next
                        // position.
                        previous = decoded[cursor.index]
                        // Nothing else in this loop changes cursor.index, so the loop ends only if
                        // this reflective call moves the cursor forward.
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            var method = MethodCache.find(-570703531)
                            if (method == null) {
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val resolveChar = (-1
                                        - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar()
                                val resolveStart = 1918 - ImageFormat.getBitsPerPixel(0)
                                val resolveLength = 29 - (android.os.Process.myPid() shr 22)
                                // The key is derived from the argument table's size, and the !!
                                // throws NullPointerException if that table was never initialized.
                                val argumentKey = argumentTable!!.size.toByte()
                                val argumentKeyCopy = (argumentKey - 4).toByte()
                                method = MethodCache.resolve(resolveChar, resolveStart, resolveLength, 832327337, false,
                                        decodeArgument(argumentKey, argumentKeyCopy.toInt(), (argumentKeyCopy - 1).toByte().toShort()),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java))
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    chars = decoded
                }
                // Rotates left by rotation places, for example length 5, rotation 2 and "abcde":
                // copy[0..1] goes to positions 3..4 and copy[2..4] to 0..2, giving "cdeab". A
                // rotation larger than length makes split negative, and arraycopy then throws.
                if (rotation > 0) {
                    val rotationStep = stepB + 109
                    stepA = rotationStep % 128
                    val rotationParity = rotationStep % 2
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                // Writes characters back to front into a new array, so "abc" becomes "cba".
                if (reverse) {
                    val reverseStep = stepB + 103
                    stepA = reverseStep % 128
                    val reverseParity = reverseStep % 2
                    val reversed = CharArray(length)
                    var next = 0
                    while (true) {
                        cursor.index = next
                        if (cursor.index >= length) {
                            break
                        }
                        val loopStep = stepB + 105
                        stepA = loopStep % 128
                        val loopParity = loopStep % 2
                        reversed[cursor.index] = chars[length - cursor.index - 1]
                        next = cursor.index + 1
                    }
                    chars = reversed
                }
                // Subtracts params[2] from every character code, for example 'd' with shift 3
                // gives 'a'; a shift of zero or less leaves the characters unchanged.
                if (shift > 0) {
                    var next = 0
                    while (true) {
                        cursor.index = next
                        if (cursor.index >= length) {
                            break
                        }
                        chars[cursor.index] = chars[cursor.index] - params[2]
                        next = cursor.index + 1
                    }
                }
                val result = String(chars)
                val finalStep = stepA + 65
                stepB = finalStep % 128
                if (finalStep % 2 == 0) {
                    val trap = 23 / 0
                    out[0] = result
                    return
                }
                // The result goes back through out[0] because the function itself returns Unit.
                out[0] = result
            }

            // Produces count * 3 + 1 bytes, starting from base + 113 and then subtracting
            // successive table entries from a running value, each truncated to a byte. With count
            // 0 the size is 1, so a single byte comes back and no table entry is read.
            private fun decodeArgument(base: Byte, count: Int, start: Short): String {
                var index = start + 4
                var value = base + 113
                val size = count * 3 + 1
                val source = argumentTable
                val bytes = ByteArray(size)
                var position: Int
                if (source == null) {
                    value += -index
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    // toByte keeps only the low 8 bits, so the running value may go below 0 or
                    // above 255 without harm to the output length.
                    bytes[position] = value.toByte()
                    if (++position == size) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    index++
                    value += -source!![index]
                }
            }

            // Output length is 28 - 7 * lengthKey, and the first table index is 30 - 27 * start.
            // Each following byte is the previous value minus the next table entry minus 5, and
            // the string is decoded as ISO_8859_1 into out[0].
            private fun decodeName(base: Int, start: Short, lengthKey: Int, out: Array<Any?>) {
                var index = 30 - start * 27
                val source = nameTable
                val scaled = lengthKey * 7
                var value = 103 - base * 6
                val bytes = ByteArray(28 - scaled)
                val last = 27 - scaled
                var position: Int
                if (source == null) {
                    value = last + -index - 5
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    bytes[position] = value.toByte()
                    index++
                    if (position == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    val next = source!![index]
                    position++
                    value = value + -next - 5
                }
            }

            // Sets the seed whose low bit runCheck uses to derive its name keys.
            internal fun initNameTable() {
                nameTable = byteArrayOf()
                nameSeed = 103
            }

            internal fun initArgumentTable() {
                argumentTable = byteArrayOf()
                argumentSeed = 50
            }
        }
    }

    /**
     * Property initializers run before the init block, so counterA is already 1 there.
     */
    companion object {
        private var decodeTable = charArrayOf()
        private var counterA = 1
        private var counterB = 1
        private var counterC = 0
        private var seedValue = 0L
        private var counterD = 0
        init {
            initConstants()
            ViewConfiguration.getKeyRepeatDelay()
            Color.argb(0, 0, 0, 0)
            ViewConfiguration.getJumpTapTimeout()
            // Creating a Guard here runs Guard's static initialization, filling its tables and
            // counters before any check is called.
            Guard(0.toByte())
            // With counterA at 1 the step is 126, so counterD becomes 126 and the even step lets
            // initialization finish normally.
            val step = counterA + 125
            counterD = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        internal fun initConstants() {
            decodeTable = charArrayOf()
            seedValue = 1530298497983600810L
        }
    }

    /**
     * Starting from counterB = 1, the step is 16, and brandName leaves counterC at 104; 104 + 25 =
     * 129, so counterB returns to 1 and the method returns. Every call therefore repeats the same
     * path.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val step = counterB + 15
        counterC = step % 128
        val parity = step % 2
        val value: DeviceParameterResult = brandName()
        val nextStep = counterC + 25
        counterB = nextStep % 128
        if (nextStep % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * From counterB = 1, the first step is 106, which is even and selects the branch that only
     * wraps Build.BRAND. The second step is 104, also even, so the value is returned.
     */
    private fun brandName(): DeviceParameterResult.Success.StringValue {
        val zero = 2 % 2
        val step = counterB + 105
        counterC = step % 128
        val value: DeviceParameterResult.Success.StringValue
        if (step % 2 != 0) {
            val brand: String = Build.BRAND
            value = DeviceParameterResult.Success.StringValue(brand)
            val trap = 67 / 0
        } else {
            val brand: String = Build.BRAND
            value = DeviceParameterResult.Success.StringValue(brand)
        }
        val nextStep = counterB + 103
        counterC = nextStep % 128
        if (nextStep % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }
}
