/*
 * Reports whether the device's Bluetooth adapter is enabled as a device parameter, and holds a
 * nested helper that hands a value to a collection reached only through reflection.
 * AuthenticationRequestParameters returns a BooleanValue success when getSDKTransactionID yields
 * an adapter, and a NULL_OR_BLANK failure otherwise. The companion's init constructs a
 * KeyRegistrar, which forces that class's static setup of decode tables and keys to run.
 * KeyRegistrar.getSDKAppID resolves class and method names with decodeName and decodeReflectively.
 * It obtains a collection from a static no-argument method, reads a field of
 * getSDKEphemeralPublicKey, and passes that value to a one-argument Set method on the collection.
 */
package atd.k

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import atd.ap.getSDKEphemeralPublicKey
import atd.ay.ChallengeResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

class getSDKAppID(application: Application) : AuthenticationRequestParameters(application) {
    /**
     * A null adapter is the only failure case; otherwise the adapter's enabled flag is reported as
     * is.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // requestState and referenceState live in the companion, so these updates are shared by
        // every instance.
        val counter = referenceState + 85
        requestState = counter % 128
        val adapter: BluetoothAdapter? = getSDKTransactionID()
        if (adapter != null) {
            val counter2 = requestState + 53
            referenceState = counter2 % 128
            return DeviceParameterResult.Success.BooleanValue(adapter.isEnabled)
        }
        // Failure is chosen only when no adapter is available; the counters are updated again
        // before it is returned.
        val result: DeviceParameterResult =
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val counter3 = referenceState + 71
        requestState = counter3 % 128
        return result
    }

    companion object {
        /**
         * Starting values matter: the parity of sums built from these counters decides branches,
         * such as the throw in init.
         */
        private var requestState: Int = 1
        private var initCounter: Int = 0
        private var referenceState: Int = 0
        /**
         * Set once by initStoredKey during init.
         */
        private var storedKey: Int = 0
        private var initState: Int = 0

        init {
            initState = 1
            initStoredKey()
            // These platform calls get empty or zero arguments, and their results are discarded.
            TextUtils.getCapsMode("", 0, 0)
            TextUtils.indexOf("", "")
            View.getDefaultSize(0, 0)
            // Creating an instance runs KeyRegistrar's companion initializer now, so its tables
            // and keys are in place before its getSDKAppID is used.
            KeyRegistrar(0.toByte())
            // initCounter is 0, so counter is 47, which is odd; no exception is thrown and
            // initState ends as 47.
            val counter = initCounter + 47
            initState = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun initStoredKey() {
            storedKey = 1117686905
        }
    }

    /**
     * The public constructor ignores its byte and only delegates to the private no-argument one.
     */
    class KeyRegistrar private constructor() {
        constructor(b: Byte) : this()

