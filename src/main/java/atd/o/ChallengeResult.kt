/*
 * Collects the device's first non-loopback, non-link-local IPv4 or IPv6 host address as a device
 * parameter. collect() first calls hasPermissions, which gets two permission names from
 * decodeString and checks each with the PermissionChecker; if either is denied it returns a
 * MISSING_PERMISSION failure. Otherwise findIpAddress walks every network interface and its
 * addresses, filtering with isExternal and then isIpAddress, and collect wraps the host address in
 * a StringValue or returns a NULL_OR_BLANK failure. The companion holds counters that each method
 * advances modulo 128, plus the string table and key bytes read by decodeString and decryptChunk,
 * all set by the companion init before any call.
 */
package atd.o

import android.app.Application
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import atd.util.ChallengeStatusReceiver
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterCollector
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import java.lang.reflect.Method
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * Looks for a usable address using [NetworkInterface].
 *
 * Returns a failure if the required permissions are missing or no usable address can be found.
 */
internal class ChallengeResult private constructor(
    application: Application,
    private val permissionChecker: PermissionChecker
) : DeviceParameterCollector() {
    /**
     * Public entry point that builds a DefaultPermissionChecker from the same application; the
     * private constructor accepts any PermissionChecker.
     */
    constructor(application: Application) : this(application, DefaultPermissionChecker(application))

    /**
     * Permissions are checked before any network lookup, so no interface is enumerated without
     * them. On a first call after init, appIdState is 0, so i1 is 3, referenceNumberState becomes
     * 3, and the odd value leads on to the permission check.
     */
    override fun collect(): DeviceParameterResult {
        val i = 2 % 2
        val i1 = appIdState + 3
        referenceNumberState = i1 % 128
        if (i1 % 2 == 0) {
            hasPermissions()
            throw NullPointerException()
        }
        if (!hasPermissions()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        val ipAddress = findIpAddress()
        // A null here means no address on any interface passed both filters, which is reported as
        // NULL_OR_BLANK rather than as an error.
        if (ipAddress != null) {
            val i2 = referenceNumberState + 25
            appIdState = i2 % 128
            val i3 = i2 % 2
            val value: DeviceParameterResult = DeviceParameterResult.Success.StringValue(ipAddress)
            if (i3 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return value
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Checks two permissions in turn, each name produced by decodeString into outputs[0] and
     * interned before being passed to isGranted. The first denied permission returns false, so
     * true needs both. Counter parity only changes the reversed flag of the first decode; the
     * second decode uses false on both paths.
     */
    private fun hasPermissions(): Boolean {
        val i = 2 % 2
        val i1 = appIdState + 9
        referenceNumberState = i1 % 128
        if (i1 % 2 == 0) {
            val checker = permissionChecker
            val params = intArrayOf()
            val outputs = arrayOfNulls<Any>(1)
            decodeString(false, "", params, outputs)
            // The cast relies on decodeString storing a String in outputs[0] as its last step.
            if (!checker.isGranted((outputs[0] as String).intern())) {
                return false
            }
        } else {
            val checker = permissionChecker
            val params = intArrayOf()
            val outputs = arrayOfNulls<Any>(1)
            decodeString(true, "", params, outputs)
            if (!checker.isGranted((outputs[0] as String).intern())) {
                return false
            }
        }
        val i2 = referenceNumberState + 35
        appIdState = i2 % 128
        if (i2 % 2 != 0) {
            val checker = permissionChecker
            val params = intArrayOf()
            val outputs = arrayOfNulls<Any>(1)
            decodeString(false, "", params, outputs)
            if (!checker.isGranted((outputs[0] as String).intern())) {
                return false
            }
        } else {
            val checker = permissionChecker
            val params = intArrayOf()
            val outputs = arrayOfNulls<Any>(1)
            decodeString(false, "", params, outputs)
            if (!checker.isGranted((outputs[0] as String).intern())) {
                return false
            }
        }
        val i3 = appIdState + 67
        referenceNumberState = i3 % 128
        if (i3 % 2 == 0) {
            throw NullPointerException()
        }
        return true
    }

    companion object {
        /**
         * Byte source that decryptChunk reads at computed positions; set by initKeyBytes.
         */
        private var keyBytes: ByteArray? = null

        private var keySize: Int = 0

        /**
         * Characters that decodeString slices from; params[0] and params[1] pick the start and
         * length of the wanted text.
         */
        private var stringTable: CharArray? = null

        /**
         * Counter pair advanced only inside decodeString; each write is kept in 0..127 by mod 128.
         */
        private var sequenceA: Int = 0
        private var sequenceB: Int = 0
        private var transactionIdState: Int = 0
        private var messageVersionState: Int = 0
        /**
         * Counter pair shared by collect, hasPermissions and the address helpers; each step adds a
         * constant to one and stores the result mod 128 in the other.
         */
        private var appIdState: Int = 0
        private var referenceNumberState: Int = 0

        /**
         * Key bytes are set first, so decryptChunk sees a non-null keyBytes once the class is
         * initialized. Counter trace: messageVersionState 1 plus 93 is 94, so transactionIdState
         * becomes 94.
         */
        init {
            initKeyBytes()
            sequenceA = 0
            sequenceB = 1
            transactionIdState = 0
            messageVersionState = 1
            appIdState = 0
            referenceNumberState = 1
            initStringTable()
            val i = messageVersionState + 93
            transactionIdState = i % 128
            val i1 = i % 2
        }

        /** Returns the host address of the first non-local IPv4 or IPv6 address, or null. */
        @JvmStatic
        private fun findIpAddress(): String? {
            val i = 2 % 2
            val i1 = referenceNumberState + 125
            appIdState = i1 % 128
            val i2 = i1 % 2
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val inetAddresses = networkInterfaces.nextElement().inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val i3 = appIdState + 37
                    referenceNumberState = i3 % 128
                    val i4 = i3 % 2
                    val address = inetAddresses.nextElement()
                    if (isExternal(address) && isIpAddress(address)) {
                        val i5 = appIdState + 95
                        referenceNumberState = i5 % 128
                        if (i5 % 2 == 0) {
                            address.hostAddress
                            throw NullPointerException()
                        }
                        return address.hostAddress
                    }
                }
            }
            return null
        }

        /** True when the address is neither loopback nor link-local. */
        @JvmStatic
        private fun isExternal(address: InetAddress): Boolean {
            val i = 2 % 2
            if (!address.isLoopbackAddress && !address.isLinkLocalAddress) {
                val i1 = referenceNumberState + 69
                appIdState = i1 % 128
                if (i1 % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                return true
            }
            val i1 = appIdState + 79
            referenceNumberState = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }

        /**
         * Accepts only Inet4Address or Inet6Address instances; any other InetAddress subclass
         * yields false.
         */
        @JvmStatic
        private fun isIpAddress(address: InetAddress): Boolean {
            val i = 2 % 2
            // The later step adds 97 to this saved copy of referenceNumberState, not to the
            // updated appIdState.
            var counter = referenceNumberState
            val i1 = counter + 1
            appIdState = i1 % 128
            if (i1 % 2 != 0) {
                val isInet4 = address is Inet4Address
                throw NullPointerException()
            }
            if (address !is Inet4Address && address !is Inet6Address) {
                counter += 97
                appIdState = counter % 128
                if (counter % 2 != 0) {
                    throw NullPointerException()
                }
                return false
            }
            return true
        }

        /** Decodes an obfuscated string from the string table and stores it in outputs[0]. */
        @JvmStatic
        private fun decodeString(
            reversed: Boolean,
            text: String?,
            params: IntArray,
            outputs: Array<Any?>
        ) {
            val i = 2 % 2
            // When text is null, inputBytes is null and the whole per-character neighbour pass
            // below is skipped.
            val inputBytes = text?.toByteArray(charset(""))
            // The index field of this object is the loop counter for the passes below; it is
            // passed to a reflective step method, and the neighbour loop has no other increment,
            // so that call is what moves the index forward.
            val loopIndex = ChallengeStatusReceiver()
            // The params layout is: [0] start offset in the table, [1] output length, [2] amount
            // subtracted from each char, [3] rotation count. All four entries must be present.
            val start = params[0]
            val end = params[1]
            val shiftAmount = params[2]
            val xorSeed = params[3]
            var encryptedChars = stringTable
            // Each table char is replaced by the Char returned from a method looked up in
            // MethodCache by a fixed id; loadMethod runs only on a cache miss, so later calls
            // reuse the method. The decoded copy replaces encryptedChars locally, and stringTable
            // itself is left unchanged.
            if (encryptedChars != null) {
                val length = encryptedChars.size
                val decrypted = CharArray(length)
                var index = 0
                while (index < length) {
                    val i6 = sequenceB + 1
                    sequenceA = i6 % 128
                    if (i6 % 2 != 0) {
                        val c = encryptedChars[index]
                        val charValue = try {
                            val args = arrayOf<Any?>(c.code)
                            var method = atd.reflection.MethodCache.getCachedMethod(2105357197)
                            if (method == null) {
                                val c1 = (32564 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val i7 = (if (currentThreadTimeMillis < -1L) -1
                                else if (currentThreadTimeMillis == -1L) 0 else 1) + 2628
                                val i8 = MotionEvent.axisFromString("") + 18
                                val b: Byte = 0
                                val b1 = b
                                method = atd.reflection.MethodCache.loadMethod(c1, i7, i8, -1860518799,
                                    false, decryptChunk(b.toShort(), b1.toInt(), b1.toInt()),
                                    arrayOf<Class<*>>(Int::class.java))
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps exceptions thrown by the target in
                            // InvocationTargetException; rethrowing the cause surfaces the
                            // original exception, falling back to e when there is none.
                            throw e.cause ?: e
                        }
                        decrypted[index] = charValue
                        index--
                    } else {
                        val c = encryptedChars[index]
                        val charValue = try {
                            val args = arrayOf<Any?>(c.code)
                            var method = atd.reflection.MethodCache.getCachedMethod(2105357197)
                            if (method == null) {
                                val c1 = (32564 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val i7 = (if (elapsedRealtimeNanos < 0L) -1
                                else if (elapsedRealtimeNanos == 0L) 0 else 1) + 2628
                                val i8 = 17 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                                val b: Byte = 0
                                val b1 = b
                                method = atd.reflection.MethodCache.loadMethod(c1, i7, i8, -1860518799,
                                    false, decryptChunk(b.toShort(), b1.toInt(), b1.toInt()),
                                    arrayOf<Class<*>>(Int::class.java))
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decrypted[index] = charValue
                        index++
                    }
                }
                encryptedChars = decrypted
            }

            // Copies end chars starting at start; start plus end must not exceed the table length,
            // or arraycopy throws IndexOutOfBoundsException.
            var output = CharArray(end)
            System.arraycopy(encryptedChars, start, output, 0, end)
            if (inputBytes != null) {
                val i5 = sequenceB + 19
                sequenceA = i5 % 128
                val i6 = i5 % 2
                val decoded = CharArray(end)
                loopIndex.index = 0
                var previous = '\u0000'
                while (loopIndex.index < end) {
                    if (inputBytes[loopIndex.index].toInt() == 1) {
                        val position = loopIndex.index
                        val c1 = output[loopIndex.index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = c1.code
                            var method = atd.reflection.MethodCache.getCachedMethod(2011916557)
                            if (method == null) {
                                val c2 = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 212).toChar()
                                val i7 = 1213 - Color.alpha(0)
                                val i8 = TextUtils.getTrimmedLength("") + 36
                                val b: Byte = 5
                                val b1 = (b - 5).toByte()
                                method = atd.reflection.MethodCache.loadMethod(c2, i7, i8, -1685264655,
                                    false, decryptChunk(b.toShort(), b1.toInt(), b1.toInt()),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java))
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    } else {
                        val position = loopIndex.index
                        val c1 = output[loopIndex.index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = c1.code
                            var method = atd.reflection.MethodCache.getCachedMethod(-1007600292)
                            if (method == null) {
                                method = atd.reflection.MethodCache.loadMethod(
                                    (TextUtils.indexOf("", '0') + 1).toChar(),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 284,
                                    24 - Process.getGidForName(""), 798405280, false, "",
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java))
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    }
                    // The char just produced becomes the neighbour input for the next position.
                    previous = decoded[loopIndex.index]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = loopIndex
                        args[0] = loopIndex
                        var method = atd.reflection.MethodCache.getCachedMethod(-570703531)
                        if (method == null) {
                            val c1 = (48 - AndroidCharacter.getMirror('0').code).toChar()
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val i7 = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 1918
                            val i8 = 29 - TextUtils.getCapsMode("", 0, 0)
                            val b = keyBytes!!.size.toByte()
                            val b1 = (b - 4).toByte()
                            method = atd.reflection.MethodCache.loadMethod(c1, i7, i8, 832327337, false,
                                decryptChunk(b.toShort(), b1.toInt(), b1.toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output = decoded
            }
            // Rotates left by xorSeed. With end 5, xorSeed 2 and "abcde", split is 3, "ab" moves
            // to positions 3..4 and "cde" to 0..2, giving "cdeab". xorSeed must not exceed end.
            if (xorSeed > 0) {
                val rotated = CharArray(end)
                System.arraycopy(output, 0, rotated, 0, end)
                val split = end - xorSeed
                System.arraycopy(rotated, 0, output, split, xorSeed)
                System.arraycopy(rotated, xorSeed, output, 0, split)
            }
            // Reverses the first end chars; for example, "cdeab" becomes "baedc".
            if (reversed) {
                val i5 = sequenceA + 61
                sequenceB = i5 % 128
                val i6 = i5 % 2
                val reversedOutput = CharArray(end)
                loopIndex.index = 0
                while (loopIndex.index < end) {
                    reversedOutput[loopIndex.index] = output[end - loopIndex.index - 1]
                    loopIndex.index++
                    val i7 = sequenceA + 121
                    sequenceB = i7 % 128
                    val i8 = i7 % 2
                }
                output = reversedOutput
            }
            // Subtracts params[2], the same value as shiftAmount, from each char code; for
            // example, 'b' with shift 1 becomes 'a'. toChar keeps the low 16 bits, so results
            // below zero wrap.
            if (shiftAmount > 0) {
                val i5 = sequenceA + 19
                sequenceB = i5 % 128
                val i6 = i5 % 2
                var next = 0
                while (true) {
                    loopIndex.index = next
                    if (loopIndex.index >= end) {
                        break
                    }
                    val i8 = sequenceA + 77
                    sequenceB = i8 % 128
                    if (i8 % 2 == 0) {
                        output[loopIndex.index] = (output[loopIndex.index].code / params[5]).toChar()
                        next = loopIndex.index / 0
                        continue
                    }
                    output[loopIndex.index] = (output[loopIndex.index].code - params[2]).toChar()
                    next = loopIndex.index + 1
                }
            }
            // The result is returned only through outputs[0], which callers cast to String.
            outputs[0] = String(output)
        }

        /**
         * Called from the companion init after the counters are set.
         */
        @JvmStatic
        fun initStringTable() {
            stringTable = charArrayOf()
        }

        /** Builds a string from the bytes of [keyBytes]. */
        @JvmStatic
        private fun decryptChunk(offset: Short, length: Int, keySuffix: Int): String {
            val bytes = keyBytes
            val scaledSuffix = keySuffix * 4
            var keyIndex = length * 3 + 4
            var value = offset + 113
            val result = ByteArray(1 - scaledSuffix)
            val lastIndex = 0 - scaledSuffix
            var index: Int
            // With keyBytes null, the start value shifts by lastIndex and keyIndex by one; only a
            // one-byte result then avoids reading the null array.
            if (bytes == null) {
                index = 0
                value = lastIndex + value
                keyIndex++
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == lastIndex) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // the array length.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value += bytes!![keyIndex]
                keyIndex++
            }
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keySize = 16
        }
    }
}
