/*
 * Represents a challenge result of error type. The constructor hands ResultType.ERROR, the
 * transaction info and the two identifier strings, wrapped in ProtectedString, to ChallengeResult,
 * and keeps the ErrorInfo and its own reference-number ProtectedString. toJson adds error code,
 * component, description, message type and detail to the parent's JSON. Component and message type
 * are built by decodeString, and detail comes from ProtectedString.dispatch on the reference
 * number. clear wipes the parent state, drops the ErrorInfo and dispatches the reference number.
 * The companion keeps counters that decodeString and the instance methods advance modulo 128, and
 * the parity of those counters selects their branches.
 */
package atd.result

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import atd.codec.CipherState
import atd.json.JsonField
import atd.model.ErrorInfo
import atd.model.ResultType
import atd.reflect.MethodCache
import atd.registry.RegistryEntry
import atd.secure.ProtectedString
import atd.transaction.TransactionInfo
import java.lang.reflect.Method
import java.util.Random
import org.json.JSONException
import org.json.JSONObject

/**
 * A null sdkReferenceNumber is passed to the parent as null, not as an empty ProtectedString,
 * while the transaction id string is always wrapped.
 */
class ChallengeResultError(
    private var appInfo: ErrorInfo?,
    sdkTransactionId: TransactionInfo,
    private val referenceNumber: ProtectedString,
    sdkTransactionIdString: String,
    sdkReferenceNumber: String?
) : ChallengeResult(
    ResultType.ERROR,
    sdkTransactionId,
    ProtectedString(sdkTransactionIdString),
    sdkReferenceNumber?.let { ProtectedString(it) }
) {
    companion object {
        /**
         * Read by decodeName; a null table makes it take a different starting value.
         */
        private var nameTable: ByteArray? = null
        private var nameTableSeed = 0
        /**
         * Read by decodeMethodName when building reflective method names.
         */
        private var methodNameTable: ByteArray? = null
        private var methodNameSeed = 0

        // Counters that drive the branch predicates of the string decoder
        private var decodeCounter = 0
        private var decodeToggle = 0

        // Counters that drive the branch predicates of the instance methods
        private var stateCounter = 0
        private var stateToggle = 0
        /**
         * Passed with every character code as the second argument of the reflectively resolved
         * character method in decodeString.
         */
        private var charKey = 0

        /**
         * Both tables are assigned before the counters, so they are non-null before any decode
         * method can run.
         */
        init {
            initMethodNameTable()
            decodeCounter = 0
            decodeToggle = 1
            initStringTable()
            stateCounter = 0
            stateToggle = 1
            charKey = 1117687003
        }

        // Decodes an encoded string and stores the result in result[0]
        private fun decodeString(offset: Int, length: Int, rotation: Int, encoded: String?, reverse: Boolean, result: Array<Any?>) {
            // With the initial decodeToggle of 1, step is 114, which is even, so execution
            // continues and decodeCounter becomes 114.
            val step = decodeToggle + 113
            var next = step % 128
            decodeCounter = next
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val chars: CharArray?
            if (encoded != null) {
                // Continuing that trace, next is 114 + 93 = 207, so decodeToggle becomes 79, and
                // 207 is odd, so the char array is taken.
                next += 93
                decodeToggle = next % 128
                if (next % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            // The loop body never increments state.index itself. The second reflective call, which
            // receives this state object twice, is what moves the loop forward.
            val state = CipherState()
            var output = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val loopStep = decodeToggle + 95
                decodeCounter = loopStep % 128
                state.current = chars!![state.index]
                // Each output character starts as offset plus the encoded character code and is
                // then replaced by the result of the cached method applied to that code and
                // charKey.
                output[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val encodedChar = output[position]
                val key = charKey
                val decodedChar = try {
                    val args = arrayOf<Any?>(encodedChar.code, key)
                    // The Method is resolved through MethodCache only on a cache miss. After that,
                    // the cached instance is reused for every character.
                    var method: Any? = MethodCache.cached(2012118797)
                    if (method == null) {
                        // The platform calls return fixed values for these arguments:
                        // resolveSizeAndState gives 0, getCapsMode gives 0 and indexOf gives -1.
                        // The resulting values are 33033, 749 and 31.
                        val methodChar = (View.resolveSizeAndState(0, 0, 0) + 33033).toChar()
                        val methodOffset = 749 - TextUtils.getCapsMode("", 0, 0)
                        val methodLength = 30 - TextUtils.indexOf("", '0')
                        val lengthSeed: Byte = 1
                        val offsetSeed = (lengthSeed - 1).toByte()
                        method = MethodCache.resolve(methodChar, methodOffset, methodLength, -1685458703, false,
                            decodeMethodName(lengthSeed.toShort(), offsetSeed, offsetSeed.toShort()),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause of a reflective InvocationTargetException, so callers see
                    // the underlying exception rather than the wrapper.
                    throw e.cause ?: e
                }
                output[position] = decodedChar
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = MethodCache.cached(-1226189099)
                    if (method == null) {
                        val methodChar = (View.MeasureSpec.getSize(0) + 14615).toChar()
                        val methodOffset = 1948 - View.MeasureSpec.getSize(0)
                        // Color.rgb(0, 0, 0) is -16777216, so the length here is 24.
                        val methodLength = -16777192 - Color.rgb(0, 0, 0)
                        val lengthSeed: Byte = 0
                        val offsetSeed = lengthSeed
                        method = MethodCache.resolve(methodChar, methodOffset, methodLength, 1519278377, false,
                            decodeMethodName(lengthSeed.toShort(), offsetSeed, offsetSeed.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates the output left by rotation places. For example, length 5 and rotation 2
            // turn "abcde" into "cdeab". The rotation must not exceed length, or arraycopy throws.
            if (rotation > 0) {
                state.offset = rotation
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.offset, state.offset)
                System.arraycopy(copy, state.offset, output, 0, length - state.offset)
                val rotationStep = decodeCounter + 125
                decodeToggle = rotationStep % 128
            }
            // The reverse pass also relies on the same reflective step call to advance
            // state.index.
            if (reverse) {
                val reverseStep = decodeToggle + 91
                decodeCounter = reverseStep % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = output[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = MethodCache.cached(-1226189099)
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            // For non-negative thread time this yields 14615, and getMinVolume
                            // returns 0.0 below, which yields 24. Both match the values used on
                            // the first resolution path.
                            val methodChar = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 14614).toChar()
                            val methodOffset = 1948 - Drawable.resolveOpacity(0, 0)
                            val minVolume = AudioTrack.getMinVolume()
                            val methodLength = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 24
                            val lengthSeed: Byte = 0
                            val offsetSeed = lengthSeed
                            method = MethodCache.resolve(methodChar, methodOffset, methodLength, 1519278377, false,
                                decodeMethodName(lengthSeed.toShort(), offsetSeed, offsetSeed.toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output = reversed
            }
            // The decoded text is returned through result[0].
            result[0] = String(output)
        }

        // Adds the registry entry's marker value to a set obtained reflectively
        private fun registerMarker() {
            val step = stateToggle + 17
            stateCounter = step % 128
            val classSeed: Byte = 1
            val classOffset = (-classSeed).toByte()
            val classLength = (classOffset + 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeName(classSeed.toInt(), classOffset.toShort(), classLength.toShort(), className)
            Class.forName(className[0] as String).getField("getSDKTransactionID").get(null)
            val nextStep = stateCounter + 59
            stateToggle = nextStep % 128
            val registry: Any?
            try {
                val ownerName = arrayOfNulls<Any>(1)
                decodeName(classSeed.toInt(), classOffset.toShort(), classLength.toShort(), ownerName)
                val owner = Class.forName(ownerName[0] as String)
                val methodSeed: Byte = 0
                val methodName = arrayOfNulls<Any>(1)
                decodeName(methodSeed.toInt(), (methodSeed.toInt() or 0x1a).toByte().toShort(), classSeed.toShort(), methodName)
                val method = owner.getMethod(methodName[0] as String)
                method.isAccessible = true
                registry = method.invoke(null)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val marker = RegistryEntry::class.java.getField("getSDKTransactionID").get(null)
            try {
                val args = arrayOf<Any?>(marker)
                val addOffset = Color.green(0) + 278
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val addLength = 4 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                val addRotation = 1 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                val addName = arrayOfNulls<Any>(1)
                decodeString(addOffset, addLength, addRotation, "", true, addName)
                val method = Set::class.java.getMethod((addName[0] as String).intern(), Any::class.java)
                method.isAccessible = true
                method.invoke(registry, *args) as Boolean
                return
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Builds a reflective method name from the method name table
        private fun decodeMethodName(lengthSeed: Short, offsetSeed: Byte, countSeed: Short): String {
            // The name has countSeed * 2 + 1 bytes. The first byte is lengthSeed + 99, and each
            // later byte adds the next table delta, starting at offsetSeed * 4 + 4.
            val last = countSeed * 2
            val table = methodNameTable
            var value = lengthSeed + 99
            var position = offsetSeed * 4 + 4
            val bytes = ByteArray(last + 1)
            var index: Int
            // Without a table, the starting value becomes start + last instead of lengthSeed + 99.
            if (table == null) {
                val start = position
                position++
                value = start + last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                val nextIndex = index + 1
                // decodeString calls this with countSeed 0, so last is 0 and the loop returns
                // after the first byte without reading the table.
                if (index == last) {
                    // This deprecated String(bytes, hibyte) constructor with hibyte 0 maps each
                    // byte, taken unsigned, directly to a character.
                    return java.lang.String(bytes, 0).toString()
                }
                val delta = table!![position]
                position++
                value += delta
                index = nextIndex
            }
        }

        // Builds a class or method name from the name table
        private fun decodeName(seed: Int, offsetSeed: Short, lengthSeed: Short, result: Array<Any?>) {
            var position = offsetSeed + 4
            var value = 103 - seed * 6
            val table = nameTable
            val shrink = lengthSeed * 7
            val bytes = ByteArray(28 - shrink)
            val last = 27 - shrink
            var index: Int
            if (table == null) {
                index = 0
                value = value + last - 5
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                index++
                value = value + table!![position] - 5
            }
        }

        /**
         * Assigns a non-null table, which makes decodeName take the table branch.
         */
        internal fun initStringTable() {
            nameTable = byteArrayOf()
            nameTableSeed = 50
        }

        /**
         * Assigns a non-null table, which makes decodeMethodName take the table branch.
         */
        internal fun initMethodNameTable() {
            methodNameTable = byteArrayOf()
            methodNameSeed = 146
        }
    }

    // The result depends only on the shared counter. For example, stateCounter 0 gives step 27,
    // which is odd, so the method returns false and stateToggle becomes 27.
    override fun isSuccessful(): Boolean {
        val step = stateCounter + 27
        stateToggle = step % 128
        return step % 2 == 0
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = super.toJson()
        val codeKey = JsonField.ERROR_CODE.key()
        val appInfo = this.appInfo
        val errorCode: String?
        if (appInfo != null) {
            // Starting from stateToggle 1, step is 26, which is even, so the error code is read
            // from appInfo and stateCounter becomes 26.
            val step = stateToggle + 25
            stateCounter = step % 128
            if (step % 2 != 0) {
                appInfo.errorCode()
                throw NullPointerException()
            }
            errorCode = appInfo.errorCode()
        } else {
            // Without ErrorInfo the error code stays null. The put below with a null value removes
            // the key from the JSON instead of storing null.
            val step = stateCounter + 107
            stateToggle = step % 128
            errorCode = null
        }
        json.put(codeKey, errorCode)
        val componentKey = JsonField.ERROR_COMPONENT.key()
        // getScrollDefaultDelay is 100, and 100 shr 16 is 0, so the offset is 246. getMinVolume
        // returns 0.0, which gives length 1, and getAbsoluteGravity(0, 0) gives rotation 1.
        val componentOffset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 246
        val minVolume = AudioTrack.getMinVolume()
        val componentLength = 1 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        val componentRotation = Gravity.getAbsoluteGravity(0, 0) + 1
        val component = arrayOfNulls<Any>(1)
        decodeString(componentOffset, componentLength, componentRotation, "", true, component)
        // The decoded value is interned before it is stored.
        json.put(componentKey, (component[0] as String).intern())
        val descriptionKey = JsonField.ERROR_DESCRIPTION.key()
        val currentInfo = this.appInfo
        // appInfo is read again here, so the description is omitted the same way as the code when
        // no ErrorInfo is present.
        json.put(descriptionKey, currentInfo?.errorDescription())
        val messageTypeKey = JsonField.ERROR_MESSAGE_TYPE.key()
        // The message type is decoded the same way as the component, with its offset, length and
        // rotation derived from platform calls.
        val messageTypeOffset = TextUtils.indexOf("", "", 0, 0) + 270
        val messageTypeLength = 4 - KeyEvent.keyCodeFromString("")
        val messageTypeRotation = -TextUtils.lastIndexOf("", '0')
        val messageType = arrayOfNulls<Any>(1)
        decodeString(messageTypeOffset, messageTypeLength, messageTypeRotation, "", true, messageType)
        json.put(messageTypeKey, (messageType[0] as String).intern())
        val detailKey = JsonField.ERROR_DETAIL.key()
        // The reference number is wrapped in a one-element argument array. dispatch also receives
        // uptime, a random int, the thread id, CPU time and two fixed ints, and its result is
        // stored as the detail.
        val detailArgs = arrayOf<Any?>(referenceNumber)
        val uptime = SystemClock.uptimeMillis().toInt()
        val random = Random().nextInt()
        val cpuTime = android.os.Process.getElapsedCpuTime().toInt()
        json.put(detailKey, ProtectedString.dispatch(random, Thread.currentThread().id.toInt(), cpuTime,
            1941201659, detailArgs, uptime, -1941201656) as String?)
        return json
    }

    // The branch is chosen by the parity of stateCounter + 65. For example, stateCounter 0 gives
    // 65, which is odd, so the first branch runs and returns.
    override fun clear() {
        val step = stateCounter + 65
        stateToggle = step % 128
        if (step % 2 != 0) {
            super.clear()
            // appInfo is cleared after the parent. A later toJson then omits the error code and
            // description, because put with null removes those keys.
            appInfo = null
            val args = arrayOf<Any?>(referenceNumber)
            val pid = android.os.Process.myPid()
            val uptime = SystemClock.uptimeMillis().toInt()
            val cpuTime = android.os.Process.getElapsedCpuTime().toInt()
            ProtectedString.dispatch(uptime, SystemClock.uptimeMillis().toInt(), cpuTime, 1086638616, args, pid,
                -1086638615)
            return
        }
        // Performs the same cleanup as the odd branch: parent state, ErrorInfo, then the reference
        // number through dispatch.
        super.clear()
        appInfo = null
        val args = arrayOf<Any?>(referenceNumber)
        val pid = android.os.Process.myPid()
        val uptime = SystemClock.uptimeMillis().toInt()
        val cpuTime = android.os.Process.getElapsedCpuTime().toInt()
        ProtectedString.dispatch(uptime, SystemClock.uptimeMillis().toInt(), cpuTime, 1086638616, args, pid,
            -1086638615)
        throw NullPointerException()
    }
}