        companion object {
            private var decodeTableA: ByteArray? = null
            private var decodeSeedA: Int = 0
            private var decodeTableB: ByteArray? = null
            private var decodeSeedB: Int = 0
            private var callCounter: Int = 0
            private var callCounterAlt: Int = 0
            private var requestState: Int = 0
            private var referenceState: Int = 0
            // keyA, keyB and keyC are each xored with the same unsigned constant before being
            // folded into every output character of decodeReflectively.
            private var keyA: Long = 0L
            private var keyB: Int = 0
            private var keyC: Char = '\u0000'

            // Table B is prepared before the counters and table A after them; both tables must
            // exist before any decoding.
            init {
                initDecodeTableB()
                callCounter = 0
                callCounterAlt = 1
                initDecodeTableA()
                requestState = 0
                referenceState = 1
                keyA = -1493094669926362929L
                keyB = -1923245833
                keyC = '\u90cf'
            }

            // Adds the ephemeral public key to a set obtained by reflection.
            @JvmStatic
            fun getSDKAppID(keyA: Long, keyB: Long) {
                // b is 0, b1 is 1 and b2 is 0, so decodeName builds a 28-byte name whose table
                // reads start at index 4 (0 * 27 + 4).
                val b: Byte = 0
                val b1 = (b + 1).toByte()
                val b2 = (b1 - 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeName(b, b1.toInt(), b2.toInt(), className)
                // Reads the static field named getSDKTransactionID of that class and discards the
                // value.
                Class.forName(className[0] as String).getField("getSDKTransactionID").get(null)
                val counter = referenceState
                // Both assignments start from the same referenceState, so only the second remains:
                // (1 + 41) % 128 = 42.
                requestState = (counter + 33) % 128
                requestState = (counter + 41) % 128
                val registry = try {
                    val ownerName = arrayOfNulls<Any>(1)
                    // Same arguments as the first decodeName call, so ownerName names the same
                    // class as className.
                    decodeName(b, b1.toInt(), b2.toInt(), ownerName)
                    val owner = Class.forName(ownerName[0] as String)
                    val b3: Byte = 1
                    val b4 = (b3 - 1).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    // decodeName(1, 0, 1) gives 28 - 7 = 21 bytes, with table reads starting at
                    // index 1 * 27 + 4 = 31.
                    decodeName(b3, b4.toInt(), (b4 + 1).toByte().toInt(), methodName)
                    val method = owner.getMethod(methodName[0] as String)
                    method.isAccessible = true
                    // The return value of this static no-argument method becomes the receiver of
                    // the Set call below.
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val key = getSDKEphemeralPublicKey::class.java.getField("").get(null)
                try {
                    // Color.red(0) is 0, so c is char 59198 and i5 is -453172115;
                    // decodeReflectively applies them as an xor on the first seed character and an
                    // addition to the third key character.
                    val c = (Color.red(0) + 59198).toChar()
                    val i5 = -453172115 + Color.red(0)
                    val setMethodName = arrayOfNulls<Any>(1)
                    decodeReflectively("", c, i5, "", "\u0000\u0000\u0000\u0000", setMethodName)
                    // Looks up a public Set method by the decoded name, taking one Object, and
                    // calls it on the collection with the field value; its Boolean result is not
                    // used.
                    val method = Set::class.java.getMethod((setMethodName[0] as String).intern(), Any::class.java)
                    method.isAccessible = true
                    @Suppress("UNUSED_VARIABLE")
                    val added = method.invoke(registry, key) as Boolean?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Decodes a string through helper methods that are resolved by reflection.
            private fun decodeReflectively(s: String, c: Char, i: Int, s1: String, s2: String, arg: Array<Any?>) {
                // callCounter starts at 0, so counter is 35, which is odd, and decoding proceeds
                // instead of throwing.
                val counter = callCounter + 35
                callCounterAlt = counter % 128
                if (counter % 2 == 0) {
                    throw NullPointerException()
                }
                val keyChars = s2.toCharArray()
                val step = callCounterAlt + 103
                callCounter = step % 128
                val input = s1.toCharArray()
                val seedChars = s.toCharArray()
                // state holds the loop position in AuthenticationRequestParameters and a produced
                // character in getSDKReferenceNumber, and each helper call receives it.
                val state = ChallengeResult()
                val length = seedChars.size
                val mixed = CharArray(length)
                val length1 = keyChars.size
                val table = CharArray(length1)
                // mixed starts as the seed characters and table as the key characters; both are
                // rewritten as the loop runs.
                System.arraycopy(seedChars, 0, mixed, 0, length)
                System.arraycopy(keyChars, 0, table, 0, length1)
                mixed[0] = (mixed[0].code xor c.code).toChar()
                // Char plus Int yields a Char, so the addition wraps modulo 65536.
                table[2] = table[2] + i.toChar().code
                val length2 = input.size
                val output = CharArray(length2)
                state.AuthenticationRequestParameters = 0
                // Unlike the other decoder, this loop advances its own position at the end of each
                // pass, so it runs exactly input.size times.
                while (state.AuthenticationRequestParameters < length2) {
                    // The first two helpers read state and return indices: intValue picks the
                    // table entry used this pass and intValue1 the slot that gets rewritten.
                    val intValue = try {
                        var method = atd.e.ChallengeResult.getSDKReferenceNumber(-2032591012)
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = atd.e.ChallengeResult.getSDKAppID(
                                (complexToFloat.compareTo(0.0f) + 14253).toChar(),
                                4709 - packedPositionForChild.compareTo(0L),
                                19 - View.resolveSize(0, 0), 1790873760, false, "",
                                arrayOf(Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val intValue1 = try {
                        var method = atd.e.ChallengeResult.getSDKReferenceNumber(-1705618179)
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val c1 = complexToFraction.compareTo(0.0f).toChar()
                            val i3 = KeyEvent.getDeadChar(0, 0) + 1022
                            val i4 = View.resolveSizeAndState(0, 0, 0) + 37
                            val b: Byte = 0
                            val b1 = b
                            method = atd.e.ChallengeResult.getSDKAppID(
                                c1, i3, i4, 1982978817, false,
                                decodeStringB(b.toInt(), b1.toInt(), b1.toInt()),
                                arrayOf(Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // mixed is read cyclically through its first four entries, so position 5 uses
                    // mixed[1]; the value is scaled by 32718 before being passed on.
                    val i3 = mixed[state.AuthenticationRequestParameters % 4].code * 32718
                    val c1 = table[intValue]
                    // The third helper gets state, the scaled value and the table character and
                    // returns nothing, so any effect it has goes through state.
                    try {
                        var method = atd.e.ChallengeResult.getSDKReferenceNumber(1730843051)
                        if (method == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val c2 = (2173 - elapsedCpuTime.compareTo(0L)).toChar()
                            val i4 = TextUtils.lastIndexOf("", '0', 0) + 2828
                            val i5 = ExpandableListView.getPackedPositionGroup(0L) + 18
                            val b: Byte = 0
                            val b1 = (b + 1).toByte()
                            method = atd.e.ChallengeResult.getSDKAppID(
                                c2, i4, i5, -1957880233, false,
                                decodeStringB(b.toInt(), b1.toInt(), (b1 - 1).toByte().toInt()),
                                arrayOf(Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, state, i3, c1.code)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val i4 = mixed[intValue1].code * 32718
                    val c2 = table[intValue]
                    // The fourth helper combines the scaled character from the rewrite slot with
                    // the same table entry into a new table character.
                    val charValue = try {
                        var method = atd.e.ChallengeResult.getSDKReferenceNumber(-279291048)
                        if (method == null) {
                            val c3 = TextUtils.getTrimmedLength("").toChar()
                            val i5 = 2578 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            val i6 = View.getDefaultSize(0, 0) + 24
                            val b = decodeTableB!!.size.toByte()
                            method = atd.e.ChallengeResult.getSDKAppID(
                                c3, i5, i6, 54383780, false,
                                decodeStringB(0, b.toInt(), (b - 4).toByte().toInt()),
                                arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, i4, c2.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    table[intValue1] = charValue
                    // Read after the helpers have run with state, so mixed takes whatever state
                    // holds at this point.
                    mixed[intValue1] = state.getSDKReferenceNumber
                    val position = state.AuthenticationRequestParameters
                    val c3 = input[state.AuthenticationRequestParameters]
                    // Each output character is the rewritten mixed entry xored with the input
                    // character and with the three derived keys; keyB's term is narrowed to Int
                    // and keyC's to Char before joining, and the final toInt().toChar() keeps the
                    // low 16 bits.
                    output[position] = ((mixed[intValue1].code xor c3.code).toLong() xor
                            (keyA xor 0xeb47764ef70290cfuL.toLong()) xor
                            (keyB.toLong() xor 0xeb47764ef70290cfuL.toLong()).toInt().toLong() xor
                            (keyC.code.toLong() xor 0xeb47764ef70290cfuL.toLong()).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    state.AuthenticationRequestParameters++
                }
                // The caller reads this from slot 0 of arg.
                val decoded = String(output)
                val step2 = callCounterAlt + 75
                callCounter = step2 % 128
                arg[0] = decoded
            }

            // Produces 1 - 3 * i2 bytes and stops at position -3 * i2, so only i2 <= 0 reaches the
            // end; for example i2 = -1 gives 4 bytes ending at position 3. Each later byte is the
            // previous one minus the next table entry.
            private fun decodeStringB(i: Int, b: Int, i2: Int): String {
                var current = b + 106
                val bytes = decodeTableB
                val scaled = i2 * 3
                // index is incremented before the first write, so with i = 0 table reads start at
                // index 4.
                var index = 3 - i * 3
                val obj = ByteArray(1 - scaled)
                val last = 0 - scaled
                var position = 0
                // Without a table, the first byte comes from index and last rather than from b.
                if (bytes == null) {
                    current = -index + last
                }
                while (true) {
                    index++
                    obj[position] = current.toByte()
                    if (position == last) {
                        return String(obj, Charsets.ISO_8859_1)
                    }
                    position++
                    current = -bytes!![index] + current
                }
            }

            // Writes 28 - 7 * b bytes into arg[0], so b = 0 gives 28 and b = 1 gives 21; each byte
            // after the first is the previous one plus the next table entry minus 5.
            private fun decodeName(b: Byte, i: Int, i1: Int, arg: Array<Any?>) {
                val scaled = b * 7
                // i1 selects a block 27 entries further on; i1 = 0 starts at 4 and i1 = 1 at 31.
                var index = i1 * 27 + 4
                val bytes = decodeTableA
                var current = 103 - i * 6
                val obj = ByteArray(28 - scaled)
                val last = 27 - scaled
                var position = -1
                // With no table, reading would start one entry later, and the first value is
                // shifted by last - 5.
                if (bytes == null) {
                    index++
                    current = last + current - 5
                }
                while (true) {
                    position++
                    obj[position] = current.toByte()
                    if (position == last) {
                        arg[0] = String(obj, Charsets.ISO_8859_1)
                        return
                    }
                    val next = bytes!![index]
                    index++
                    current = current + next - 5
                }
            }

            // Runs during the companion's init, after the counters are set and before the keys are
            // assigned.
            private fun initDecodeTableA() {
                decodeTableA = byteArrayOf()
                decodeSeedA = 216
            }

            // Runs first in the companion's init, so decodeStringB can reach its table once any
            // helper lookup needs it.
            private fun initDecodeTableB() {
                decodeTableB = byteArrayOf()
                decodeSeedB = 9
            }
        }
    }
}
