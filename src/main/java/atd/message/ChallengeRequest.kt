/*
 * Builds the challenge-request message on top of Message: an instance holds an optional challenge
 * payload, an optional SecureString entry and a map of MessageExtension objects keyed by strings
 * decoded at runtime. The constructor stores the payload and entry and, when isProtocolVersion
 * reports V2_2_0, adds one extension built by createExtension and putChallengeData. toJson starts
 * from the base message JSON, then merges or flags the payload depending on its type and the
 * version, adds the entry's dispatched value, and appends an array of extensions when the map is
 * not empty. clear calls the base clear first, then releases the payload, the entry and each
 * extension. Key strings come from decodeString, decodeChars and decodeFromKey in the companion,
 * which call helpers fetched through MethodCache and share static counters with every instance
 * method.
 */
package atd.message

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.challenge.ChallengeData
import atd.challenge.ExtensionChallengeData
import atd.core.MethodCache
import atd.core.ProtocolVersion
import atd.decoder.CharDecodeState
import atd.decoder.StringDecodeState
import atd.fields.FieldName
import atd.json.JsonMerger
import atd.security.JsonCleaner
import atd.security.SecureString
import atd.transaction.TransactionContext
import atd.types.MessageType
import java.lang.reflect.Method
import java.util.Random
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Message subtype created with MessageType.CHALLENGE_REQUEST; its JSON form adds payload, entry
 * and extension fields to what super.toJson returns.
 */
public class ChallengeRequest : Message {

    /**
     * Mutable only so that clear can drop it; when it holds an ExtensionChallengeData, both toJson
     * and the constructor's extension take a different path.
     */
    private var payload: ChallengeData<*>?

    private val whitelistingDataEntry: SecureString?

    private val messageExtensions: MutableMap<String, MessageExtension> = mutableMapOf()

    /**
     * Returns the field as it stands, so it is null after the short constructor and after clear.
     */
    public fun getPayload(): ChallengeData<*>? {
        val counter = flowState
        val step = counter + 57
        flowStateAlt = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val current = this.payload
        val next = counter + 33
        flowStateAlt = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return current
    }

    /**
     * Fixed answer marking this message as a request; the counter arithmetic before it only
     * updates shared companion state.
     */
    override fun isRequest(): Boolean {
        val step = flowState + 17
        val next = step % 128
        flowStateAlt = next
        val after = next + 5
        flowState = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return true
    }

