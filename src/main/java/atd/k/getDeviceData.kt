/*
 * Reports the aliases of the device's bonded Bluetooth peers as a string-list parameter result. It
 * returns a failure result instead when the API level is below 30 or the inherited permission
 * check fails. The collection method goes from adapter to bonded set to alias through companion
 * helpers, and each step also moves the shared counters seedB and stateIndex, whose parities
 * choose between branches. A nested class's companion decrypts character pairs through reflected
 * round calls and decodes byte tables into ISO-8859-1 strings. It also builds four-slot results of
 * key, hash, check value and optional payload after probing reflected boolean methods, a reflected
 * long value and text files.
 */
package atd.k

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.ay.BuildConfig
import atd.e.ChallengeResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.Reader
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Random

/**
 * Private primary constructor: the caller supplies the parameter object that the
 * AuthenticationRequestParameters base receives along with the application.
 */
class getDeviceData private constructor(
    application: Application,
    number: com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
) : AuthenticationRequestParameters(application, number) {

    /**
     * Public entry point; builds that parameter object from the same application, so both
     * constructor arguments always share one Application.
     */
    constructor(application: Application) : this(
        application,
        com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData(application)
    )

    // Collects the aliases of all bonded Bluetooth devices.
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        // BluetoothDevice.getAlias exists only from API 30, so older devices get
        // UNSUPPORTED_OR_DEPRECATED instead of an empty list.
        if (Build.VERSION.SDK_INT < 30) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        // The inherited getSDKReferenceNumber check gates access; when it returns false no
        // Bluetooth call is made and the result names MISSING_PERMISSION.
        if (!getSDKReferenceNumber()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        // Stays empty when there is no adapter, no bonded set or no non-null alias; the method
        // still reports Success with that empty list rather than a failure.
        val list: MutableList<String> = ArrayList()
        // The adapter comes from the base class and may be null; that case skips straight to the
        // empty result.
        val adapter = getSDKTransactionID()
        if (adapter != null) {
            val devices = bondedDevices(adapter)
            if (devices != null) {
                // seedB starts at 0 and is reassigned only below, always to an even value, so
                // seedB + 107 is odd and the second branch is the one taken; with seedB 0, step is
                // 107 and stateIndex becomes 107.
                val step = seedB + 107
                stateIndex = step % 128
                val iterator: Iterator<BluetoothDevice?>
                if (step % 2 == 0) {
                    iterator = devices.iterator()
                    val trap = 61 / 0
                } else {
                    iterator = devices.iterator()
                }
                // Null entries in the bonded set are skipped; equal aliases are all kept, so two
                // devices with the same alias give two equal strings.
                while (iterator.hasNext()) {
                    val device = iterator.next()
                    if (device != null) {
                        // With seedB even, seedB + 41 is odd, so this branch is passed over and
                        // the alias is read once below.
                        val check = seedB + 41
                        stateIndex = check % 128
                        if (check % 2 == 0) {
                            aliasOf(device)
                            throw NullPointerException()
                        }
                        // aliasOf also rewrites stateIndex to (seedB + 69) % 128, and the next
                        // lines read that value.
                        val name = aliasOf(device)
                        if (name != null) {
                            // Traced from seedB 0: aliasOf sets stateIndex to 69, add is 94, which
                            // is even, so only the plain add runs and seedB becomes 94; in general
                            // an odd stateIndex plus 25 is even, which keeps seedB even for the
                            // next device.
                            val add = stateIndex + 25
                            seedB = add % 128
                            if (add % 2 != 0) {
                                list.add(name)
                                val trap = 12 / 0
                            }
                            list.add(name)
                        }
                    }
                }
            }
        }
        // Aliases appear in the bonded set's iteration order.
        return DeviceParameterResult.Success.StringsListValue(list)
    }

    /**
     * Holds only static machinery in its companion; instances carry no state, and creating one
     * loads the class and runs the companion init.
     */
    class getDeviceData_2 private constructor() {

        /**
         * The byte argument is ignored and only selects this public constructor over the private
         * one.
         */
        constructor(marker: Byte) : this()

        companion object {
            // Encoded tables read by the two decoders, each with an int key; init assigns both
            // tables before any companion function can run.
            private var encodedTableA: ByteArray? = null
            private var tableAKey: Int = 187
            private var encodedTableB: ByteArray? = null
            private var tableBKey: Int = 247
            // decryptString derives counterB from counterA and branches on the parity of counterA
            // + 85; counterA is read but not assigned in this class.
            private var counterA: Int = 0
            private var counterB: Int = 1
            // seed and seedC are updated from each other in getSDKReferenceNumber, and every
            // update takes % 128 of a non-negative sum, keeping both in 0..127.
            private var seed: Int = 0
            private var seedC: Int = 1
            // Mixing keys for decryptString: keyC and keyA enter the shifted-left terms after an
            // xor with a fixed long, while keyD and keyB are passed to the reflected round calls.
            private var keyA = 18985.toChar()
            private var keyB = 221.toChar()
            private var keyC: Char = 16881.toChar()
            private var keyD = 28170.toChar()

            // init1 sets table B and its key before init0 sets table A; neither reads the other's
            // fields, so the order has no effect on results.
            init {
                init1()
                init0()
            }

            // Decrypts pairs of characters with 16 TEA-style rounds; the round function is looked up by reflection.
            private fun decryptString(encrypted: String?, length: Int, out: Array<Any?>) {
                // counterB is recomputed from counterA on entry and again for each pair.
                counterB = (counterA + 3) % 128
                // A null input reaches the non-null assertion below and throws
                // NullPointerException.
                val source = encrypted?.toCharArray()
                // The BuildConfig instance acts as the cursor: its getSDKAppID field indexes the
                // current pair, and the loop never advances it directly; each pass ends by handing
                // this object to a reflected call.
                val position = BuildConfig()
                val result = CharArray(source!!.size)
                position.getSDKAppID = 0
                // block[0] is the left half and block[1] the right half of the pair being
                // transformed.
                val block = CharArray(2)
                while (position.getSDKAppID < source.size) {
                    // With counterA at 0, step is 85, which is odd, so the else branch loads two
                    // consecutive characters and all 16 rounds run; the even branch pairs the
                    // current character with the first one and starts at round 1.
                    val step = counterA + 85
                    counterB = step % 128
                    // delta falls by 40503 per round in Int arithmetic: 58224 in round 0, 17721 in
                    // round 1 and -549321 in round 15.
                    var delta = 58224
                    var round: Int
                    if (step % 2 == 0) {
                        block[1] = source[position.getSDKAppID]
                        block[0] = source[0]
                        round = 1
                    } else {
                        block[0] = source[position.getSDKAppID]
                        // An odd-length input makes this read one past the end and throw
                        // ArrayIndexOutOfBoundsException, so inputs need an even number of
                        // characters.
                        block[1] = source[position.getSDKAppID + 1]
                        round = 0
                    }
                    while (round < 16) {
                        val right = block[1]
                        val left = block[0]
                        // The key term is narrowed twice: toInt keeps the low 32 bits of the xor
                        // and toChar the low 16, so it adds a value in 0..65535 to left shifted by
                        // 4.
                        val mixedLeft = (left.code + delta) xor
                                ((left.code shl 4) + (keyC.code.toLong() xor -0x752a1b08fea55f37L).toInt().toChar().code)
                        // ushr keeps the shift unsigned; with a 16-bit char code the result is in
                        // 0..2047.
                        val shiftedLeft = left.code ushr 5
                        val keyLeft = keyD
                        val newRight: Char = try {
                            // The round method is requested by id from
                            // ChallengeResult.getSDKReferenceNumber and, on null, obtained from
                            // ChallengeResult.getSDKAppID with four int parameter types and a name
                            // from decodeStringA; its Char result becomes the new right half.
                            val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, keyLeft.code)
                            var method: Any? = ChallengeResult.getSDKReferenceNumber(-1514854054)
                            if (method == null) {
                                // Color.rgb(0, 0, 0) is opaque black, -16777216, so the second
                                // argument is 913; Linux process ids stay below 2^22, so the shift
                                // gives 0 and the third argument is 44.
                                method = ChallengeResult.getSDKAppID(
                                    TextUtils.getOffsetBefore("", 0).toChar(),
                                    -16776303 - Color.rgb(0, 0, 0),
                                    44 - (Process.myPid() shr 22),
                                    1238541990,
                                    false,
                                    decodeStringA(0, 0, 0),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Reflection wraps exceptions thrown by the target in
                            // InvocationTargetException; rethrowing the cause surfaces the
                            // original exception, and e itself is rethrown when there is no cause.
                            throw e.cause ?: e
                        }
                        // The new right half is stored before the left update, so the second
                        // half-round works from it, Feistel style.
                        block[1] = newRight
                        val previousLeft = block[0]
                        val mixedRight = (newRight.code + delta) xor
                                ((newRight.code shl 4) + (keyA.code.toLong() xor -0x752a1b08fea55f37L).toInt().toChar().code)
                        val shiftedRight = newRight.code ushr 5
                        val keyRight = keyB
                        val newLeft: Char = try {
                            val args = arrayOf<Any?>(previousLeft.code, mixedRight, shiftedRight, keyRight.code)
                            var method: Any? = ChallengeResult.getSDKReferenceNumber(-1514854054)
                            if (method == null) {
                                // The double-tap and key-repeat timeouts are far below 65536, so
                                // shifting them right by 16 gives 0 and the third argument is 44,
                                // as in the first lookup.
                                method = ChallengeResult.getSDKAppID(
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                                    TextUtils.getOffsetBefore("", 0) + 913,
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 44,
                                    1238541990,
                                    false,
                                    decodeStringA(0, 0, 0),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        block[0] = newLeft
                        delta -= 40503
                        round++
                    }
                    // Each finished pair overwrites the same two slots of result that it was read
                    // from in source.
                    result[position.getSDKAppID] = block[0]
                    result[position.getSDKAppID + 1] = block[1]
                    try {
                        var method: Any? = ChallengeResult.getSDKReferenceNumber(1047242843)
                        if (method == null) {
                            // PointF.length(0, 0) is 0, giving 2132, and AudioTrack.getMaxVolume
                            // returns 1.0, giving 31 for the third argument.
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            val distance = PointF.length(0.0f, 0.0f)
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = ChallengeResult.getSDKAppID(
                                (-1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toChar(),
                                (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 2132,
                                32 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                -770955353,
                                false,
                                decodeStringA(0, 0, 1),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, position, position)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Only the first length characters are kept and trailing ones are dropped; a
                // length above the input size or below zero throws IndexOutOfBoundsException.
                out[0] = String(result, 0, length)
            }

            // Builds an array of 1 - 3 * lengthKey bytes, so lengthKey must be 0 or negative:
            // lengthKey 0 gives one byte, lengthKey -2 gives seven.
            private fun decodeStringA(lengthKey: Int, offsetKey: Int, initial: Byte): String {
                var index = 3 - offsetKey * 4
                val count = lengthKey * 3
                // Each byte is a running sum: the seed from initial, then each next table byte
                // added on; toByte keeps only the low 8 bits of the sum.
                var value = initial * 2 + 114
                val table = encodedTableB
                val bytes = ByteArray(1 - count)
                val last = 0 - count
                var pos = -1
                // Without a table, the index is folded into the seed; the first byte is still
                // written before any table read.
                if (table == null) {
                    value = index + value
                }
                while (true) {
                    pos++
                    index++
                    bytes[pos] = value.toByte()
                    // The check comes before the table read, so the last byte never consumes an
                    // entry; n bytes read n - 1 entries, starting at 4 - 4 * offsetKey.
                    if (pos == last) {
                        // ISO-8859-1 maps each byte to the char of the same unsigned value, so the
                        // string has exactly one char per byte.
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    value += table!![index]
                }
            }

            // Writes its result into out[0] instead of returning it; the string has 3 * lengthKey
            // + 4 chars, so lengthKey 0 gives four.
            private fun decodeStringB(valueKey: Int, lengthKey: Int, offsetKey: Int, out: Array<Any?>) {
                // Starts from 3 * valueKey + 104 and reads the table from index 4 * offsetKey + 4
                // onward.
                var value = valueKey * 3 + 104
                val count = lengthKey * 3
                val table = encodedTableA
                var index = offsetKey * 4 + 4
                val bytes = ByteArray(count + 4)
                val last = count + 3
                var pos = -1
                run decode@{
                    var step: Int
                    if (table == null) {
                        step = last
                        value = index
                    } else {
                        pos++
                        bytes[pos] = value.toByte()
                        if (pos == last) {
                            return@decode
                        }
                        // After the first byte, each next byte is the previous one minus the table
                        // entry minus 2: a value of 104 followed by an entry of 5 gives 97.
                        step = table[index].toInt()
                    }
                    while (true) {
                        index++
                        value = value + -step - 2
                        pos++
                        bytes[pos] = value.toByte()
                        if (pos == last) {
                            break
                        }
                        step = table!![index].toInt()
                    }
                }
                out[0] = String(bytes, Charsets.ISO_8859_1)
            }

            // Result layout: [0] key, [1] hash, [2] check value, [3] optional payload.
            @JvmStatic
            fun getSDKReferenceNumber(key: Int, offset: Int): Array<Any?> {
                // seedC is rewritten from seed on every call; the found branch and the payload
                // branch then update seed or seedC from it.
                seedC = (seed + 81) % 128
                // Every path below assigns result before it is read: the normal loop exit, the
                // found branch or the failed branch.
                lateinit var result: Array<Any?>
                var failed = false
                var found = false
                try {
                    // Two method names and, on each loop pass, a class name come from
                    // decryptString; Process.myTid() shifted right by 22 is 0, so the first name
                    // is decoded with length 19.
                    val methodNames = arrayOfNulls<String>(2)
                    val firstName = arrayOfNulls<Any>(1)
                    decryptString("", (Process.myTid() shr 22) + 19, firstName)
                    methodNames[0] = (firstName[0] as String).intern()
                    val secondName = arrayOfNulls<Any>(1)
                    decryptString("", Process.getGidForName("") + 19, secondName)
                    methodNames[1] = (secondName[0] as String).intern()
                    // Each name is looked up with getMethod on the decoded class and called with
                    // no arguments, with its result cast to Boolean; the first true stops the loop
                    // with found set, and any exception, such as a missing class or a non-Boolean
                    // result, sets failed.
                    var index = 0
                    while (true) {
                        // Reached only when both methods returned false; check equals key here, so
                        // the code continues past the early-return test.
                        if (index >= 2) {
                            val input = IntArray(1)
                            val hash = IntArray(1)
                            val check = IntArray(1)
                            result = arrayOf<Any?>(input, hash, check, null)
                            input[0] = key
                            check[0] = key
                            // The hash mixes offset with the low 32 bits of uptime, so this path
                            // yields a different hash from call to call.
                            val time = SystemClock.uptimeMillis().toInt()
                            val notTime = time.inv()
                            val masked = (time or 0x37ffffef).inv()
                            var x = offset + (((0xc8028a10.toInt() or notTime).inv() or 0x3140740f or masked) * -252 - 458050878 +
                                    (masked or (notTime or 0xf942fe1f.toInt()).inv()) * 252)
                            // Shifts 13, 17 and 5 form the 32-bit xorshift step, which spreads the
                            // mixed value over all bits; every branch finishes its hash this way.
                            x = (x shl 13) xor x
                            x = x xor (x ushr 17)
                            hash[0] = x xor (x shl 5)
                            break
                        }
                        val name = methodNames[index]
                        val className = arrayOfNulls<Any>(1)
                        decryptString("", 16 - (ViewConfiguration.getPressedStateDuration() shr 16), className)
                        val cls = Class.forName((className[0] as String).intern())
                        if (cls.getMethod(name).invoke(cls) as Boolean) {
                            found = true
                            break
                        }
                        index++
                    }
                } catch (e: Exception) {
                    failed = true
                }
                // A true result gives check = key xor 1, so key 6 yields 7, which triggers the
                // early return below.
                if (found) {
                    val step = seedC + 53
                    seed = step % 128
                    val flipped = key xor 1
                    try {
                        val input = IntArray(1)
                        val hash = IntArray(1)
                        val check = IntArray(1)
                        result = arrayOf<Any?>(input, hash, check, null)
                        input[0] = key
                        check[0] = flipped
                        var x = offset + (-1501344550 + ((key or 0x93e4c11).inv() or 0x9ffdd812.toInt()) * -668 +
                                (0x93e4c11 or (0x9ffdd812.toInt() or key).inv()) * 1336 +
                                (0x9fffdc13.toInt() or key) * 668 + 16)
                        x = (x shl 13) xor x
                        x = x xor (x ushr 17)
                        hash[0] = x xor (x shl 5)
                    } catch (e: Exception) {
                        failed = true
                    }
                }
                // A failure in either try replaces the result with check = key xor 2, so key 6
                // yields 4; a failure inside the found branch overrides that branch's result.
                if (failed) {
                    val input = IntArray(1)
                    val hash = IntArray(1)
                    val check = IntArray(1)
                    result = arrayOf<Any?>(input, hash, check, null)
                    input[0] = key
                    check[0] = key xor 2
                    val inverted = key.inv()
                    val masked = (0x2cd349a5 or inverted).inv()
                    var x = offset + (-2076477134 + (masked or 0x3c6d2a59) * 764 +
                            ((inverted or 0x3c6d2a59).inv() or 0x9241a4) * -1528 +
                            (0x10be63fc or masked) * 764 + 16)
                    x = (x shl 13) xor x
                    x = x xor (x ushr 17)
                    hash[0] = x xor (x shl 5)
                }
                // Any check that differs from key ends the call here, so the reflected value and
                // the file probes run only when every method returned false without an exception.
                if (key != (result[2] as IntArray)[0]) {
                    val step = seedC + 27
                    seed = step % 128
                    if (step % 2 != 0) {
                        val trap = 59 / 0
                    }
                    return result
                }

                // A no-arg reflected method supplies a Long; makeMeasureSpec(0, 0) and
                // Color.argb(0, 0, 0, 0) are both 0 and the key-repeat delay shifts to 0, so the
                // lookup arguments are 1484, 2114 and 18.
                val value: Long = try {
                    var method: Any? = ChallengeResult.getSDKReferenceNumber(-2064692491)
                    if (method == null) {
                        val name = arrayOfNulls<Any>(1)
                        val c = (View.MeasureSpec.makeMeasureSpec(0, 0) + 1484).toChar()
                        val first = Color.argb(0, 0, 0, 0) + 2114
                        val second = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 18
                        decodeStringB(0, 0, 0, name)
                        method = ChallengeResult.getSDKAppID(c, first, second, 1753793801, false, name[0] as String,
                            arrayOf<Class<*>>())
                    }
                    (method as Method).invoke(null) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // value, the process uid and a fixed base are combined in 64-bit arithmetic; only
                // the two halves masked below decide the branch.
                val base = -1237801097L
                val uid = Process.myUid()
                val ones = -1L
                val notBase = base xor ones
                val uidBits = uid.toLong()
                val mixA = (notBase or uidBits) xor ones
                val factor = 140L
                val notValue = value xor ones
                val notUid = uidBits xor ones
                val mixed = 141 * base + -139 * value + -280 * (((notBase or value) xor ones) or mixA) +
                        (mixA or ((notValue or uidBits) xor ones)) * factor +
                        factor * (((notBase or notValue or uidBits) xor ones) or ((notBase or notUid or value) xor ones) or
                                (ones xor (notValue or notUid or base))) + 1291349106
                // A fresh Random supplies a mask term for the high half, and key supplies one for
                // the low half.
                val random = Random().nextInt()
                val notRandom = random.inv()
                val notKey = key.inv()
                val high = (mixed shr 32).toInt() and (754870036 +
                        ((0xb0511023.toInt() or notRandom).inv() or (0xfa049a31.toInt() or random).inv()) * 217 +
                        ((random or 0xb0511023.toInt()).inv() or 0x5aa65cc) * 217 +
                        ((0xfa049a31.toInt() or notRandom).inv() or 0x4faeefdc) * 217)
                val low = mixed.toInt() and ((0xaebfaffe.toInt() or key).inv() * 521 + 1145275912 +
                        ((0xaebfaffe.toInt() or notKey).inv() or 0x50124) * 521)
                val second: Array<Any?>
                // When the masked halves OR to exactly 1, check becomes key xor 0xa, so key 3
                // gives 9, and the call returns that result; otherwise check equals key and the
                // file probes follow.
                if ((high or low) == 1) {
                    val input = IntArray(1)
                    val hash = IntArray(1)
                    val check = IntArray(1)
                    second = arrayOf<Any?>(input, hash, check, null)
                    input[0] = key
                    check[0] = key xor 0xa
                    val masked = (0xcf970ac6.toInt() or key).inv()
                    var x = offset + (24898684 + ((0xc728813a.toInt() or notKey).inv() or masked) * 1150 +
                            ((0x3068f539 or notKey).inv() or masked) * -575 +
                            ((0xc728813a.toInt() or key).inv() or (0x38d77ec5 or notKey).inv()) * 575 + 16)
                    x = (x shl 13) xor x
                    x = x xor (x ushr 17)
                    hash[0] = x xor (x shl 5)
                } else {
                    val input = IntArray(1)
                    val hash = IntArray(1)
                    val check = IntArray(1)
                    second = arrayOf<Any?>(input, hash, check, null)
                    input[0] = key
                    check[0] = key
                    val masked = (0x4640a7e0 or key).inv()
                    var x = offset + ((0x440023e0 or masked) * -196 - 1074340994 + (masked or 0x2408400) * 196)
                    x = (x shl 13) xor x
                    x = x xor (x ushr 17)
                    hash[0] = x xor (x shl 5)
                }
                if (key != (second[2] as IntArray)[0]) {
                    return second
                }

                // First probe: the decoded file's first line is kept as the payload candidate. It
                // is cleared when it equals the decoded expected text, when the file is
                // unreadable, or on any exception, including a null first line hitting the
                // non-null assertion.
                var line: String?
                try {
                    val pathOut = arrayOfNulls<Any>(1)
                    // AndroidCharacter.getMirror returns '0' unchanged because it has no mirror,
                    // so the decode length is 48 - 8 = 40.
                    decryptString("", AndroidCharacter.getMirror('0').code - 8, pathOut)
                    val path = (pathOut[0] as String).intern()
                    val file = File(path)
                    if (file.canRead()) {
                        val reader: Reader = FileReader(file)
                        val bufferedReader = BufferedReader(reader)
                        val equals = try {
                            line = bufferedReader.readLine()
                            val expectedOut = arrayOfNulls<Any>(1)
                            decryptString("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3, expectedOut)
                            line!! == (expectedOut[0] as String).intern()
                        } catch (e: Throwable) {
                            // Both readers are closed here before rethrowing, and again after a
                            // normal read; the outer catch turns the rethrown exception into a
                            // null line.
                            reader.close()
                            bufferedReader.close()
                            throw e
                        }
                        reader.close()
                        bufferedReader.close()
                        if (equals) {
                            line = null
                        }
                    } else {
                        line = null
                    }
                } catch (e: Exception) {
                    line = null
                }

                // Second probe: true only when the second decoded file is readable and its first
                // line equals its expected text; getPackedPositionType(0L) is the group type 0, so
                // the length is 31.
                var equals: Boolean
                try {
                    val pathOut = arrayOfNulls<Any>(1)
                    decryptString("", 31 - ExpandableListView.getPackedPositionType(0L), pathOut)
                    val path = (pathOut[0] as String).intern()
                    val file = File(path)
                    if (file.canRead()) {
                        val reader: Reader = FileReader(file)
                        val bufferedReader = BufferedReader(reader)
                        equals = try {
                            val readLine = bufferedReader.readLine()
                            val expectedOut = arrayOfNulls<Any>(1)
                            decryptString("", TextUtils.getOffsetBefore("", 0) + 1, expectedOut)
                            readLine!! == (expectedOut[0] as String).intern()
                        } finally {
                            // finally closes the readers on both outcomes; an exception still
                            // propagates to the outer catch, which reports false.
                            reader.close()
                            bufferedReader.close()
                        }
                    } else {
                        equals = false
                    }
                } catch (e: Exception) {
                    equals = false
                }
                // The third probe runs only when the second matched; scroll friction is positive,
                // so its decode length is 36.
                if (equals) {
                    var equals1: Boolean
                    try {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val pathOut = arrayOfNulls<Any>(1)
                        decryptString("",
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 35, pathOut)
                        val path = (pathOut[0] as String).intern()
                        val file = File(path)
                        if (file.canRead()) {
                            val reader: Reader = FileReader(file)
                            val bufferedReader = BufferedReader(reader)
                            equals1 = try {
                                val readLine = bufferedReader.readLine()
                                val expectedOut = arrayOfNulls<Any>(1)
                                decryptString("", 1 - (ViewConfiguration.getWindowTouchSlop() shr 8), expectedOut)
                                readLine!! == (expectedOut[0] as String).intern()
                            } finally {
                                reader.close()
                                bufferedReader.close()
                            }
                        } else {
                            equals1 = false
                        }
                    } catch (e: Exception) {
                        equals1 = false
                    }
                    // All three conditions must hold: the second and third files matched and the
                    // first file yielded a non-matching line. That line is returned in slot 3 with
                    // check = key xor 0x14, so key 1 gives 21, and seedC is advanced from seed.
                    if (equals1 && line != null) {
                        val step = seed + 117
                        seedC = step % 128
                        val input = IntArray(1)
                        val hash = IntArray(1)
                        val check = IntArray(1)
                        val found1 = arrayOf<Any?>(input, hash, check, line)
                        input[0] = key
                        check[0] = key xor 0x14
                        var x = offset + (-755412958 +
                                ((notKey or 0xef5deca1.toInt()).inv() or (0x3fff73fe or key).inv()) * -302 +
                                (0xef5deca1.toInt() or key).inv() * -604 +
                                ((0x2f5d60a0 or key).inv() or 0x61c60a0) * 302 + 16)
                        x = x xor (x shl 13)
                        x = x xor (x ushr 17)
                        hash[0] = x xor (x shl 5)
                        return found1
                    }
                }
                // Default result when any probe fails: check equals key and there is no payload,
                // with a hash that depends only on key and offset.
                val input = IntArray(1)
                val hash = IntArray(1)
                val check = IntArray(1)
                val last = arrayOf<Any?>(input, hash, check, null)
                input[0] = key
                check[0] = key
                var x = offset + (524769418 + (0xfdff6bff.toInt() or notKey) * -490 +
                        ((key or 0xbcee68b7.toInt()).inv() or 0x41110348) * 490 - 364017222)
                x = x xor (x shl 13)
                x = x xor (x ushr 17)
                hash[0] = x xor (x shl 5)
                return last
            }

            // Replaces table A's null default with an empty array and sets its key to 187.
            private fun init0() {
                encodedTableA = byteArrayOf()
                tableAKey = 187
            }

            // Replaces table B's null default with an empty array and sets its key to 247.
            private fun init1() {
                encodedTableB = byteArrayOf()
                tableBKey = 247
            }
        }
    }

    /**
     * seedB and stateIndex are the counters threaded through the Bluetooth walk; seedA is only
     * read during init.
     */
    companion object {
        private var seedA: Int = 0
        private var seedB: Int = 0
        private var stateIndex: Int = 0
        private var sentinelChar: Char = '\u0000'
        private var emptyChars: CharArray = CharArray(0)
        private var stateCounter: Int = 0

        /**
         * Sets the counters, assigns the char fields, then constructs the nested class so that its
         * companion init fills the decode tables; the ViewConfiguration results are discarded.
         * With seedA 0, step is 37, which is odd, and stateCounter ends at 37.
         */
        init {
            stateCounter = 1
            stateIndex = 1
            initChars()
            ViewConfiguration.getKeyRepeatDelay()
            ViewConfiguration.getTouchSlop()
            getDeviceData_2(0.toByte())
            val step = seedA + 37
            stateCounter = step % 128
            if (step % 2 == 0) {
                val trap = 75 / 0
            }
        }

        /**
         * Both writes to stateIndex come from seedB and are overwritten by the caller's next step;
         * the nullable return type lets the caller treat a null set like no devices.
         */
        private fun bondedDevices(adapter: BluetoothAdapter): Set<BluetoothDevice?>? {
            stateIndex = (seedB + 77) % 128
            val bondedDevices = adapter.bondedDevices
            stateIndex = (seedB + 45) % 128
            return bondedDevices
        }

        /**
         * With seedB even, as the caller keeps it, step is odd and the alias is returned as read;
         * getAlias can return null, which the caller skips.
         */
        private fun aliasOf(device: BluetoothDevice): String? {
            val step = seedB + 69
            stateIndex = step % 128
            val alias = device.alias
            if (step % 2 == 0) {
                val trap = 92 / 0
            }
            return alias
        }

        /**
         * Called once from the companion init, after the counters are set.
         */
        private fun initChars() {
            emptyChars = charArrayOf()
            sentinelChar = '\ud392'
        }
    }
}
