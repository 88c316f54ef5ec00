/*
 * Reports the device's mobile network operator name as a device parameter and, in a nested helper,
 * turns an application context, a token, flags and a seed into a four-slot result array.
 * getCarrierName gates on getMessageVersion, reads the operator name from tm, and wraps it in a
 * success value or a NULL_OR_BLANK failure. getDeviceData builds names at run time with
 * decryptInto and decodeBytesInto, reaches classes, methods and fields by reflection, and returns
 * one of several arrays whose third slot equals the token or the token xor a small constant. Both
 * companions hold mutable counters and tables that their init blocks set before any decoding, and
 * no access to them is synchronized.
 */
package atd.y

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.ay.TimeoutState
import atd.e.ChallengeResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Random
import kotlin.math.sign

/**
 * Passes the application context straight to InitializeResultSuccess and overrides only
 * getCarrierName; the static helpers below share no instance state with it.
 */
class ChallengeResultKt(
    applicationContext: Application
) : InitializeResultSuccess(applicationContext) {

    /**
     * Gets its result in three gates: getMessageVersion, then tm, then the operator name itself,
     * and returns a failure with reason NULL_OR_BLANK if the first is true or either of the others
     * is null.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun getCarrierName(): DeviceParameterResult {
        // A true value short-circuits before the telephony manager is touched at all.
        if (getMessageVersion()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
        // Reading tm once into a local means the null check and the later property read use the
        // same reference.
        val manager: TelephonyManager? = tm
        if (manager != null) {
            // callCounter and callState stay in 0..127 because both start non-negative and every
            // step is taken modulo 128; from callCounter 0 this gives callState 119.
            val step = callCounter + 119
            callState = step % 128
            val networkOperatorName: String? = manager.networkOperatorName
            // Only null is rejected here, so an empty operator name still comes back as a success
            // StringValue.
            if (networkOperatorName != null) {
                val next = callState + 69
                callCounter = next % 128
                val parity = next % 2
                val value = DeviceParameterResult.Success.StringValue(networkOperatorName)
                if (parity != 0) {
                    throw NullPointerException()
                }
                return value
            }
        }
        // Reached when tm or its networkOperatorName is null.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Static state for the outer class; its init block runs once, on first use of the class,
     * before getCarrierName can read the counters.
     */
    companion object {
        /**
         * cipherKey and cipherTable are written only by initCipher.
         */
        private var cipherKey: Char = '\u0000'
        private var initCounter: Int = 0
        private var cipherTable: CharArray? = null
        /**
         * callCounter and callState are advanced by getCarrierName, each kept modulo 128.
         */
        private var callCounter: Int = 0
        private var callState: Int = 0
        private var initState: Int = 0

        /**
         * Order matters here: callState is set before initCipher, and the ReferenceLookup
         * construction below makes that class's companion init run. The TextUtils and Color calls
         * have results that are discarded.
         */
        init {
            initState = 1
            callState = 1
            initCipher()
            TextUtils.indexOf("", "", 0)
            Color.red(0)
            // Constructing ReferenceLookup loads the class, so its tables and counters are set up
            // here, before any caller reaches getDeviceData.
            ReferenceLookup(0.toByte())
            // initCounter is still 0 at this point, so initState ends up (0 + 51) % 128 = 51.
            val step = initCounter + 51
            initState = step % 128
        }

        /**
         * Resets cipherTable to an empty array and cipherKey to a fixed char; calling it again
         * gives the same state.
         */
        @JvmStatic
        internal fun initCipher() {
            cipherTable = CharArray(0)
            cipherKey = '\ud392'
        }
    }

    /**
     * Holds no instance data: the public Byte constructor ignores its marker and delegates to the
     * private one, and all behavior lives in the companion.
     */
    class ReferenceLookup private constructor() {

        constructor(marker: Byte) : this()

        companion object {

            // tableA feeds decodeBytesInto and is also indexed directly in getDeviceData; tableC
            // feeds buildLookupString. Both are set by their init functions.
            private var tableA: ByteArray? = null
            private var tableAOffset: Int = 0
            private var tableC: ByteArray? = null
            private var tableCOffset: Int = 0
            // counterA/counterB and phase/phaseB are stepped modulo 128 by decryptInto and
            // getDeviceData; they never choose a result.
            private var counterA: Int = 0
            private var counterB: Int = 0
            private var phase: Int = 0
            private var phaseB: Int = 0
            // keyChars is the substitution table and keyShift the raw input for the per-char
            // offset, both read at the start of each decryptInto call.
            private var keyChars: CharArray? = null
            private var keyShift: Int = 0
            // flagA and flagB pick decryptInto's source: flagB true means bytes, flagB false with
            // flagA true means chars, otherwise codes.
            private var flagA: Boolean = false
            private var flagB: Boolean = false

            // The tables are built before the counters and key state. With both flags set true
            // here, decryptInto takes its byte path.
            init {
                initTableC()
                counterA = 0
                counterB = 1
                initTableA()
                phase = 0
                phaseB = 1
                keyChars = CharArray(0)
                keyShift = -209761552
                flagA = true
                flagB = true
            }

            // Decodes a string from the given source (bytes, chars or codes) into out[0].
            private fun decryptInto(
                n: Int,
                codes: IntArray?,
                text: String?,
                str: String?,
                out: Array<Any?>
            ) {
                // Works in two stages. First each char of keyChars is mapped through a method
                // found by reflection, and keyShift is turned into shift through another. Then the
                // chosen source is read back to front: output i comes from source[length - 1 - i],
                // which is used as an index into the mapped table (offset by n), and shift is
                // subtracted. For a three-element source, output[0] comes from source[2].
                val step = counterA + 11
                counterB = step % 128
                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                val bytes: ByteArray? = if (str != null) (str as java.lang.String).getBytes("") else null
                val chars: CharArray? = text?.toCharArray()
                // TimeoutState carries txLength and index between the loop and the per-char
                // reflective call.
                val state = TimeoutState()
                var table: CharArray? = keyChars
                if (table != null) {
                    val length = table.size
                    val decoded = CharArray(length)
                    for (index in 0 until length) {
                        counterA = (counterB + 45) % 128
                        val c = table[index]
                        // When getSDKReferenceNumber returns null for this id, the member is built
                        // with getSDKAppID from computed key arguments and a single int parameter
                        // type, then invoked statically on the char code.
                        val charValue: Char = try {
                            var member: Any? = ChallengeResult.getSDKReferenceNumber(1494790715)
                            if (member == null) {
                                val keyChar = TextUtils.getTrimmedLength("").toChar()
                                val keyStart = 2359 - Drawable.resolveOpacity(0, 0)
                                val keyLength = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 24
                                member = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength, -1249952313,
                                    false, buildLookupString(0, 0, 0),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                            }
                            (member as Method).invoke(null, c.code) as Char
                        } catch (e: Throwable) {
                            // Reflective calls wrap the callee's exception, so rethrowing the
                            // cause lets callers see the original exception instead of the
                            // wrapper.
                            throw e.cause ?: e
                        }
                        decoded[index] = charValue
                    }
                    table = decoded
                }
                // shift is computed once per call and then subtracted from every output char.
                val shift: Int = try {
                    var member: Any? = ChallengeResult.getSDKReferenceNumber(-384480207)
                    if (member == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val keyChar = (elapsedCpuTime.sign - 1).toChar()
                        val keyStart = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1785
                        val keyLength = 65 - TextUtils.lastIndexOf("", '0')
                        member = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength, 91407309, false,
                            buildLookupString(0, 2, 0), arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                    }
                    (member as Method).invoke(null, keyShift) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                if (!flagB) {
                    if (flagA) {
                        counterA = (counterB + 41) % 128
                        // This path requires text to be non-null; chars!! throws otherwise.
                        state.txLength = chars!!.size
                        val decoded = CharArray(state.txLength)
                        state.index = 0
                        while (state.index < state.txLength) {
                            counterA = (counterB + 23) % 128
                            decoded[state.index] =
                                (table!![chars[state.txLength - 1 - state.index].code - n].code - shift).toChar()
                            try {
                                var member: Any? = ChallengeResult.getSDKReferenceNumber(1480978687)
                                if (member == null) {
                                    val keyChar = (View.resolveSize(0, 0) + 38112).toChar()
                                    val keyStart = 1605 - ExpandableListView.getPackedPositionChild(0L)
                                    val keyLength = View.MeasureSpec.getMode(0) + 35
                                    member = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength, -1272807677,
                                        false, buildLookupString(0, 1, 0),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java))
                                }
                                (member as Method).invoke(null, state, state)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        out[0] = String(decoded)
                        return
                    }
                    var next = 0
                    // The int-code path requires codes to be non-null and, unlike the other two
                    // paths, advances state.index on its own at the end of each step.
                    state.txLength = codes!!.size
                    val decoded = CharArray(state.txLength)
                    while (true) {
                        state.index = next
                        if (state.index >= state.txLength) {
                            break
                        }
                        decoded[state.index] =
                            (table!![codes[state.txLength - 1 - state.index] - n].code - shift).toChar()
                        next = state.index + 1
                    }
                    out[0] = String(decoded)
                    return
                }
                // This byte path is the default while flagB is true, and it requires str to be
                // non-null.
                state.txLength = bytes!!.size
                val decoded = CharArray(state.txLength)
                state.index = 0
                while (true) {
                    if (state.index >= state.txLength) {
                        out[0] = String(decoded)
                        return
                    }
                    decoded[state.index] =
                        (table!![bytes[state.txLength - 1 - state.index] + n].code - shift).toChar()
                    try {
                        var member: Any? = ChallengeResult.getSDKReferenceNumber(1480978687)
                        if (member == null) {
                            val keyChar = (ExpandableListView.getPackedPositionGroup(0L) + 38112).toChar()
                            val keyStart = 1606 - View.MeasureSpec.getMode(0)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val keyLength = 35 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                            member = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength, -1272807677, false,
                                buildLookupString(0, 1, 0), arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (member as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            /**
             * Returns four slots: the token, a mixed value derived from the seed,
             * a status code and null.
             */
            @JvmStatic
            @Suppress("UNCHECKED_CAST")
            fun getDeviceData(applicationContext: Context?, token: Int, flags: Int, seed: Int): Array<Any?> {
                // A null context skips every check: the status slot stays equal to the token, and
                // slot 1 comes from the seed plus a constant expression in the token.
                if (applicationContext == null) {
                    val result = arrayOfNulls<Any>(4)
                    result[0] = intArrayOf(token)
                    result[1] = IntArray(1)
                    result[2] = intArrayOf(token)
                    result[3] = null
                    // Every branch finishes with the same three xorshift steps (13, 17, 5).
                    // Starting from 1: 1 xor (1 shl 13) = 8193; 8193 ushr 17 is 0, so it stays
                    // 8193; 8193 xor (8193 shl 5) = 270369.
                    var mixed = seed + (-412080130 + ((token.inv() or 0x5a70c3a).inv() or 0x98409001.toInt()) * 529
                            + ((token or 0x5a70c3a).inv() or 0x9c66983b.toInt()) * 529)
                    mixed = mixed xor (mixed shl 13)
                    mixed = mixed xor (mixed ushr 17)
                    (result[1] as IntArray)[0] = mixed xor (mixed shl 5)
                    return result
                }
                // Only advances the modulo-128 phase counters; results do not depend on it.
                phase = (phaseB + 123) % 128
                // Resolves a class and a no-arg method whose names are produced by decryptInto,
                // then invokes that method on the context. The object it returns is what the field
                // below is read from.
                val applicationInfo: Any? = try {
                    val ownerName = arrayOfNulls<Any>(1)
                    decryptInto(127 - KeyEvent.normalizeMetaState(0), null, null, "", ownerName)
                    val owner = Class.forName((ownerName[0] as String).intern())
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val getterName = arrayOfNulls<Any>(1)
                    decryptInto(zoomControlsTimeout.sign + 126, null, null, "", getterName)
                    owner.getMethod((getterName[0] as String).intern()).invoke(applicationContext)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val infoClassName = arrayOfNulls<Any>(1)
                // Resolves a second class by decoded name, and on it a public field, which
                // getField requires to be public.
                decryptInto((ViewConfiguration.getPressedStateDuration() shr 16) + 127, null, null, "", infoClassName)
                val infoClass = Class.forName((infoClassName[0] as String).intern())
                val fieldName = arrayOfNulls<Any>(1)
                decryptInto(127 - TextUtils.getOffsetAfter("", 0), null, null, "", fieldName)
                val declaredField: Field = infoClass.getField((fieldName[0] as String).intern())
                val result = arrayOfNulls<Any>(4)
                // Tests the bit with value 2 of that int field. When it is set, the status slot
                // becomes token xor 1, so the check at 305 returns this array, with slot 1 derived
                // from maxMemory.
                if ((declaredField.getInt(applicationInfo) and 2) != 0) {
                    phaseB = (phase + 23) % 128
                    result[0] = intArrayOf(token)
                    result[1] = IntArray(1)
                    result[2] = intArrayOf(token xor 1)
                    result[3] = null
                    val maxMemory = Runtime.getRuntime().maxMemory().toInt()
                    val maxMemoryInv = maxMemory.inv()
                    val memoryMask = (0xc6fe88a8.toInt() or maxMemory).inv()
                    var mixed = seed + (24898684 + ((0xcfc10358.toInt() or maxMemoryInv).inv() or memoryMask) * 1150
                            + ((0x39017757 or maxMemoryInv).inv() or memoryMask) * -575
                            + ((maxMemory or 0xcfc10358.toInt()).inv() or (maxMemoryInv or 0x303efca7).inv()) * 575 + 16)
                    mixed = mixed xor (mixed shl 13)
                    mixed = mixed xor (mixed ushr 17)
                    (result[1] as IntArray)[0] = mixed xor (mixed shl 5)
                } else {
                    result[0] = intArrayOf(token)
                    result[1] = IntArray(1)
                    result[2] = intArrayOf(token)
                    result[3] = null
                    // In this branch the status slot stays equal to the token, so execution
                    // continues past 305. Slot 1 mixes in Thread.activeCount.
                    val activeCount = Thread.activeCount()
                    var mixed = seed + (-1492036402 + ((0x99d70de0.toInt() or activeCount).inv() or 0x200801f) * 104
                            + (activeCount.inv() or 0x673ff3df).inv() * -104 + (activeCount or 0x31781df) * 104)
                    mixed = (mixed shl 13) xor mixed
                    mixed = mixed xor (mixed ushr 17)
                    (result[1] as IntArray)[0] = mixed xor (mixed shl 5)
                }
                // Returns early whenever the status slot differs from the token; up to this point
                // only the bit-2 branch produces that.
                if ((result[2] as IntArray)[0] != token) {
                    phase = (phaseB + 53) % 128
                    return result
                }
                // Gets a Set from a reflectively found static no-arg method, so that membership of
                // the two field values below can be tested.
                val features: Set<Any?> = try {
                    var member: Any? = ChallengeResult.getSDKReferenceNumber(330911024)
                    if (member == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val keyChar = (elapsedRealtimeNanos.sign + 6798).toChar()
                        val secondNanos = SystemClock.elapsedRealtimeNanos()
                        val keyStart = secondNanos.sign + 2162
                        val keyLength = AndroidCharacter.getMirror('0').code - 21
                        val name = arrayOfNulls<Any>(1)
                        decodeBytesInto(63, (63 and 0x5d).toByte(), tableA!![41].toShort(), name)
                        member = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength, -2178356, false,
                            name[0] as String, arrayOf<Class<*>>())
                    }
                    (member as Method).invoke(null) as Set<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                var versionField: Any? = ChallengeResult.getSDKReferenceNumber(1503582988)
                if (versionField == null) {
                    val keyChar = (6798 - TextUtils.indexOf("", '0', 0)).toChar()
                    val keyStart = Drawable.resolveOpacity(0, 0) + 2163
                    val keyLength = 27 - View.resolveSize(0, 0)
                    val table = tableA!!
                    val name = arrayOfNulls<Any>(1)
                    decodeBytesInto(table[3], table[8], (table[59] - 1).toByte().toShort(), name)
                    versionField = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength, -1241950992, false,
                        name[0] as String, null)
                }
                // Field.get(null) reads a static field. Its value is looked up in features, and
                // the second field is tried only if the first is absent.
                var listed = features.contains((versionField as Field).get(null))
                if (!listed) {
                    var otherField: Any? = ChallengeResult.getSDKReferenceNumber(2116594500)
                    if (otherField == null) {
                        val keyChar = (ImageFormat.getBitsPerPixel(0) + 6800).toChar()
                        val keyStart = 2163 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        val keyLength = 27 - Gravity.getAbsoluteGravity(0, 0)
                        val table = tableA!!
                        val start = (-table[58]).toByte()
                        val length = table[13]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytesInto(start, length, (length.toInt() shl 1).toByte().toShort(), name)
                        otherField = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength, -1840307016, false,
                            name[0] as String, null)
                    }
                    listed = features.contains((otherField as Field).get(null))
                }
                // Applies only when a field value was found and the API level is exactly 30. The
                // status stays equal to the token, and slot 1 mixes in uptimeMillis.
                if (listed && Build.VERSION.SDK_INT == 30) {
                    val sdkResult = arrayOfNulls<Any>(4)
                    sdkResult[0] = intArrayOf(token)
                    sdkResult[1] = IntArray(1)
                    sdkResult[2] = intArrayOf(token)
                    sdkResult[3] = null
                    val uptime = SystemClock.uptimeMillis().toInt()
                    val uptimeInv = uptime.inv()
                    var mixed = seed + (-777719618 + ((uptime or 0x66ae8be7).inv()
                            or ((0xfd7f77f8.toInt() or uptimeInv).inv() or 0x99401408.toInt())) * -68
                            + (0xffee9fef.toInt() or uptimeInv).inv() * -68
                            + ((0x99517418.toInt() or uptimeInv).inv() or 0xfd6e17e8.toInt()) * 68)
                    mixed = mixed xor (mixed shl 13)
                    mixed = mixed xor (mixed ushr 17)
                    (sdkResult[1] as IntArray)[0] = mixed xor (mixed shl 5)
                    return sdkResult
                }
                // The remaining checks run only when bit 0x20 of flags is clear; otherwise control
                // drops straight to the fallback array.
                if ((flags and 0x20) == 0) {
                    // The parity of step decides which upper bound on SDK_INT selects the first
                    // check.
                    val step = phase + 87
                    phaseB = step % 128
                    val parity = step % 2
                    val matches: Boolean = try {
                        // The first check passes a decoded key to a reflective String method and
                        // compares the result with another decoded string. Kotlin == calls equals,
                        // so the comparison is by content.
                        if (if (parity == 0) Build.VERSION.SDK_INT <= 93 else Build.VERSION.SDK_INT <= 33) {
                            val keyOut = arrayOfNulls<Any>(1)
                            decryptInto(127 - View.MeasureSpec.getMode(0), null, null, "", keyOut)
                            val key = (keyOut[0] as String).intern()
                            val property: Any? = try {
                                var member: Any? = ChallengeResult.getSDKReferenceNumber(2111821908)
                                if (member == null) {
                                    val keyChar = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                                    val keyStart = 1282 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                                    val keyLength = 35 - Color.red(0)
                                    val table = tableA!!
                                    val start = table[41]
                                    val initial = (-table[24]).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeBytesInto(start, start, initial.toShort(), name)
                                    member = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength, -1850189912,
                                        false, name[0] as String, arrayOf<Class<*>>(String::class.java))
                                }
                                (member as Method).invoke(null, key)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val expected = arrayOfNulls<Any>(1)
                            // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216 as an Int, so n
                            // here is -16777216 + 16777343 = 127.
                            decryptInto(Color.rgb(0, 0, 0) + 16777343, null, null, "", expected)
                            property == (expected[0] as String).intern()
                        } else {
                            // Otherwise the parity of next picks one of two arithmetic tests on a
                            // Long that a reflective String-to-Long method returns for a decoded
                            // key.
                            val next = phaseB + 51
                            phase = next % 128
                            val branch = next % 2
                            val passed: Boolean
                            if (branch != 0) {
                                val keyOut = arrayOfNulls<Any>(1)
                                decryptInto(116 shr TextUtils.getTrimmedLength(""), null, null, "", keyOut)
                                val key = (keyOut[0] as String).intern()
                                val longValue: Long = try {
                                    var member: Any? = ChallengeResult.getSDKReferenceNumber(-1154847838)
                                    if (member == null) {
                                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                        val keyChar = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                                        val uptimeMillis = SystemClock.uptimeMillis()
                                        val keyStart = 2603 - uptimeMillis.sign
                                        val keyLength = (ViewConfiguration.getLongPressTimeout() shr 16) + 27
                                        val table = tableA!!
                                        val name = arrayOfNulls<Any>(1)
                                        decodeBytesInto(table[62], table[57], table[59].toShort(), name)
                                        member = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength,
                                            1464722526, false, name[0] as String, arrayOf<Class<*>>(String::class.java))
                                    }
                                    (member as Method).invoke(null, key) as Long
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                val base = 1416316931L
                                val mask = -1L
                                val baseInv = base xor mask
                                val weight = 184L
                                val valueInv = longValue xor mask
                                val tokenInvLong = token.toLong() xor mask
                                // mixed combines the Long, a fixed base and the token; the test
                                // passes only when both masked parts are zero.
                                val mixed = -183 * base + 185 * longValue + -368 * (longValue or baseInv) +
                                        (base or valueInv or tokenInvLong) * weight +
                                        weight * (((baseInv or valueInv) xor mask) or ((tokenInvLong or base) xor mask)
                                                or (mask xor (longValue or base))) + 182260687
                                val uid = android.os.Process.myUid()
                                val uidInv = uid.inv()
                                val tokenInv = token.inv()
                                // A Long shift count is taken modulo 64, so ushr 74 shifts by 10.
                                // The mask mixes in the process uid.
                                val high = (mixed ushr 74).toInt() and (1738041050
                                        + ((0x8dbe61c7.toInt() or uidInv).inv() or 0x62409630
                                        or (0x1c97488d or uidInv).inv()) * -1136
                                        + ((0x8dbe61c7.toInt() or uid).inv() or (0x1c97488d or uid).inv()
                                        or (0xf369bf7a.toInt() or uidInv).inv()) * -568
                                        + ((uid or 0x9dbf69cf.toInt()).inv() or ((uidInv or 0xe368b772.toInt()).inv()
                                        or (0x72419e38 or uidInv).inv())) * 568)
                                // The low part keeps mixed's low 32 bits under a mask derived from
                                // the token.
                                val low = mixed.toInt() and (-2017489429
                                        + ((0x29915a16 or tokenInv).inv() or (0x2c18fb93 or token).inv()) * 210
                                        + ((tokenInv or 0xfe7efffb.toInt()).inv() or (0xfbf75e7e.toInt() or token).inv()) * 210)
                                passed = (high or low) == 0
                            } else {
                                val keyOut = arrayOfNulls<Any>(1)
                                decryptInto(127 - TextUtils.getTrimmedLength(""), null, null, "", keyOut)
                                val key = (keyOut[0] as String).intern()
                                val longValue: Long = try {
                                    var member: Any? = ChallengeResult.getSDKReferenceNumber(-1154847838)
                                    if (member == null) {
                                        val maxVolume = AudioTrack.getMaxVolume()
                                        val keyChar = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                                                - 1).toChar()
                                        val keyStart = TextUtils.lastIndexOf("", '0', 0) + 2603
                                        val keyLength = 27 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                                        val table = tableA!!
                                        val name = arrayOfNulls<Any>(1)
                                        decodeBytesInto(table[62], table[57], table[59].toShort(), name)
                                        member = ChallengeResult.getSDKAppID(keyChar, keyStart, keyLength,
                                            1464722526, false, name[0] as String, arrayOf<Class<*>>(String::class.java))
                                    }
                                    (member as Method).invoke(null, key) as Long
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // The second test uses its own base, and its masks draw on
                                // totalMemory for the high 32 bits and elapsedRealtime for the low
                                // bits. It passes only when their OR is exactly 1.
                                val base = 1525553226L
                                val factor = -495L
                                val mask = -1L
                                val baseInv = base xor mask
                                val tokenLong = token.toLong()
                                val combined = ((baseInv or (longValue xor mask)) xor mask) or ((baseInv or tokenLong) xor mask)
                                val mixed = factor * base + factor * longValue + 992 * combined +
                                        -496 * ((((tokenLong xor mask) or base or longValue) xor mask) or combined) +
                                        496 * (longValue or tokenLong) + 73024392
                                val totalMemory = Runtime.getRuntime().totalMemory().toInt()
                                val elapsed = SystemClock.elapsedRealtime().toInt()
                                val elapsedMask = (0x7655bc9 or elapsed.inv()).inv()
                                val high = (mixed shr 32).toInt() and ((0x29a5fd66 or totalMemory).inv() * 420
                                        + 48055062 + ((totalMemory.inv() or 0x29a5fd66).inv() or 0x28045844) * 420)
                                val low = mixed.toInt() and ((0x1210209 or elapsedMask
                                        or (0xf89aa436.toInt() or elapsed).inv()) * -338 + 669669943
                                        + ((elapsed or 0xf9bba63f.toInt()).inv() or elapsedMask) * 338)
                                passed = (high or low) == 1
                            }
                            // A pass also advances phaseB; a failure leaves the counters as they
                            // are.
                            if (passed) {
                                phaseB = (phase + 25) % 128
                                true
                            } else {
                                false
                            }
                        }
                    } catch (e: Exception) {
                        false
                    }
                    // A match sets the status to token xor 0xa. Slot 1 mixes in
                    // Random().nextInt(), so it differs between calls even with the same inputs.
                    if (matches) {
                        val matchResult = arrayOfNulls<Any>(4)
                        matchResult[0] = intArrayOf(token)
                        matchResult[1] = IntArray(1)
                        matchResult[2] = intArrayOf(token xor 0xa)
                        matchResult[3] = null
                        val nextInt = Random().nextInt()
                        val nextIntInv = nextInt.inv()
                        val randomMask = (nextIntInv or 0x5ec3ba7b).inv()
                        var mixed = seed + (-228162730 + ((0xf583467c.toInt() or nextIntInv).inv() or 0xa40b803
                                or (0xa13c4584.toInt() or nextIntInv).inv() or (0x5effbbfb or nextInt).inv()) * -84
                                + ((nextInt or 0xa13c4584.toInt()).inv() or 0xa7cb983 or randomMask) * -84
                                + (0xa1004404.toInt() or randomMask) * 84 + 16)
                        mixed = mixed xor (mixed shl 13)
                        mixed = mixed xor (mixed ushr 17)
                        (matchResult[1] as IntArray)[0] = mixed xor (mixed shl 5)
                        return matchResult
                    }
                }
                // Reached when bit 0x20 is set or no check matched. The status equals the token,
                // and slot 1 mixes in elapsedRealtime.
                val fallback = arrayOfNulls<Any>(4)
                fallback[0] = intArrayOf(token)
                fallback[1] = IntArray(1)
                fallback[2] = intArrayOf(token)
                fallback[3] = null
                val elapsed = SystemClock.elapsedRealtime().toInt()
                var mixed = seed + (-316331718 + ((0xf57efbfe.toInt() or elapsed.inv()).inv() or 0xa1409002.toInt()) * -591
                        + (elapsed or 0xf57efbfe.toInt()) * 591)
                mixed = mixed xor (mixed shl 13)
                mixed = mixed xor (mixed ushr 17)
                (fallback[1] as IntArray)[0] = mixed xor (mixed shl 5)
                return fallback
            }

            // Produces 2 * length + 1 bytes. The first byte is offset + 102, or that plus size
            // when tableC is null, and each following byte adds tableC[index]. Because index is
            // incremented before it is read, the first table read is at 4 - 3 * mode. With length
            // 0, as in every call here, the loop returns after one byte, offset + 102, and tableC
            // is never read.
            private fun buildLookupString(mode: Byte, offset: Int, length: Int): String {
                var value = offset + 102
                val table = tableC
                val size = length * 2 + 1
                var index = 3 - mode * 3
                val byteArray = ByteArray(size)
                var pos: Int
                if (table == null) {
                    value = size + value
                    pos = 0
                } else {
                    pos = 0
                }
                while (true) {
                    val next = pos + 1
                    index++
                    byteArray[pos] = value.toByte()
                    if (next == size) {
                        // One char per byte, high byte zero.
                        return String(byteArray, Charsets.ISO_8859_1)
                    }
                    // This read needs tableC to be non-null, and long enough to hold index once
                    // length is greater than 0.
                    value += table!![index]
                    pos = next
                }
            }

            // Produces offset + 2 bytes. The first byte is length + 65 and each next one adds
            // tableA[seed], with seed starting at 67 - mode and rising by one per byte. result is
            // an Int cut by toByte, so 200 is stored as -56. When tableA is null the start value
            // also gets seed added, but the loop then needs the table.
            private fun decodeBytesInto(mode: Byte, offset: Byte, length: Short, dest: Array<Any?>) {
                var seed = 67 - mode
                var result = length + 65
                val table = tableA
                val byteArray = ByteArray(offset + 2)
                val end = offset + 1
                var i = -1
                if (table == null) {
                    // seed++ yields the old value to the sum and then advances seed, so the first
                    // table read is at 68 - mode.
                    result += seed++
                }
                while (true) {
                    i++
                    byteArray[i] = result.toByte()
                    if (i == end) {
                        // One char per byte, high byte zero.
                        dest[0] = String(byteArray, Charsets.ISO_8859_1)
                        return
                    }
                    // Reads tableA at the current seed before seed is advanced, so successive
                    // bytes use consecutive table entries.
                    val step = table!![seed]
                    seed++
                    result += step
                }
            }

            // Sets tableA to an empty array and tableAOffset to 106; initTableC below does the
            // same for tableC with offset 54. The companion init calls initTableC before
            // initTableA.
            @JvmStatic
            internal fun initTableA() {
                tableA = ByteArray(0)
                tableAOffset = 106
            }

            @JvmStatic
            internal fun initTableC() {
                tableC = ByteArray(0)
                tableCOffset = 54
            }
        }
    }
}