    @Throws(JSONException::class)
    public override fun toJson(): JSONObject {
        // The base JSON is the starting object; every later field is added to it, or to the object
        // that a merge returns.
        var result: JSONObject = super.toJson()

        var whitelistingValue: String? = null
        val currentPayload: ChallengeData<*>? = this.payload
        // A null payload adds nothing, and the method goes straight to the entry field.
        if (currentPayload != null) {
            val step = flowState + 89
            var next = step % 128
            flowStateAlt = next
            val merged: JSONObject
            // Extension data is not merged under V2_1_0 or V2_2_0; under V2_2_0 its fields reach
            // the output through the extension that the constructor builds instead.
            if (currentPayload is ExtensionChallengeData) {
                next += 103
                flowState = next % 128
                if (next % 2 != 0) {
                    this.isProtocolVersion(ProtocolVersion.V2_1_0)
                    throw NullPointerException()
                }
                // Under any version other than these two, extension data is treated like any other
                // payload and merged.
                if (!this.isProtocolVersion(ProtocolVersion.V2_1_0) && !this.isProtocolVersion(ProtocolVersion.V2_2_0)) {

                    val payloadJson: JSONObject = currentPayload.toJson()
                    // The merge result becomes the new result at the assignment after the
                    // branches; both inputs are passed to JsonCleaner.clean only after the merge
                    // has been made.
                    merged = JsonMerger.merge(result, payloadJson)

                    JsonCleaner.clean(result)
                    JsonCleaner.clean(payloadJson)
                } else {

                    // MeasureSpec.getSize(0) masks off the mode bits of 0 and so yields 0; that is
                    // the decode offset used here.
                    val size = View.MeasureSpec.getSize(0)
                    val out = arrayOfNulls<Any>(1)
                    decodeString("", size, out)
                    val flagKey: String = (out[0] as String).intern()
                    // JSONObject.put returns the same object, so under these versions merged is
                    // result itself with one extra key set to
                    // ExtensionChallengeData.extensionFlag.
                    merged = result.put(flagKey, ExtensionChallengeData.extensionFlag)
                }
            } else {
                // Ordinary payloads always merge, whatever the version.
                val payloadJson: JSONObject = currentPayload.toJson()
                merged = JsonMerger.merge(result, payloadJson)

                JsonCleaner.clean(result)
                JsonCleaner.clean(payloadJson)
            }
            result = merged
        }
        // The key is fetched even when no entry exists; putOpt below then decides whether it is
        // written.
        val whitelistingKey: String = FieldName.WHITELISTING_DATA_ENTRY.key()

        val whitelisting: SecureString? = this.whitelistingDataEntry
        if (whitelisting != null) {
            val args: Array<Any?> = arrayOf(whitelisting)
            val uptime: Int = SystemClock.uptimeMillis().toInt()
            val randomValue: Int = Random().nextInt()
            val cpuTime: Int = Process.getElapsedCpuTime().toInt()
            // The entry's string form comes from SecureString.dispatch with the same selector pair
            // that isProtocolVersion uses to read the message version; the time, random, thread
            // and CPU values differ on each call.
            whitelistingValue = SecureString.dispatch(randomValue, Thread.currentThread().id.toInt(), cpuTime, 1941201659, args, uptime, -1941201656) as String?
        }
        // JSONObject.putOpt does nothing when the value is null, so a message built without an
        // entry has no such key.
        result.putOpt(whitelistingKey, whitelistingValue)

        val extensions: JSONArray = JSONArray()

        // mutableMapOf keeps insertion order, so extensions appear in the array in the order they
        // were added.
        for ((_, value: MessageExtension) in this.messageExtensions) {
            val extensionJson: JSONObject = value.toJson()
            extensions.put(extensionJson)
        }
        // The extension field is written only when at least one extension exists, so an empty
        // array never appears in the output.
        if (0 != extensions.length()) {
            val step = flowState + 57
            flowStateAlt = step % 128
            val extensionKey: String = FieldName.MESSAGE_EXTENSION.key()
            result.put(extensionKey, extensions)
        }
        return result
    }

    /**
     * The base clear runs first; then payload, entry and extensions are released in that order.
     */
    public override fun clear() {
        val step = flowStateAlt + 75
        flowState = step % 128
        if (step % 2 != 0) {
            super.clear()
            throw ArithmeticException("/ by zero")
        }
        super.clear()

        val currentPayload: ChallengeData<*>? = this.payload
        if (currentPayload != null) {
            val next = flowStateAlt + 5
            flowState = next % 128
            // The payload is cleared before the reference is dropped, so its own contents are
            // released too.
            currentPayload.clear()
        }

        // After this, getPayload returns null and toJson skips the payload section.
        this.payload = null

        // The entry field is a val and is not nulled, so every later clear passes the same
        // SecureString to dispatch again.
        val whitelisting: SecureString? = this.whitelistingDataEntry
        if (whitelisting != null) {
            val next = flowState + 121
            flowStateAlt = next % 128
            if (next % 2 == 0) {
                val args: Array<Any?> = arrayOf(whitelisting)
                val pid: Int = Process.myPid()
                val uptime: Int = SystemClock.uptimeMillis().toInt()
                val cpuTime: Int = Process.getElapsedCpuTime().toInt()
                SecureString.dispatch(uptime, SystemClock.uptimeMillis().toInt(), cpuTime, 1086638616, args, pid, -1086638615)
                throw NullPointerException()
            }
            val args: Array<Any?> = arrayOf(whitelisting)
            val pid: Int = Process.myPid()
            val uptime: Int = SystemClock.uptimeMillis().toInt()
            val cpuTime: Int = Process.getElapsedCpuTime().toInt()
            // This dispatch uses a selector pair different from the one in toJson, so it runs a
            // different SecureString operation on the entry.
            SecureString.dispatch(uptime, SystemClock.uptimeMillis().toInt(), cpuTime, 1086638616, args, pid, -1086638615)
        }
        for ((_, value: MessageExtension) in this.messageExtensions) {
            value.clear()
        }
        // Emptying the map after clearing each extension means a later toJson writes no extension
        // array.
        this.messageExtensions.clear()
    }

