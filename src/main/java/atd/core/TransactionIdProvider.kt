/*
 * Supplies the SDK transaction ID from a key-value store and reads a bundled asset through a
 * decrypting stream. loadTransactionId decodes a store key with decryptString and reads the stored
 * value. When nothing is stored, it falls back to createReferenceNumber, which encodes a random
 * UUID with IdCodec and writes it under a key decoded the same way; either value then goes through
 * IdCodec.decode. readAsset builds the asset, class and method names from stringBytes with
 * decodeAsciiString, opens the asset by reflection and wraps it with wrapStream. All tables, keys
 * and counters live in the companion and are set once by its init block before any instance method
 * can run.
 */
package atd.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import atd.codec.CharDecodeState
import atd.codec.DecodedInputStream
import atd.codec.DecryptingInputStream
import atd.storage.KeyValueStore
import atd.util.IdCodec
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.util.UUID

/**
 * Provides the SDK transaction ID, generating and storing a new one when none is stored yet,
 * and reads the bundled asset through a decrypting stream.
 *
 * @param context The context; only its application context is kept.
 * @param dataSource The store used to read and write the transaction ID.
 */
class TransactionIdProvider(
    context: Context,
    private val dataSource: KeyValueStore
) {
    /**
     * The application context outlives the caller's context, so holding it does not keep an
     * Activity alive; it serves both the asset lookup and the store calls.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Opens the bundled asset, decrypts it and returns its content as UTF-8 text.
     */
    fun readAsset(): String {
        val zero = 2 % 2
        val step = callCounterMirror + 27
        // Steps the shared counter; the modulo keeps it within 0..127.
        callCounter = step % 128
        val parity = step % 2
        val assets = appContext.assets
        val table = stringBytes
        // The name's start comes from position 10 of stringBytes, and its length is the negation
        // of the byte at position 16.
        val nameStart = table!![10]
        val nameLength = (-table[16]).toByte()
        val nameOut = arrayOfNulls<Any>(1)
        // Passing the same value as start and offset makes the running sum and the table cursor
        // begin from the same byte; the output is length + 4 characters long.
        decodeAsciiString(nameStart.toShort(), nameStart.toShort(), nameLength, nameOut)
        val assetName = nameOut[0] as String
        val nextStep = callCounterMirror + 25
        callCounter = nextStep % 128
        val nextParity = nextStep % 2
        // AssetManager.open(String) is looked up by reflection
        val stream: InputStream = try {
            val openArgs = arrayOf<Any?>(assetName)
            val classStart = table[10]
            // The class name's offset and length are built by OR-ing fixed bits into the start
            // byte, so all three come from the single table entry at position 10.
            val classOffset = (classStart.toInt() or 8).toByte()
            val classOut = arrayOfNulls<Any>(1)
            decodeAsciiString(
                classStart.toShort(),
                classOffset.toShort(),
                (classOffset.toInt() or 0x14).toByte(),
                classOut
            )
            // Class.forName uses the decoded name, so this call succeeds only if the table entries
            // decode to a loadable class name.
            val assetManagerClass = Class.forName(classOut[0] as String)
            val methodStart = table[33]
            val methodLength = table[10]
            val methodOut = arrayOfNulls<Any>(1)
            decodeAsciiString(
                methodStart.toShort(),
                (methodStart.toInt() or 0x26).toByte().toShort(),
                methodLength,
                methodOut
            )
            // Looks up a public one-String-argument method and invokes it on the context's
            // AssetManager; the cast requires it to return an InputStream.
            assetManagerClass.getMethod(methodOut[0] as String, String::class.java)
                .invoke(assets, *openArgs) as InputStream
        } catch (e: Throwable) {
            // Method.invoke wraps exceptions in InvocationTargetException, so rethrowing the cause
            // lets callers see the original failure, such as an IOException from the asset open.
            throw e.cause ?: e
        }
        // The key and length are fixed for ordinary inputs: combineMeasuredStates(0, 0) is 0,
        // giving key 1109390235, and any edge slop below 65536 shifted right by 16 is 0, giving
        // length 16.
        val decrypted = wrapStream(
            stream,
            1109390235 - View.combineMeasuredStates(0, 0),
            ((ViewConfiguration.getEdgeSlop() shr 16) + 16).toShort()
        )
        // use closes the reader, which closes the wrapped and original streams even when reading
        // throws.
        return decrypted.bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    /**
     * Returns the transaction ID, generating a new one if none is stored.
     *
     * @return The transaction ID.
     */
    fun loadTransactionId(): String {
        val zero = 2 % 2
        val step = callCounterMirror + 17
        callCounter = step % 128
        val parity = step % 2
        val store = dataSource
        val context = appContext
        // These evaluate to fixed arguments: Color.argb(0,0,0,0) is 0, giving base 185;
        // lastIndexOf on an empty string returns -1, giving rotation 27; resolveOpacity(0, 0)
        // returns 0, giving length 31.
        val base = Color.argb(0, 0, 0, 0) + 185
        val rotation = TextUtils.lastIndexOf("", '0', 0, 0) + 28
        val length = Drawable.resolveOpacity(0, 0) + 31
        val keyOut = arrayOfNulls<Any>(1)
        decryptString(base, "", true, rotation, length, keyOut)
        // The key is interned so equal keys share one String instance.
        var sdkTransactionID: String? = store.getString(context, (keyOut[0] as String).intern())
        // A null result means no ID has been stored yet; createReferenceNumber both stores a new
        // one and returns it.
        if (sdkTransactionID == null) {
            val check = callCounter + 9
            callCounterMirror = check % 128
            if (check % 2 == 0) {
                sdkTransactionID = createReferenceNumber()
                val trap = 39 / 0
            } else {
                sdkTransactionID = createReferenceNumber()
            }
        }
        // The store holds IDs in IdCodec-encoded form, and createReferenceNumber returns the
        // encoded form too, so both paths are decoded here.
        return IdCodec.decode(sdkTransactionID)
    }

    /**
     * Generates a new ID from a random UUID, stores it and returns it.
     *
     * @return The stored ID.
     */
    private fun createReferenceNumber(): String {
        val zero = 2 % 2
        val step = callCounter + 91
        callCounterMirror = step % 128
        val parity = step % 2
        // The random UUID is encoded before storage, which is why loadTransactionId decodes what
        // it reads.
        val referenceNumber: String? = IdCodec.encode(UUID.randomUUID().toString())
        val store = dataSource
        val context = appContext
        val maxVolume = AudioTrack.getMaxVolume()
        // The store key must match the one loadTransactionId reads. With a positive max volume the
        // sign term is 1, giving base 185; rotation is 26 - (-1) = 27; any scroll bar size below
        // 256 shifted right by 8 is 0, giving length 31.
        val base = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 184
        val rotation = 26 - TextUtils.lastIndexOf("", '0')
        val length = (ViewConfiguration.getScrollBarSize() shr 8) + 31
        val keyOut = arrayOfNulls<Any>(1)
        decryptString(base, "", true, rotation, length, keyOut)
        // Writing under the same key lets later loadTransactionId calls find this ID instead of
        // generating another.
        store.putString(context, (keyOut[0] as String).intern(), referenceNumber)
        val result = referenceNumber!!
        val nextStep = callCounterMirror + 33
        callCounter = nextStep % 128
        val nextParity = nextStep % 2
        return result
    }

    @Throws(IOException::class)
    private fun wrapStream(input: InputStream, keyNum: Int, length: Short): InputStream {
        val zero = 2 % 2
        val keys = IntArray(2)
        val seed = seedValue
        // The 64-bit seed is split into halves, each XOR-ed with keyNum. For example, seed
        // 0x0000000100000002 and keyNum 3 give keys [2, 1].
        keys[0] = (seed ushr 32).toInt() xor keyNum
        keys[1] = keyNum xor seed.toInt()
        // The decrypting stream also takes keyStart, keyBytes and keyRounds from the companion, so
        // initStreamKeys must have run first, as the companion init block guarantees.
        val wrapped = DecodedInputStream(
            DecryptingInputStream(input, keys, keyStart, keyBytes, length, keyRounds)
        )
        val step = callCounterMirror + 83
        callCounter = step % 128
        val parity = step % 2
        return wrapped
    }

    companion object {
        /**
         * Table of deltas read by decodeMethodName.
         */
        private var decodeField: ByteArray? = null
        private var decodeFieldSeed = 0
        private var keyStart = 0
        /**
         * Table of deltas read by decodeAsciiString and indexed directly in readAsset.
         */
        private var stringBytes: ByteArray? = null
        private var stringBytesSeed = 0
        private lateinit var keyBytes: ByteArray
        /**
         * Passed with every character to the cached per-character method in decryptString.
         */
        private var charKey = 0
        /**
         * Split into its high and low 32 bits by wrapStream.
         */
        private var seedValue: Long = 0
        private var keyRounds = 0
        private var decodeCounter = 0
        private var decodeCounterMirror = 0
        private var initCounter = 0
        private var initCounterMirror = 0
        /**
         * Shared counters stepped by most methods, always kept modulo 128.
         */
        private var callCounter = 0
        private var callCounterMirror = 0

        /**
         * The counters are reset before initStreamKeys reads callCounter. With callCounter at 0,
         * its check is 0 + 51 = 51, which is odd, so it returns normally.
         */
        init {
            initDecodeField()
            decodeCounter = 0
            decodeCounterMirror = 1
            initCounter = 0
            initCounterMirror = 1
            callCounter = 0
            callCounterMirror = 1
            initStringBytes()
            initCharKey()
            initStreamKeys()
            View.MeasureSpec.getMode(0)
            Drawable.resolveOpacity(0, 0)
            View.MeasureSpec.makeMeasureSpec(0, 0)
            // initCounter is 0 here, so step is 87, which is odd, and the branch below is not
            // entered.
            val step = initCounter + 87
            initCounterMirror = step % 128
            if (step % 2 == 0) {
                val trap = 17 / 0
            }
        }

        /**
         * Decodes an obfuscated string and puts the result into out[0].
         */
        private fun decryptString(
            base: Int,
            encoded: String?,
            reverseOutput: Boolean,
            rotation: Int,
            length: Int,
            out: Array<Any?>
        ) {
            val zero = 2 % 2
            val step = decodeCounterMirror + 49
            var next = step % 128
            decodeCounter = next
            val parity = step % 2
            val source: CharArray?
            if (encoded != null) {
                next += 31
                decodeCounterMirror = next % 128
                if (next % 2 == 0) {
                    source = encoded.toCharArray()
                    val trap = 68 / 0
                } else {
                    source = encoded.toCharArray()
                }
            } else {
                source = null
            }
            val state = CharDecodeState()
            // destination is filled per character, then optionally rotated and reversed before
            // being turned into the result.
            var destination = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source!![state.index]
                // Each source character is first shifted by base; for example, base 185 and a char
                // code of 10 give 195 before the cached method transforms it with charKey.
                destination[state.index] = (base + state.current.code).toChar()
                val position = state.index
                val encodedChar = destination[position]
                val key = charKey
                val decodedChar: Char = try {
                    val args = arrayOf<Any?>(encodedChar.code, key)
                    // The per-character method is looked up by id and loaded only on a cache miss,
                    // so the load arguments matter only for the first call.
                    var method: Any? = MethodCache.find(2012118797)
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        // elapsedRealtime is positive on a running device, so the sign term is 1
                        // and the id is 33033; normalizeMetaState(0) is 0, giving offset 749, and
                        // the fading edge length shifted right by 16 is 0 for small values, giving
                        // size 31.
                        val id = (33034 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                        val offset = 749 - KeyEvent.normalizeMetaState(0)
                        val size = 31 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        val first: Byte = -1
                        // first is -1 and second is 0, so decodeMethodName gets count 0 and
                        // produces a one-byte name.
                        val second = (first + 1).toByte()
                        method = MethodCache.load(
                            id, offset, size, -1685458703, false,
                            decodeMethodName(first.toInt(), second.toInt(), second.toInt()),
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                destination[position] = decodedChar
                // advances state.index
                try {
                    // The loop ends only because this call advances state.index, so skipping or
                    // failing it would stop progress.
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = MethodCache.find(-1226189099)
                    if (method == null) {
                        // getTrimmedLength("") and Color.red(0) are 0, and indexOf on an empty
                        // string is -1, giving id 14615, offset 1948 and size 24.
                        val id = (TextUtils.getTrimmedLength("") + 14615).toChar()
                        val offset = 1948 - Color.red(0)
                        val size = 23 - TextUtils.indexOf("", '0', 0)
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        method = MethodCache.load(
                            id, offset, size, 1519278377, false,
                            decodeMethodName(first.toInt(), second.toInt(), (second + 1).toByte().toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This rotates left by rotation. For example, "abcde" with rotation 2 becomes "cdeab".
            // rotation must not exceed length, or the copy bounds go negative.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(destination, 0, copy, 0, length)
                System.arraycopy(copy, 0, destination, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, destination, 0, length - state.rotation)
            }
            if (reverseOutput) {
                val reverseStep = decodeCounter + 65
                decodeCounterMirror = reverseStep % 128
                val reverseParity = reverseStep % 2
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    // Fills reversed from the end of destination, so index 0 receives the last
                    // character.
                    reversed[state.index] = destination[length - state.index - 1]
                    // advances state.index
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = MethodCache.find(-1226189099)
                        if (method == null) {
                            // resolveSizeAndState(0,0,0) is 0, axisFromString("") is -1, and the
                            // pressed-state duration shifted right by 16 is 0, so id, offset and
                            // size equal the forward loop's 14615, 1948 and 24 for the same cached
                            // method.
                            val id = (14615 - View.resolveSizeAndState(0, 0, 0)).toChar()
                            val offset = MotionEvent.axisFromString("") + 1949
                            val size = 24 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            method = MethodCache.load(
                                id, offset, size, 1519278377, false,
                                decodeMethodName(first.toInt(), second.toInt(), (second + 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                destination = reversed
            }
            out[0] = String(destination)
        }

        /**
         * Builds a string from the running sums of [stringBytes] and puts it into out[0].
         */
        private fun decodeAsciiString(start: Short, offset: Short, length: Byte, out: Array<Any?>) {
            // The first byte is start * 14 + 97, and each later byte adds table[position] - 1. For
            // example, start 0 gives 97, and a table byte of 3 makes the next one 99.
            var value = start * 14 + 97
            var position = offset + 4
            val table = stringBytes
            // The output has length + 4 bytes, and last is the index that ends the loop.
            val bytes = ByteArray(length + 4)
            val last = length + 3
            var index: Int
            if (table == null) {
                val shifted = last + position
                position++
                value = shifted - 1
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // toByte keeps only the low 8 bits of the running sum, and ISO-8859-1 maps each
                // byte to exactly one character.
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val delta = table!![position]
                index++
                position++
                value = value + delta - 1
            }
        }

        /**
         * Builds a method name from the running sums of [decodeField].
         */
        private fun decodeMethodName(start: Int, count: Int, offset: Int): String {
            // The name has count * 3 + 1 bytes, and the first is 100 - offset; each later byte
            // adds the next table entry, starting at index start + 5.
            val size = count * 3 + 1
            val table = decodeField
            var position = start + 4
            var value = 100 - offset
            val bytes = ByteArray(size)
            var index: Int
            if (table == null) {
                value = position + size
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val nextIndex = index + 1
                // Writes the current sum before checking for the end, so a size of 1 returns only
                // the first value without reading the table.
                bytes[index] = value.toByte()
                if (nextIndex == size) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                value += table!![position]
                index = nextIndex
            }
        }

        private fun initStringBytes() {
            stringBytes = byteArrayOf()
            stringBytesSeed = 134
        }

        private fun initCharKey() {
            charKey = 1117686786
        }

        private fun initStreamKeys() {
            val zero = 2 % 2
            val counter = callCounter
            val step = counter + 25
            callCounterMirror = step % 128
            val parity = step % 2
            // These seed and key values feed only wrapStream's stream decryption.
            seedValue = -887895881554023096L
            keyStart = 1718660424
            keyRounds = 3
            // keyBytes is lateinit, so reading it before this line would throw; the init block
            // sets it before any instance method can call wrapStream.
            keyBytes = byteArrayOf()
            val check = counter + 51
            callCounterMirror = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun initDecodeField() {
            // This runs first in the init block, before the counters are reset.
            decodeField = byteArrayOf()
            decodeFieldSeed = 11
        }
    }
}
