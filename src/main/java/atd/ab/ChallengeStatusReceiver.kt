/*
 * Shared base for the Wi-Fi device parameters. Subclasses call checkPermissionGranted and then
 * findWifiManager before they read Wi-Fi state. Both methods first build the string they need with
 * decryptString, which writes its output into a one-slot array. They then pass that string to the
 * Application context or to the reference source. decryptString gets its helper methods by
 * reflection and uses decodeString for the name arguments of that lookup. All counters, key values
 * and the byte table live in the companion, so every subclass instance shares them.
 */
package atd.ab

import android.app.Application
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
import java.lang.reflect.Method

/**
 * Base for Wi-Fi device parameters: gives access to the WifiManager and to the permission check.
 */
abstract class ChallengeStatusReceiver(
    private val appContext: Application,
    private val referenceSource: getSDKReferenceNumber
) : getSDKAppID() {
    /**
     * Secondary constructor that builds the reference source from the Application via
     * getDeviceData, the same way the subclasses do.
     */
    constructor(application: Application) : this(
        application,
        getDeviceData(application)
    )

    /**
     * Looks up the WifiManager system service, or null when it is not available.
     */
    fun findWifiManager(): WifiManager? {
        val zero = 2 % 2
        // The shift and mask come from platform calls on fixed arguments. The decoded text is
        // interned before it is used as the system service name.
        val shift = -1 - TextUtils.lastIndexOf("", '0', 0)
        val mask = (TextUtils.indexOf("", "", 0, 0) + 41518).toChar()
        val out = arrayOfNulls<Any>(1)
        decryptString("", "", "\u0000\u0000\u0000\u0000", shift, mask, out)
        val systemService = appContext.getSystemService((out[0] as String).intern())
        // Any result that is not a WifiManager, null included, leads to the null return below.
        if (systemService is WifiManager) {
            // stateCounter is 1 and is never changed in this class, so next is 58 and parity is 0,
            // and the branch under it is not taken.
            val next = stateCounter + 57
            guardValue = next % 128
            val parity = next % 2
            if (parity != 0) {
                val trap = 89 / 0
            }
            return systemService
        }
        val next = stateCounter + 75
        guardValue = next % 128
        val parity = next % 2
        return null
    }

    /**
     * Checks the decoded string with [referenceSource].
     */
    protected fun checkPermissionGranted(): Boolean {
        // Returns whatever the reference source reports for the decoded string. Both branches
        // assign referenceNumber and decoded before they are read at the call below.
        val zero = 2 % 2
        // With stateCounter at 1, next is 90, so the else branch runs. The value after below is
        // 104, so the throw is skipped.
        val next = stateCounter + 89
        guardValue = next % 128
        val referenceNumber: getSDKReferenceNumber
        val decoded: Any?
        if (next % 2 != 0) {
            referenceNumber = referenceSource
            val shift = View.MeasureSpec.getSize(1)
            val mask = (1 % TextUtils.lastIndexOf("", 'w', 1)).toChar()
            val out = arrayOfNulls<Any>(1)
            decryptString("", "", "\u0000\u0000\u0000\u0000", shift, mask, out)
            decoded = out[0]
        } else {
            referenceNumber = referenceSource
            val shift = View.MeasureSpec.getSize(0)
            val mask = (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
            val out = arrayOfNulls<Any>(1)
            decryptString("", "", "\u0000\u0000\u0000\u0000", shift, mask, out)
            decoded = out[0]
        }
        // decryptString always stores a String in out[0] when it returns normally, so this cast
        // holds.
        val granted = referenceNumber.getSDKReferenceNumber((decoded as String).intern())
        val after = stateCounter + 103
        guardValue = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return granted
    }

    companion object {
        // 0xeb47764ef70290cf as a signed long
        private const val KEY_MASK: Long = -0x14b889b108fd6f31L

        /**
         * Byte table read by decodeString. The companion init sets it through initEncodedBytes
         * before any method can run.
         */
        private var encodedBytes: ByteArray? = null
        private var encodedOffset: Int = 0
        private var sequenceA: Int = 0
        private var sequenceB: Int = 0
        private var guardValue: Int = 0
        private var stateCounter: Int = 0
        /**
         * keyValue, tableSeed and xorMask are each combined with KEY_MASK in decryptString to form
         * the constant part of every output char.
         */
        private var keyValue: Long = 0L
        private var tableSeed: Int = 0
        private var xorMask: Char = '\u0000'

        init {
            initEncodedBytes()
            sequenceA = 0
            sequenceB = 1
            guardValue = 0
            stateCounter = 1
            keyValue = -1493094669926362929L
            tableSeed = -150826801
            xorMask = '\ue751'
        }

        /**
         * Decodes an obfuscated string and stores it in out[0].
         */
        private fun decryptString(
            key: String?,
            data: String?,
            table: String?,
            shift: Int,
            mask: Char,
            out: Array<Any?>
        ) {
            val zero = 2 % 2
            // A null table, data or key fails with NullPointerException at the !! checks below.
            // The work is done on copies: the first key char is xored with mask, and table index 2
            // is raised by shift. So the key needs at least one char and the table at least three.
            val tableChars: CharArray? = table?.toCharArray()
            val dataChars: CharArray? = data?.toCharArray()
            val keyChars: CharArray?
            if (key != null) {
                val next = sequenceA + 63
                sequenceB = next % 128
                if (next % 2 == 0) {
                    keyChars = key.toCharArray()
                    val trap = 3 / 0
                } else {
                    keyChars = key.toCharArray()
                }
            } else {
                keyChars = null
            }
            // state holds the loop index in AuthenticationRequestParameters. Its
            // getSDKReferenceNumber field is read back at each step after the reflected calls.
            val state = atd.ay.ChallengeResult()
            val keyLength = keyChars!!.size
            val keyCopy = CharArray(keyLength)
            val tableLength = tableChars!!.size
            val tableCopy = CharArray(tableLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + shift).toChar()
            val dataLength = dataChars!!.size
            val result = CharArray(dataLength)
            state.AuthenticationRequestParameters = 0
            // Produces one output char per data char. Each pass gets two indices from reflected
            // methods and updates state. It then mixes a key char with a table char, writes the
            // results back into both copies, and xors the new key char with the data char and the
            // constant terms.
            while (state.AuthenticationRequestParameters < dataLength) {
                val next = sequenceA + 59
                sequenceB = next % 128
                val parity = next % 2
                try {
                    // Each reflected Method is first requested by a fixed numeric id. Only when
                    // that returns null is it obtained from getSDKAppID, using computed arguments,
                    // a name from decodeString and the parameter types the method must accept.
                    var firstLookup: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(-2032591012)
                    if (firstLookup == null) {
                        firstLookup = atd.e.ChallengeResult.getSDKAppID(
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 14253).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 4710,
                            19 - (KeyEvent.getMaxKeyCode() shr 16),
                            1790873760,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    val firstIndex = (firstLookup as Method).invoke(null, state) as Int

                    var secondLookup: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(-1705618179)
                    if (secondLookup == null) {
                        val lookupChar = View.resolveSizeAndState(0, 0, 0).toChar()
                        val lookupOffset = ImageFormat.getBitsPerPixel(0) + 1023
                        val lookupLength = TextUtils.indexOf("", "") + 37
                        val zeroByte: Byte = 0
                        val sameByte: Byte = zeroByte
                        secondLookup = atd.e.ChallengeResult.getSDKAppID(
                            lookupChar,
                            lookupOffset,
                            lookupLength,
                            1982978817,
                            false,
                            decodeString(zeroByte.toShort(), sameByte.toInt(), sameByte),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    val secondIndex = (secondLookup as Method).invoke(null, state) as Int

                    // firstIndex picks the table char. secondIndex picks the key and table slots
                    // that are overwritten. The key char in keyProduct cycles through positions 0
                    // to 3 as the loop index advances, so the key copy needs four chars once the
                    // index reaches 3.
                    val keyProduct = keyCopy[state.AuthenticationRequestParameters % 4].code * 32718
                    val tableChar = tableCopy[firstIndex]
                    var updateLookup: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(1730843051)
                    if (updateLookup == null) {
                        val lookupChar = (2171 - ImageFormat.getBitsPerPixel(0)).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val lookupOffset = 2828 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                        val lookupLength = TextUtils.getOffsetBefore("", 0) + 18
                        val zeroByte: Byte = 0
                        val sameByte: Byte = zeroByte
                        updateLookup = atd.e.ChallengeResult.getSDKAppID(
                            lookupChar,
                            lookupOffset,
                            lookupLength,
                            -1957880233,
                            false,
                            decodeString(zeroByte.toShort(), sameByte.toInt(), (sameByte + 1).toByte()),
                            arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        )
                    }
                    (updateLookup as Method).invoke(null, state, keyProduct, tableChar.code)

                    val mixProduct = keyCopy[secondIndex].code * 32718
                    val mixChar = tableCopy[firstIndex]
                    var mixLookup: Any? = atd.e.ChallengeResult.getSDKReferenceNumber(-279291048)
                    if (mixLookup == null) {
                        val lookupChar = Drawable.resolveOpacity(0, 0).toChar()
                        val lookupOffset = Color.argb(0, 0, 0, 0) + 2578
                        val lookupLength = View.MeasureSpec.getMode(0) + 24
                        val zeroByte: Byte = 0
                        mixLookup = atd.e.ChallengeResult.getSDKAppID(
                            lookupChar,
                            lookupOffset,
                            lookupLength,
                            54383780,
                            false,
                            decodeString(zeroByte.toShort(), zeroByte.toInt(), encodedBytes!!.size.toByte()),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        )
                    }
                    val charValue = (mixLookup as Method).invoke(null, mixProduct, mixChar.code) as Char

                    tableCopy[secondIndex] = charValue
                    keyCopy[secondIndex] = state.getSDKReferenceNumber
                    val position = state.AuthenticationRequestParameters
                    val dataChar = dataChars[state.AuthenticationRequestParameters]
                    // The output char is the low 16 bits of an xor of five terms: the updated key
                    // char, the data char, and keyValue, tableSeed and xorMask each xored with
                    // KEY_MASK. The tableSeed term is first cut to an Int, and the xorMask term to
                    // a char.
                    result[position] = (keyCopy[secondIndex].code.toLong()
                            xor dataChar.code.toLong()
                            xor (keyValue xor KEY_MASK)
                            xor (tableSeed.toLong() xor KEY_MASK).toInt().toLong()
                            xor (xorMask.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                    state.AuthenticationRequestParameters++
                } catch (th: Throwable) {
                    // Method.invoke wraps any exception thrown by the target in
                    // InvocationTargetException. This rethrows the wrapped cause, or the throwable
                    // itself when it has none.
                    val cause: Throwable = th.cause ?: throw th
                    throw cause
                }
            }
            out[0] = String(result)
        }

        /**
         * Builds a string from the encoded byte table.
         */
        private fun decodeString(count: Short, offset: Int, base: Byte): String {
            // The array length is 1 - 2 * count. The first byte is base + 106, and each later byte
            // is the previous one minus the next source byte, read from index 4 - offset * 3
            // onward. With count 0, as in every call here, one byte is written and the method
            // returns before it reads source.
            var current = base + 106
            var readIndex = 3 - offset * 3
            val source = encodedBytes
            val doubled = count * 2
            val bytes = ByteArray(1 - doubled)
            val lastIndex = 0 - doubled
            var writeIndex = 0
            // When the table is null, the start value is replaced by lastIndex - readIndex.
            if (source == null) {
                current = -readIndex + lastIndex
            }
            while (true) {
                bytes[writeIndex] = current.toByte()
                readIndex++
                if (writeIndex == lastIndex) {
                    // Uses the String(byte[], hibyte) constructor, so each char is the byte's low
                    // eight bits under a zero high byte.
                    return java.lang.String(bytes, 0).toString()
                }
                val nextByte = source!![readIndex]
                writeIndex++
                current = -nextByte + current
            }
        }

        private fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            encodedOffset = 250
        }
    }

}