    /**
     * Short form for messages without payload or entry; it passes null for both, so under V2_2_0
     * the extension is built without challenge data.
     */
    @Throws(JSONException::class)
    public constructor(
        @org.jetbrains.annotations.NotNull data: TransactionContext,
        @org.jetbrains.annotations.Nullable secondaryId: String?,
        @org.jetbrains.annotations.NotNull primaryId: String
    ) : this(data, secondaryId, primaryId, null as ChallengeData<*>?, null as SecureString?)

    /**
     * primaryId is always wrapped in a SecureString; secondaryId is wrapped only when it is
     * non-null and otherwise reaches the base class as null.
     */
    @Throws(JSONException::class)
    public constructor(
        @org.jetbrains.annotations.NotNull data: TransactionContext,
        @org.jetbrains.annotations.Nullable secondaryId: String?,
        @org.jetbrains.annotations.NotNull primaryId: String,
        @org.jetbrains.annotations.Nullable payload: ChallengeData<*>?,
        @org.jetbrains.annotations.Nullable whitelistingDataEntry: SecureString?
    ) : super(MessageType.CHALLENGE_REQUEST, data, SecureString(primaryId), if (secondaryId != null) SecureString(secondaryId) else null) {

        // Both fields must be set before the version check, because createExtension reads
        // this.payload.
        this.payload = payload
        this.whitelistingDataEntry = whitelistingDataEntry

        // isProtocolVersion reads messageVersion from the base class, which the super call has
        // already set up.
        if (this.isProtocolVersion(ProtocolVersion.V2_2_0)) {

            val offset = TextUtils.lastIndexOf("", '0') + 1
            val out = arrayOfNulls<Any>(1)
            decodeString("", offset, out)
            val extensionKey: String = (out[0] as String).intern()

            // The safe cast yields null for any payload that is not ExtensionChallengeData, so
            // putChallengeData then writes only its first fixed pair.
            val extension: MessageExtension = this.createExtension(this.payload as? ExtensionChallengeData)
            this.messageExtensions[extensionKey] = extension
        }
    }

    /**
     * Builds the single extension: a name from decodeChars, an id from decodeString, and a data
     * object holding a version value and a nested challenge-data object.
     */
    @Throws(JSONException::class)
    private fun createExtension(@org.jetbrains.annotations.Nullable challengeData: ExtensionChallengeData?): MessageExtension {

        val start = Process.getGidForName("") + 1
        val mask = TextUtils.getOffsetBefore("", 0).toChar()
        val pointLength = PointF.length(0.0f, 0.0f)
        // PointF.length(0, 0) is 0, so the sign term is 0 and count is 8 decoded characters.
        val count = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 8
        val nameOut = arrayOfNulls<Any>(1)
        decodeChars(start, mask, count, nameOut)
        val extensionName: String = (nameOut[0] as String).intern()

        val idOffset = TextUtils.indexOf("", "", 0, 0)
        val idOut = arrayOfNulls<Any>(1)
        decodeString("", idOffset, idOut)
        val extensionId: String = (idOut[0] as String).intern()

        // buildJsonObject returns an immutable kotlinx JsonObject; this is the only place the
        // extension data gets its fields.
        val extensionData: JsonObject = buildJsonObject {
            val versionKey: String = FieldName.MESSAGE_EXTENSION_VERSION.key()
            val versionOffset = -1 - Process.getGidForName("")
            val versionOut = arrayOfNulls<Any>(1)
            decodeString("", versionOffset, versionOut)
            put(versionKey, (versionOut[0] as String).intern())

            val challengeDataKey: String = FieldName.MESSAGE_EXTENSION_CHALLENGE_DATA.key()
            // Inside putJsonObject, this is the nested builder, so putChallengeData writes into
            // the challenge-data object and not the outer one.
            putJsonObject(challengeDataKey) { putChallengeData(challengeData, this) }
        }

        val extension: MessageExtension = MessageExtension(extensionName, extensionId, extensionData)
        val step = flowState + 107
        flowStateAlt = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return extension
    }

