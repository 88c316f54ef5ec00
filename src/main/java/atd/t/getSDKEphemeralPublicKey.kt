/*
 * Produces a boolean device parameter. A key string is decoded at runtime, a value is looked up in
 * the repository under that key, and a shared converter turns the value into a boolean.
 * AuthenticationRequestParameters drives the flow and calls decryptString. decryptString resolves
 * two helper methods by reflection for each character, and buildEncodedString supplies a name used
 * in those lookups. The companion object's init seeds the byte table, the XOR key and the rolling
 * counters on first access, and because they live in the companion, every instance shares and
 * updates them.
 */
package atd.t

import android.app.Application
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * Device parameter read from the repository and reported as a boolean value.
 */
class getSDKEphemeralPublicKey private constructor(
    application: Application,
    private val repository: atd.r.getSDKTransactionID
) : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    /**
     * The public constructor builds the default repository from the application; only this class
     * can reach the private constructor that takes a repository directly.
     */
    constructor(application: Application) : this(
        application,
        repository = atd.r.AuthenticationRequestParameters(application)
    )

    /**
     * Returns Success with a BooleanValue only when the repository returns a non-null string and
     * the converter maps it to a non-null boolean; any other outcome gives Failure with
     * NULL_OR_BLANK.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val i = 2 % 2
        // counterA plus one, kept in the range 0..127, is stored in counterB, and its parity picks
        // one of two branches that differ only in the key handed to decryptString.
        val i1 = counterA + 1
        counterB = i1 % 128
        val sdkTransactionId: String?
        if (i1 % 2 != 0) {
            // For an unspecified measure spec, resolveSizeAndState returns the size with no state
            // bits, so the divisor is 1 and the key is 18471.
            val key = 18471 / View.resolveSizeAndState(1, 0, 1)
            val decoded = arrayOfNulls<Any>(1)
            // decryptString writes its result into decoded[0], which is cast to String and
            // interned before it is used as the repository key.
            decryptString("", key, decoded)
            sdkTransactionId = repository.getSDKReferenceNumber((decoded[0] as String).intern())
        } else {
            // resolveSizeAndState(0, 0, 0) returns 0 here, so this branch uses the key 20693.
            val key = View.resolveSizeAndState(0, 0, 0) + 20693
            val decoded = arrayOfNulls<Any>(1)
            decryptString("", key, decoded)
            sdkTransactionId = repository.getSDKReferenceNumber((decoded[0] as String).intern())
        }

        // A missing repository value and a value the converter cannot map both fall through to the
        // same Failure.
        if (sdkTransactionId != null) {
            val result = com.adyen.threeds2.internal.deviceinfo.parameter.getSDKTransactionID.getSDKTransactionID(
                sdkTransactionId
            )
            if (result != null) {
                val value = DeviceParameterResult.Success.BooleanValue(result)
                // On success the counters move again, this time from counterB into counterA.
                val i2 = counterB + 51
                counterA = i2 % 128
                if (i2 % 2 == 0) {
                    throw NullPointerException()
                }
                return value
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {

        /**
         * Byte table read by buildEncodedString; init sets it to an empty, non-null array.
         */
        private var encodedBytes: ByteArray? = null
        private var decodeSeed: Int = 0
        /**
         * Mixed with a fixed constant and XORed into every value produced in the first pass of
         * decryptString.
         */
        private var transactionKey: Long = 0L

        /**
         * stateA and stateB are rolling values, kept modulo 128, that decryptString updates on
         * each call and each character.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0

        /**
         * counterA and counterB are the rolling pair that AuthenticationRequestParameters
         * advances.
         */
        private var counterA: Int = 0
        private var counterB: Int = 0

        private var counterC: Int = 0
        private var counterD: Int = 0

        private fun initTransactionKey() {
            transactionKey = 3808410740997768180L
        }

        private fun initConstants() {
            encodedBytes = ByteArray(0)
            decodeSeed = 38
        }

        /**
         * Builds a Latin-1 string of i2*3+1 bytes. The first byte is i1+65, and each later byte
         * adds the table entry at a running index that starts at i*2+4. When i2 is 0, only the
         * first byte is produced and the table is never read.
         */
        private fun buildEncodedString(
            i: Byte,
            i1: Byte,
            i2: Int
        ): String {
            var indexC = i * 2 + 4
            val bytes = encodedBytes
            var indexB = i1 + 65
            val last = i2 * 3
            val decodedBytes = ByteArray(last + 1)

            var index = 0
            // This branch applies only to a null table, which cannot occur once init has run.
            if (bytes == null) {
                indexB += last
                indexC++
            }

            while (true) {
                decodedBytes[index] = indexB.toByte()

                // each byte becomes one char with a zero high byte
                if (index == last) return String(decodedBytes, Charsets.ISO_8859_1)

                index++
                indexB += bytes!![indexC]
                indexC++
            }
        }

        // Decodes an obfuscated string into decodedString[0]; the per-char steps are resolved reflectively.
        private fun decryptString(string: String?, i: Int, decodedString: Array<Any?>) {
            val i1 = 2 % 2
            val i2 = stateB + 89
            stateA = i2 % 128
            val i3 = i2 % 2
            // A null string leaves decodeChars null, so the !! below throws NullPointerException.
            val decodeChars = string?.toCharArray()

            // The holder carries the key in getSDKReferenceNumber and the current index in
            // getSDKTransactionID, and it is passed to both reflected calls.
            val indexReference = atd.ay.onCompletion()

            indexReference.getSDKReferenceNumber = i
            val length = decodeChars!!.size
            val indexTransactionA = LongArray(length)
            indexReference.getSDKTransactionID = 0

            // Nothing in this method increments getSDKTransactionID, so the loop ends only if the
            // reflected step call advances it.
            while (indexReference.getSDKTransactionID < decodeChars.size) {
                val i4 = stateB + 35
                stateA = i4 % 128
                val i5 = i4 % 2

                val currentIndex = indexReference.getSDKTransactionID
                val decodeChar = decodeChars[indexReference.getSDKTransactionID]

                val decodedChar = try {
                    val args = arrayOf<Any?>(decodeChar.code, indexReference, indexReference)
                    // The numeric id looks up a cached Method; when the lookup returns null,
                    // getSDKAppID resolves one with the signature (int, Object, Object) from
                    // platform-derived values and a name built by buildEncodedString.
                    var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(1690588225)
                    if (method == null) {
                        val c = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                        val i6 = 1147 - ExpandableListView.getPackedPositionChild(0L)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val i7 = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 32
                        val b: Byte = 0
                        val b1 = (b + 1).toByte()
                        method = atd.e.ChallengeResult.getSDKAppID(
                            c, i6, i7, -2002527299, false,
                            buildEncodedString(b, b1, (b1 - 1).toByte().toInt()),
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Unwrapping the cause rethrows the original exception from the invoked
                    // method, not the reflective wrapper.
                    throw e.cause ?: e
                }

                // The key is XORed from transactionKey and the constant each time, and the result
                // is stored at the index captured before the step call.
                indexTransactionA[currentIndex] = decodedChar xor (transactionKey xor 0xeb004f72a5650b49UL.toLong())

                try {
                    val args = arrayOf<Any?>(indexReference, indexReference)
                    var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(2109044837)
                    if (method == null) {
                        val c = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                        val i6 = ExpandableListView.getPackedPositionChild(0L) + 2360
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val i7 = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 25
                        val b: Byte = 0
                        val b1: Byte = b
                        method = atd.e.ChallengeResult.getSDKAppID(
                            c, i6, i7, -1848445031, false,
                            buildEncodedString(b, b1, b1.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // The second pass keeps only the low 16 bits of each Long as a char.
            val decodedChars = CharArray(length)

            // The index is reset so that the same step method can walk the array again.
            indexReference.getSDKTransactionID = 0

            while (indexReference.getSDKTransactionID < decodeChars.size) {

                decodedChars[indexReference.getSDKTransactionID] =
                    indexTransactionA[indexReference.getSDKTransactionID].toInt().toChar()

                try {
                    val args = arrayOf<Any?>(indexReference, indexReference)
                    // This uses the same id and signature as the step call in the first loop, so
                    // both loops share one cached Method.
                    var method: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(2109044837)
                    if (method == null) {
                        val c = (TextUtils.indexOf("", '0') + 1).toChar()
                        val timeout = ViewConfiguration.getZoomControlsTimeout()
                        val i6 = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 2358
                        val i7 = TextUtils.indexOf("", "", 0, 0) + 24
                        val b: Byte = 0
                        val b1: Byte = b
                        method = atd.e.ChallengeResult.getSDKAppID(
                            c, i6, i7, -1848445031, false,
                            buildEncodedString(b, b1, b1.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val i4 = stateB + 83
                stateA = i4 % 128
                val i5 = i4 % 2
            }

            // The decoded text goes back through the array argument, since the method itself
            // returns nothing.
            decodedString[0] = String(decodedChars)
        }

        init {
            // The table and seed are set first, then the counters are seeded, then the key; all of
            // this happens before any decryptString call can read them.
            initConstants()

            stateA = 0
            stateB = 1
            counterC = 0
            counterD = 1
            counterB = 0
            counterA = 1
            initTransactionKey()
            ExpandableListView.getPackedPositionForChild(0, 0)
            val i = counterD + 5
            counterC = i % 128
            val i1 = i % 2
        }
    }

}