    /**
     * Writes one decoded key and value pair whatever the input, then data() under a decoded key,
     * then extraData only when present.
     */
    private fun putChallengeData(@org.jetbrains.annotations.Nullable challengeData: ExtensionChallengeData?, @org.jetbrains.annotations.NotNull builder: JsonObjectBuilder) {

        val step = flowState + 63
        flowStateAlt = step % 128
        val trimmedLength = TextUtils.getTrimmedLength("")
        val keyOut = arrayOfNulls<Any>(1)
        decodeString("", trimmedLength, keyOut)
        val firstKey: String = (keyOut[0] as String).intern()
        val mode: Int
        // Both branches give the same offset: MeasureSpec.getMode keeps only the top two bits, and
        // these are 0 for both 1 and 0.
        if (step % 2 == 0) {
            mode = View.MeasureSpec.getMode(1)
        } else {
            mode = View.MeasureSpec.getMode(0)
        }
        val valueOut = arrayOfNulls<Any>(1)
        decodeString("", mode, valueOut)
        builder.put(firstKey, (valueOut[0] as String).intern())

        // A null input stops after the fixed pair, so extensions built without challenge data
        // still carry that one field.
        if (challengeData == null) {
            return
        }
        val next = flowStateAlt + 89
        flowState = next % 128
        val deadChar: Int
        if (next % 2 != 0) {
            deadChar = KeyEvent.getDeadChar(1, 1)
        } else {
            deadChar = KeyEvent.getDeadChar(0, 0)
        }
        val dataOut = arrayOfNulls<Any>(1)
        decodeString("", deadChar, dataOut)
        // data() is always written once challengeData is non-null.
        builder.put((dataOut[0] as String).intern(), challengeData.data())

        // A null extraData returns early and leaves that field out of the object.
        val extraData: String = challengeData.extraData() ?: return
        // Color.green(0) extracts bits 8 to 15 of 0, giving offset 0.
        val green = Color.green(0)
        val extraOut = arrayOfNulls<Any>(1)
        decodeString("", green, extraOut)
        builder.put((extraOut[0] as String).intern(), extraData)
    }

    /**
     * Compares the version's name with the message version string, which SecureString.dispatch
     * produces from messageVersion() using the same selector pair as toJson's entry read.
     */
    private fun isProtocolVersion(number: ProtocolVersion): Boolean {
        val step = flowStateAlt + 3
        flowState = step % 128
        val parity = step % 2

        val version: String = number.versionName()

        if (parity == 0) {
            val args: Array<Any?> = arrayOf(messageVersion())
            val uptime: Int = SystemClock.uptimeMillis().toInt()
            val randomValue: Int = Random().nextInt()
            val cpuTime: Int = Process.getElapsedCpuTime().toInt()
            // Equality here uses String content, and a null dispatch result compares as not equal.
            val matches = version == SecureString.dispatch(randomValue, Thread.currentThread().id.toInt(), cpuTime, 1941201659, args, uptime, -1941201656) as String?
            val next = flowState + 73
            flowStateAlt = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return matches
        }
        val args: Array<Any?> = arrayOf(messageVersion())
        val uptime: Int = SystemClock.uptimeMillis().toInt()
        val randomValue: Int = Random().nextInt()
        val cpuTime: Int = Process.getElapsedCpuTime().toInt()
        version == SecureString.dispatch(randomValue, Thread.currentThread().id.toInt(), cpuTime, 1941201659, args, uptime, -1941201656) as String?
        throw NullPointerException()
    }

    /**
     * Companion state lives once per class, so every instance and every thread reads and writes
     * the same counters and tables.
     */
    private companion object {

        // Counters advanced on each call; some parities lead to a throwing path.
        private var flowIndexA: Int = 0

        private var flowIndexB: Int = 1

        /**
         * flowState and flowStateAlt are stepped by instance methods; flowIndexA and flowIndexB
         * are stepped by the decode helpers.
         */
        private var flowState: Int = 0

        private var flowStateAlt: Int = 1

        /**
         * Mixed into the StringDecodeState.prepare call and passed on each character decode in
         * decodeString.
         */
        private var key: Long = -6635223980866342650L

        /**
         * Passed as the third argument to the second per-character helper in decodeChars.
         */
        private var keyOffset: Long = 6413899725540019247L

        /**
         * Source table for decodeFromKey; decodeString also derives a base byte from its size.
         */
        private var keyTableA: ByteArray = byteArrayOf()

        /**
         * Masked with 1, 3 or 7 to form decodeFromKey base bytes; with 127 these give 1, 3 and 7,
         * and because each length byte is the base minus the same mask, the length byte is 0.
         */
        private var nameSeed: Int = 127

        /**
         * Encoded characters that decodeChars reads from, starting at start.
         */
        private var charTable: CharArray = charArrayOf()

        // Decodes `count` characters of charTable into out[0] using reflectively loaded helpers.
        private fun decodeChars(start: Int, mask: Char, count: Int, out: Array<Any?>) {
            // state.index drives both loops, but neither loop body changes it; each step relies on
            // the helper loaded for id 1029820167, which receives state, to move the index
            // forward.
            val state = CharDecodeState()
            val values = LongArray(count)
            state.index = 0
            while (state.index < count) {
                val step = flowIndexB + 1
                flowIndexA = step % 128
                val position = state.index
                // The counter parity chooses between two branches that build the same three helper
                // calls from different zero-valued expressions.
                if (step % 2 != 0) {
                    val encoded = charTable[start * position]
                    val code: Long = try {
                        // Each helper is looked up by id with MethodCache.find and loaded with
                        // MethodCache.load only when find returns null; load gets a name from
                        // decodeFromKey and the parameter types.
                        var method = MethodCache.find(1454040975)
                        if (method == null) {
                            val friction = ViewConfiguration.getScrollFriction()
                            val tag = (1 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)).toChar()
                            val from = View.MeasureSpec.getMode(0) + 2310
                            val span = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 28
                            val baseByte = (nameSeed and 1).toByte()
                            val lengthByte = (baseByte - 1).toByte()
                            method = MethodCache.load(tag, from, span, -1160943501, false,
                                decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                        }
                        (method as Method).invoke(null, encoded.code) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps a helper's exception in InvocationTargetException,
                        // so rethrowing the cause surfaces the helper's own exception.
                        throw e.cause ?: e
                    }
                    // The second helper takes the first helper's code, the position, keyOffset and
                    // the mask character, and its result is the value stored for this position.
                    val decoded: Long = try {
                        var method = MethodCache.find(-1845368192)
                        if (method == null) {
                            val tag = (46737 - View.MeasureSpec.getMode(0)).toChar()
                            val complex = TypedValue.complexToFloat(0)
                            val from = 1851 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1)
                            val span = View.MeasureSpec.getSize(0) + 24
                            val baseByte: Byte = 0
                            val lengthByte: Byte = baseByte
                            method = MethodCache.load(tag, from, span, 2120639868, false,
                                decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                        }
                        (method as Method).invoke(null, code, position.toLong(), keyOffset, mask.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Values are kept as longs and turned into characters only in the second pass.
                    values[position] = decoded
                    try {
                        var method = MethodCache.find(1029820167)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val tag = (25007 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val from = 1527 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                            val span = 20 - Color.argb(0, 0, 0, 0)
                            val baseByte = (nameSeed and 3).toByte()
                            val lengthByte = (baseByte - 3).toByte()
                            method = MethodCache.load(tag, from, span, -788119301, false,
                                decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val encoded = charTable[start + position]
                    val code: Long = try {
                        var method = MethodCache.find(1454040975)
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val tag = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
                            val from = 2310 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            val span = 28 - KeyEvent.normalizeMetaState(0)
                            val baseByte = (nameSeed and 1).toByte()
                            val lengthByte = (baseByte - 1).toByte()
                            method = MethodCache.load(tag, from, span, -1160943501, false,
                                decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                        }
                        (method as Method).invoke(null, encoded.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val decoded: Long = try {
                        var method = MethodCache.find(-1845368192)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val tag = (46738 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
                            val from = 1851 - TextUtils.getOffsetBefore("", 0)
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val span = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 24
                            val baseByte: Byte = 0
                            val lengthByte: Byte = baseByte
                            method = MethodCache.load(tag, from, span, 2120639868, false,
                                decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                        }
                        (method as Method).invoke(null, code, position.toLong(), keyOffset, mask.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[position] = decoded
                    try {
                        var method = MethodCache.find(1029820167)
                        if (method == null) {
                            val tag = (25005 - TextUtils.indexOf("", '0')).toChar()
                            val from = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1526
                            val span = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 20
                            val baseByte = (nameSeed and 3).toByte()
                            val lengthByte = (baseByte - 3).toByte()
                            method = MethodCache.load(tag, from, span, -788119301, false,
                                decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The second pass narrows each long to a char, which keeps its low 16 bits, and again
            // relies on the helper to advance state.index.
            val chars = CharArray(count)
            state.index = 0
            while (state.index < count) {
                val step = flowIndexB + 61
                flowIndexA = step % 128
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    var method = MethodCache.find(1029820167)
                    if (method == null) {
                        val tag = (MotionEvent.axisFromString("") + 25007).toChar()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val from = 1526 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                        val span = 19 - Process.getGidForName("")
                        val baseByte = (nameSeed and 3).toByte()
                        val lengthByte = (baseByte - 3).toByte()
                        method = MethodCache.load(tag, from, span, -788119301, false,
                            decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The whole result is handed back through out[0], the same out-parameter style that
            // decodeString uses.
            out[0] = String(chars)
        }

        // Builds a method name from keyTableA for the reflective lookups.
        private fun decodeFromKey(base: Short, lengthCode: Short, startIndex: Int): String {
            // Builds count bytes, where count is lengthCode times 3 plus 1; each byte after the
            // first subtracts the next table entry from the running value.
            val table: ByteArray? = keyTableA
            // tableIndex is incremented before any read, so with startIndex -1 the first table
            // entry used is index 4.
            var tableIndex = startIndex + 4
            // With lengthCode 0, count is 1: the loop writes only base + 108 and returns without
            // reading the table.
            val count = lengthCode * 3 + 1
            var value = base + 108
            val bytes = ByteArray(count)
            var written: Int
            if (table == null) {
                value += -count
                written = 0
            } else {
                written = 0
            }
            while (true) {
                tableIndex++
                val next = written + 1
                bytes[written] = value.toByte()
                if (next == count) {
                    // The deprecated java.lang.String(byte[], hibyte) constructor with hibyte 0
                    // turns each byte into a char from 0 to 255.
                    return java.lang.String(bytes, 0).toString()
                }
                value += -table!![tableIndex]
                written = next
            }
        }

        // Decodes an obfuscated string into out[0] using reflectively loaded helpers.
        private fun decodeString(source: String?, offset: Int, out: Array<Any?>) {
            val sourceChars: CharArray?
            if (source != null) {
                // flowIndexB is updated only when source is non-null.
                val step = flowIndexA + 61
                flowIndexB = step % 128
                sourceChars = source.toCharArray()
            } else {
                sourceChars = null
            }
            val localHandler = StringDecodeState()
            val workChars = StringDecodeState.prepare(key xor 0xa6d4710feb36e2eeuL.toLong(), sourceChars, offset)
            localHandler.index = 4
            // As in decodeChars, the loop body does not advance localHandler.index; the helper
            // loaded for id 1871846875 does that.
            while (localHandler.index < workChars.size) {
                val step = flowIndexB + 115
                flowIndexA = step % 128
                localHandler.offset = localHandler.index - 4
                val position = localHandler.index
                // Only indexes from 4 upward are rewritten, so the mask characters at index % 4
                // keep their prepared values for the whole loop; at index 6, for example, the
                // character is XORed with workChars[2].
                val mixed = (workChars[localHandler.index].code xor workChars[localHandler.index % 4].code).toLong()
                // The shift passed on is the position in the output, which is index minus 4.
                val shift = localHandler.offset.toLong()
                val currentKey = key
                val decoded: Char = try {
                    var method = MethodCache.find(1062840620)
                    if (method == null) {
                        val tag = (Process.getGidForName("") + 1485).toChar()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val from = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 2114
                        val span = KeyEvent.getModifierMetaStateMask().toByte() + 19
                        val baseByte = (nameSeed and 7).toByte()
                        val lengthByte: Byte = 0
                        method = MethodCache.load(tag, from, span, -750901552, false,
                            decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                            arrayOf<Class<*>>(Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!))
                    }
                    (method as Method).invoke(null, mixed, shift, currentKey) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                workChars[position] = decoded
                try {
                    var method = MethodCache.find(1871846875)
                    if (method == null) {
                        val tag = ((ViewConfiguration.getLongPressTimeout() shr 16) + 6290).toChar()
                        val from = View.MeasureSpec.getMode(0) + 890
                        val span = Color.green(0) + 23
                        // The base byte comes from the size of keyTableA, and the length byte is
                        // that size minus 4.
                        val baseByte = keyTableA.size.toByte()
                        val lengthByte = (baseByte - 4).toByte()
                        method = MethodCache.load(tag, from, span, -2081058265, false,
                            decodeFromKey(baseByte.toShort(), lengthByte.toShort(), (lengthByte - 1).toByte().toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, localHandler, localHandler)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Skips the four mask characters, so the returned string is four characters shorter
            // than the prepared array.
            out[0] = String(workChars, 4, workChars.size - 4)
        }
    }
}
