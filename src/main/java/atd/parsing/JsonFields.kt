/*
 * Reads typed values out of a kotlinx JsonObject and reports each one as a FieldResult: either
 * Success with the value, or Failure carrying a FieldError, the MessageField and a FieldException
 * built from an ErrorCode and a message. Each public reader first asks a private lookup to sort
 * the key's value into FieldLookup Found, Missing, Empty or InvalidFormat, then maps that outcome
 * to a result. The boolean, UUID, optional-object and emptiness paths reach their readers through
 * dispatch, which picks a branch from its integer arguments. Failure messages are built at run
 * time by decodeXorString or decodeGridString, whose per-character steps are Methods fetched from
 * MethodCache, loaded on a cache miss and invoked reflectively with a shared XorState or
 * GridState. The file-level counters and seeds are shared by most of these functions and rewritten
 * as they run, so calls from several threads touch the same state.
 */
@file:JvmName("JsonFields")

package atd.parsing

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.cipher.GridState
import atd.cipher.XorState
import atd.errors.ErrorCode
import atd.exceptions.FieldException
import atd.fields.FieldError
import atd.fields.FieldResult
import atd.fields.MessageField
import atd.loader.MethodCache
import java.lang.reflect.Method
import java.util.Random
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int

/**
 * Byte source for decodeCipherString. It is read only when that function produces more than one
 * output byte, and a null value changes how the first byte is computed.
 */
private var keyBytes: ByteArray? = byteArrayOf()

private var keySeed = 85

/**
 * Stepped together with cipherCounterB by decodeXorString and decodeGridString. Each update stores
 * the other counter plus a constant, modulo 128, so both stay in 0..127 while they remain
 * non-negative.
 */
private var cipherCounterA = 0

/**
 * Partner of cipherCounterA and written only from it, for example (cipherCounterA + 25) % 128 in
 * decodeXorString.
 */
private var cipherCounterB = 1

/**
 * Paired with messageCounter. The field readers set one from the other plus a small constant,
 * modulo 128. On the first requireInt call, for example, this becomes (1 + 59) % 128 = 60.
 */
private var ephemeralCounter = 0

/**
 * Starts at 1 and is rewritten from ephemeralCounter by requireStringByKey, optionalString,
 * requireUuid, requireArray, lookupInt and the other readers that step from that side.
 */
private var messageCounter = 1

/**
 * Together with xorSeedInt and xorSeedChar, each seed is XOR-ed with the same 64-bit constant and
 * folded into every output char of decodeXorString. The seeds do not change with position, so they
 * add the same mask to every char.
 */
private var xorSeed = -1493094669926362929L

private var xorSeedInt = -1052246999

private var xorSeedChar = '\u90cf'

/**
 * Encoded alphabet for decodeGridString. Each char passes through a reflective step before use,
 * and the decoded copy is indexed as row * width + column.
 */
private var gridAlphabet: CharArray? = charArrayOf()

/**
 * Encoded row width of the grid. decodeGridString decodes it with the same reflective method id
 * that it uses for the alphabet chars.
 */
private var gridWidth = '\ud396'

// Picks one of the field readers from the mixed arguments.
fun dispatch(args: Array<Any?>, salt: Int, keyLow: Int, jitterA: Int, jitterB: Int, jitterC: Int, keyHigh: Int): Any {
    // The three mix values below are bitwise pieces whose sum equals keyLow + keyHigh for any
    // salt. Per bit: both set gives one in mixA and one in mixB; only keyLow set gives mixB when
    // the salt bit is 0 and mixC when it is 1; only keyHigh set gives mixC.
    val notKeyLow = keyLow.inv()
    val notKeyHigh = keyHigh.inv()
    val mixA = (notKeyLow or notKeyHigh).inv()
    val mixB = (notKeyLow or salt).inv() or mixA
    val mixC = (salt.inv() or notKeyLow or keyHigh).inv() or (notKeyHigh or keyLow).inv()
    // sum and its square feed both stage and selector. All of this arithmetic is Int, so it wraps
    // on overflow instead of failing.
    val sum = keyLow + keyHigh + jitterA + 531708263 * jitterB + -608630064 * jitterC
    val sumSquared = sum * sum
    // The coefficients on keyLow, keyHigh and the three mix values add up to -1679524527 + 282 =
    // -1679524245 per unit of keyLow + keyHigh. That is the same factor jitterA carries.
    val stage = keyLow * -1679524527 - 150938974 + keyHigh * -1679524527 + mixA * 282 + mixB * 282 + mixC * 282 +
            jitterA * -1679524245 + jitterB * -166744051 + jitterC * 2062148848 + sumSquared * -865337344
    val selector = keyLow * -228234701 + 730857472 + -228234701 * keyHigh + mixA * -1010133554 + mixB * -1010133554 +
            -1010133554 * mixC + -1238368256 * jitterA + -45088768 * jitterB + -419430400 * jitterC +
            -1471938560 * sumSquared + stage * stage * -1617166336
    // Each caller passes a keyLow/keyHigh pair whose sum matches the branch implied by its cast.
    // requireBoolean's pair sums to 3 and casts to FieldLookup. The UUID callers' pair sums to 1,
    // optionalObject's pair sums to 2, and the emptiness checks' pair sums to 0, which falls to
    // checkEmptyValue and is cast to Boolean.
    return when (selector) {
        // Here args must hold a JsonObject followed by a String key.
        1 -> readUuidField(args)
        // Unlike the other readers, this one expects args[1] to be a MessageField, not a key
        // string.
        2 -> readOptionalObjectField(args)
        3 -> readBooleanField(args)
        else -> checkEmptyValue(args)
    }
}

/**
 * Reads an Int field and maps the four outcomes of lookupInt to a FieldResult. Only Found gives
 * Success; a missing key is reported as MESSAGE_FIELD_MISSING_REQUIRED, since the field is
 * required.
 */
fun requireInt(json: JsonObject, field: MessageField): FieldResult<Int> {
    val zero = 2 % 2
    // Counter step: ephemeralCounter becomes (messageCounter + 59) % 128. With the initial
    // messageCounter of 1, that is 60.
    val step = messageCounter + 59
    ephemeralCounter = step % 128
    val parity = step % 2
    // lookupInt classifies the value. A quoted number such as "42" still reaches Found because its
    // content parses as an Int.
    val lookup = lookupInt(json, field.key)
    if (lookup is FieldLookup.Found) {
        val result = FieldResult.Success(lookup.value)
        val step2 = messageCounter + 51
        ephemeralCounter = step2 % 128
        if (step2 % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }
    // Empty covers JSON null and any string that checkEmptyValue judges empty. The failure pairs
    // MESSAGE_FIELD_EMPTY with ErrorCode.DATA_ELEMENT_MISSING.
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        val elapsed = SystemClock.elapsedRealtime()
        // elapsedRealtime is positive after boot, so compareTo returns 1 and the key evaluates to
        // char 0.
        val key = (1 - elapsed.compareTo(0L)).toChar()
        val maxVolume = AudioTrack.getMaxVolume()
        val offset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 471572294
        val out = arrayOfNulls<Any>(1)
        // decodeXorString writes its result into out[0] instead of returning it. The String is
        // then interned, and the field key is appended to form the exception message.
        decodeXorString("", key, offset,
                "",
                "", out)
        val message = builder.append((out[0] as String).intern()).append(field.key).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        // The FieldException carries the message, the ErrorCode, the FieldError and the field. The
        // Failure also holds the FieldError and the field directly, next to the exception.
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    // For InvalidFormat the message comes from decodeGridString instead. The length computed here
    // is the number of chars it decodes, and shift is subtracted from some of them.
    if (lookup == FieldLookup.InvalidFormat) {
        val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
        val builder = StringBuilder()
        val length = TextUtils.getOffsetBefore("", 0) + 27
        val shift = ((ViewConfiguration.getLongPressTimeout() shr 16) + 120).toByte()
        val out = arrayOfNulls<Any>(1)
        decodeGridString("",
                length, shift, out)
        val message = builder.append((out[0] as String).intern()).append(field.key).toString()
        val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
        val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    // A FieldLookup value outside the four handled states ends in NoWhenBranchMatchedException. A
    // new lookup state would therefore need a branch in each reader.
    if (lookup != FieldLookup.Missing) {
        throw NoWhenBranchMatchedException()
    }
    // Missing key: reported as MESSAGE_FIELD_MISSING_REQUIRED with DATA_ELEMENT_MISSING.
    val error = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
    val builder = StringBuilder()
    val key = ((ViewConfiguration.getPressedStateDuration() shr 16) + 63509).toChar()
    val offset = -1406065331 - Process.getGidForName("")
    val out = arrayOfNulls<Any>(1)
    decodeXorString("", key, offset,
            "",
            "", out)
    val message = builder.append((out[0] as String).intern()).append(field.key).toString()
    val code = ErrorCode.DATA_ELEMENT_MISSING
    val fieldError = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
    val exception: Throwable = FieldException(message, code, fieldError, field)
    return FieldResult.Failure(error, exception, field)
}

/**
 * Follows the same mapping as requireInt, but for Boolean. The lookup goes through dispatch with a
 * key pair summing to 3, and the result is cast to the FieldLookup type that readBooleanField
 * returns.
 */
fun requireBoolean(json: JsonObject, field: MessageField): FieldResult<Boolean> {
    val zero = 2 % 2
    val step = messageCounter + 21
    ephemeralCounter = step % 128
    val parity = step % 2
    // Process.myUid() goes in as salt. The three mix terms in dispatch cancel the salt out of
    // their sum, so the fixed pair -665586193 and 665586196 is what identifies this call.
    val lookup = dispatch(arrayOf<Any?>(json, field.key), Process.myUid(), -665586193,
            Thread.currentThread().priority, Process.myPid(),
            Runtime.getRuntime().maxMemory().toInt(), 665586196) as FieldLookup<Boolean>
    // The cast checks at run time only that the dispatch result is a FieldLookup. The Boolean type
    // argument is not checked.
    if (lookup is FieldLookup.Found) {
        val result = FieldResult.Success(lookup.value)
        val step2 = messageCounter + 63
        ephemeralCounter = step2 % 128
        if (step2 % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }
    // Empty here means JSON null or a string value that checkEmptyValue judges empty. Strings such
    // as "true" are not in that group; they go on to the boolean parse.
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        val uptime = SystemClock.uptimeMillis()
        val key = (1 - uptime.compareTo(0L)).toChar()
        val offset = ImageFormat.getBitsPerPixel(0) - 471572292
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", key, offset,
                "",
                "", out)
        val message = builder.append((out[0] as String).intern()).append(field.key).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    // InvalidFormat covers objects, arrays and primitives whose content booleanOrNull cannot read.
    if (lookup == FieldLookup.InvalidFormat) {
        val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
        val builder = StringBuilder()
        // Packed position for group 0 is 0, so compareTo gives 0 and length is 27. The second
        // packed value likewise gives a shift of 81.
        val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
        val length = packedGroup.compareTo(0L) + 27
        val packedGroup2 = ExpandableListView.getPackedPositionForGroup(0)
        val shift = (81 - packedGroup2.compareTo(0L)).toByte()
        val out = arrayOfNulls<Any>(1)
        decodeGridString("",
                length, shift, out)
        val message = builder.append((out[0] as String).intern()).append(field.key).toString()
        val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
        val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    if (lookup != FieldLookup.Missing) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
    val builder = StringBuilder()
    // MeasureSpec.makeMeasureSpec(0, 0) is 0, so the key is char 63509.
    val key = (View.MeasureSpec.makeMeasureSpec(0, 0) + 63509).toChar()
    val offset = (ViewConfiguration.getWindowTouchSlop() shr 8) - 1406065330
    val out = arrayOfNulls<Any>(1)
    decodeXorString("", key, offset,
            "",
            "", out)
    val message = builder.append((out[0] as String).intern()).append(field.key).toString()
    val code = ErrorCode.DATA_ELEMENT_MISSING
    val fieldError = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
    val exception: Throwable = FieldException(message, code, fieldError, field)
    return FieldResult.Failure(error, exception, field)
}

// Decodes a string by XOR-ing it with a key stream built from reflectively loaded steps.
private fun decodeXorString(keyText: String?, key: Char, offset: Int, cipherText: String?, tableText: String?, out: Array<Any?>) {
    val zero = 2 % 2
    // tableText and cipherText become char arrays. The later !! dereferences mean that keyText,
    // tableText and cipherText must all be non-null.
    val table = tableText?.toCharArray()
    val cipher: CharArray?
    if (cipherText != null) {
        val step = cipherCounterA + 25
        cipherCounterB = step % 128
        if (step % 2 == 0) {
            cipherText.toCharArray()
            throw NullPointerException()
        }
        cipher = cipherText.toCharArray()
    } else {
        cipher = null
    }
    val keyChars: CharArray?
    if (keyText != null) {
        val step = cipherCounterB + 121
        cipherCounterA = step % 128
        if (step % 2 != 0) {
            keyText.toCharArray()
            throw NullPointerException()
        }
        keyChars = keyText.toCharArray()
    } else {
        keyChars = null
    }
    // XorState carries index and current across the loop. The loop passes the state to each
    // reflective step and reads state.index and state.current afterwards.
    val state = XorState()
    // This !! throws NullPointerException when keyText was null. tableText and cipherText are
    // dereferenced the same way below.
    val keyLength = keyChars!!.size
    // Working copies: the loop overwrites keyCopy and tableCopy at secondIndex, and the copies
    // keep those writes local to this call.
    val keyCopy = CharArray(keyLength)
    val tableLength = table!!.size
    val tableCopy = CharArray(tableLength)
    System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
    System.arraycopy(table, 0, tableCopy, 0, tableLength)
    // Only keyCopy[0] is XOR-ed with key and only tableCopy[2] is shifted by offset. The key
    // therefore needs at least one char and the table at least three.
    keyCopy[0] = (keyCopy[0].code xor key.code).toChar()
    tableCopy[2] = (tableCopy[2].code + offset).toChar()
    val cipherLength = cipher!!.size
    val output = CharArray(cipherLength)
    state.index = 0
    // The loop produces one output char per cipher char. state.index is also used modulo 4 into
    // keyCopy, so keyCopy needs four chars once the cipher has four or more.
    while (state.index < cipherLength) {
        val step = cipherCounterA + 109
        cipherCounterB = step % 128
        val parity = step % 2
        // firstIndex selects the table char for this position. It and secondIndex must fall inside
        // tableCopy and keyCopy.
        val firstIndex = try {
            val stepArgs = arrayOf<Any?>(state)
            // MethodCache.cached returns the Method stored under the id, or null. On null,
            // MethodCache.load builds it from a char, two ints, the id, a flag, a name and the
            // parameter types.
            var method = MethodCache.cached(-2032591012)
            if (method == null) {
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                method = MethodCache.load((14254 - zoomTimeout.compareTo(0L)).toChar(),
                        4710 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                        19 - (ViewConfiguration.getLongPressTimeout() shr 16), 1790873760, false, "",
                        arrayOf<Class<*>?>(Any::class.java))
            }
            (method as Method).invoke(null, *stepArgs) as Int
        } catch (e: Throwable) {
            // Method.invoke wraps the target's exception in InvocationTargetException. Rethrowing
            // e.cause surfaces the original exception, and e itself is rethrown when it has no
            // cause.
            throw e.cause ?: e
        }
        // secondIndex picks the key and table slots that are overwritten at the end of this
        // iteration.
        val secondIndex = try {
            val stepArgs = arrayOf<Any?>(state)
            var method = MethodCache.cached(-1705618179)
            if (method == null) {
                val loadKey = View.getDefaultSize(0, 0).toChar()
                // TextUtils.indexOf on an empty string is -1, so loadOffset is 1022.
                val loadOffset = 1021 - TextUtils.indexOf("", '0')
                val loadLength = 37 - TextUtils.getCapsMode("", 0, 0)
                val zeroByte: Byte = 0
                // minusOne is byte -1. Masking its Int value with 0xf gives 15 as the seed passed
                // to decodeCipherString, and length 0 makes that function return a one-char name.
                val minusOne = (zeroByte - 1).toByte()
                method = MethodCache.load(loadKey, loadOffset, loadLength, 1982978817, false,
                        decodeCipherString(zeroByte.toShort(), minusOne, (minusOne.toInt() and 0xf).toByte().toShort()),
                        arrayOf<Class<*>?>(Any::class.java))
            }
            (method as Method).invoke(null, *stepArgs) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // product scales the key char at index % 4 by 32718 in Int arithmetic. A key char of code
        // 2, for example, gives 65436.
        val product = keyCopy[state.index % 4].code * 32718
        val tableChar = tableCopy[firstIndex]
        try {
            // The slots are filled in reverse order but land in fixed positions: state, product,
            // table char. This matches the loaded signature (Object, int, int).
            val stepArgs = arrayOfNulls<Any>(3)
            stepArgs[2] = tableChar.code
            stepArgs[1] = product
            stepArgs[0] = state
            // The third step is called for its effect on the state only; its return value is
            // discarded.
            var method = MethodCache.cached(1730843051)
            if (method == null) {
                val globalTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val loadKey = (globalTimeout.compareTo(0L) + 2171).toChar()
                val loadOffset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2827
                val loadLength = 17 - ImageFormat.getBitsPerPixel(0)
                val zeroByte: Byte = 0
                val minusOne = (zeroByte - 1).toByte()
                method = MethodCache.load(loadKey, loadOffset, loadLength, -1957880233, false,
                        decodeCipherString(zeroByte.toShort(), minusOne, (minusOne.toInt() and 0xe).toByte().toShort()),
                        arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType))
            }
            (method as Method).invoke(null, *stepArgs)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val secondProduct = keyCopy[secondIndex].code * 32718
        val secondTableChar = tableCopy[firstIndex]
        // The fourth step maps the product of keyCopy[secondIndex] and 32718, together with
        // tableCopy[firstIndex], to the char that is stored back into the table.
        val mixed = try {
            val stepArgs = arrayOfNulls<Any>(2)
            stepArgs[1] = secondTableChar.code
            stepArgs[0] = secondProduct
            var method = MethodCache.cached(-279291048)
            if (method == null) {
                val loadKey = Gravity.getAbsoluteGravity(0, 0).toChar()
                val loadOffset = TextUtils.lastIndexOf("", '0', 0) + 2579
                val friction = ViewConfiguration.getScrollFriction()
                val loadLength = (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 23
                val zeroByte: Byte = 0
                val minusOne = (zeroByte - 1).toByte()
                method = MethodCache.load(loadKey, loadOffset, loadLength, 54383780, false,
                        decodeCipherString(zeroByte.toShort(), minusOne, (minusOne.toInt() and 0xb).toByte().toShort()),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType))
            }
            (method as Method).invoke(null, *stepArgs) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Both arrays change at secondIndex on every iteration. Later positions therefore see key
        // and table values updated by earlier ones, so the output depends on processing order.
        tableCopy[secondIndex] = mixed
        keyCopy[secondIndex] = state.current
        val position = state.index
        val cipherChar = cipher[state.index]
        // Each output char is the updated key char XOR the cipher char XOR a fixed mask from the
        // three seed fields. toInt().toChar() keeps only the low 16 bits of the Long result.
        output[position] = (keyCopy[secondIndex].code.toLong() xor cipherChar.code.toLong()
                xor (xorSeed xor -0x14b889b108fd6f31L)
                xor (xorSeedInt.toLong() xor -0x14b889b108fd6f31L).toInt().toLong()
                xor (xorSeedChar.code.toLong() xor -0x14b889b108fd6f31L).toInt().toChar().code.toLong()).toInt().toChar()
        state.index++
    }
    val decoded = String(output)
    val step = cipherCounterA + 89
    cipherCounterB = step % 128
    val parity = step % 2
    // The result is handed back through out[0], and callers cast it to String.
    out[0] = decoded
}

/**
 * Reads a string field via lookupString. Numeric and boolean JSON primitives are returned as their
 * text, because lookupString accepts any primitive content that is non-null and not judged empty.
 */
fun requireString(json: JsonObject, field: MessageField): FieldResult<String> {
    val zero = 2 % 2
    val step = messageCounter + 55
    ephemeralCounter = step % 128
    val parity = step % 2
    val lookup = lookupString(json, field.key)
    if (lookup is FieldLookup.Found) {
        val result = FieldResult.Success(lookup.value)
        val step2 = messageCounter + 45
        ephemeralCounter = step2 % 128
        val parity2 = step2 % 2
        return result
    }
    // Here the Empty and Missing messages both come from decodeXorString. These messages append
    // field itself, while requireInt and requireBoolean append field.key.
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        // lastIndexOf on an empty string is -1, so the key is char 63509, the same key
        // requireBoolean's Missing branch derives.
        val key = (63508 - TextUtils.lastIndexOf("", '0', 0)).toChar()
        // resolveSizeAndState(0, 0, 0) is 0, which gives an offset of -1406065330.
        val offset = View.resolveSizeAndState(0, 0, 0) - 1406065330
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", key, offset,
                "",
                "", out)
        val message = builder.append((out[0] as String).intern()).append(field).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, field)
        val result = FieldResult.Failure(error, exception, field)
        val step2 = messageCounter + 83
        ephemeralCounter = step2 % 128
        val parity2 = step2 % 2
        return result
    }
    if (lookup == FieldLookup.Missing) {
        val error = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
        val builder = StringBuilder()
        val key = (View.MeasureSpec.makeMeasureSpec(0, 0) + 63509).toChar()
        val offset = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) - 1406065330
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", key, offset,
                "",
                "", out)
        val message = builder.append((out[0] as String).intern()).append(field).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    // In this reader InvalidFormat is checked last, so the trailing code handles it, unlike the
    // readers that end on Missing.
    if (lookup != FieldLookup.InvalidFormat) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val builder = StringBuilder()
    val key = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 63509).toChar()
    val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
    val offset = packedChild.compareTo(0L) - 1406065329
    val out = arrayOfNulls<Any>(1)
    decodeXorString("", key, offset,
            "",
            "", out)
    val message = builder.append((out[0] as String).intern()).append(field).toString()
    val code = ErrorCode.DATA_ELEMENT_MISSING
    val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val exception: Throwable = FieldException(message, code, fieldError, field)
    return FieldResult.Failure(error, exception, field)
}

/**
 * Variant keyed by a plain String instead of a MessageField. The FieldException receives byte 0 in
 * place of a field, and the Failure is built without one.
 */
fun requireStringByKey(json: JsonObject, key: String): FieldResult<String> {
    val zero = 2 % 2
    val step = ephemeralCounter + 87
    messageCounter = step % 128
    if (step % 2 == 0) {
        val isFound = lookupString(json, key) is FieldLookup.Found
        throw NullPointerException()
    }
    // String keys use the same lookupString classification as requireString, including the
    // emptiness check through dispatch.
    val lookup = lookupString(json, key)
    if (lookup is FieldLookup.Found) {
        val result = FieldResult.Success(lookup.value)
        val step2 = ephemeralCounter + 101
        messageCounter = step2 % 128
        val parity = step2 % 2
        return result
    }
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        val minVolume = AudioTrack.getMinVolume()
        // AudioTrack.getMinVolume is 0.0f, so the sign term is 0 and decodeKey is char 57991.
        val decodeKey = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 57991).toChar()
        val nanos = SystemClock.elapsedRealtimeNanos()
        // elapsedRealtimeNanos is positive, so compareTo gives 1 and the offset is -319741883.
        val offset = nanos.compareTo(0L) - 319741884
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", decodeKey, offset,
                "", "", out)
        val message = builder.append((out[0] as String).intern()).append(key).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, 0.toByte())
        val result = FieldResult.Failure(error, exception)
        val step2 = ephemeralCounter + 13
        messageCounter = step2 % 128
        if (step2 % 2 == 0) {
            val trap = 7 / 0
        }
        return result
    }
    if (lookup == FieldLookup.Missing) {
        val error = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
        val builder = StringBuilder()
        // combineMeasuredStates(0, 0) and getAbsoluteGravity(0, 0) are both 0, which gives key
        // 63509 and offset -1406065330.
        val decodeKey = (63509 - View.combineMeasuredStates(0, 0)).toChar()
        val offset = Gravity.getAbsoluteGravity(0, 0) - 1406065330
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", decodeKey, offset,
                "",
                "", out)
        val message = builder.append((out[0] as String).intern()).append(key).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
        val exception: Throwable = FieldException(message, code, fieldError, 0.toByte())
        return FieldResult.Failure(error, exception)
    }
    if (lookup != FieldLookup.InvalidFormat) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val builder = StringBuilder()
    val minVolume = AudioTrack.getMinVolume()
    // With getMinVolume at 0.0f, the decoded length is 26.
    val length = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 26
    val shift = (83 - TextUtils.getOffsetAfter("", 0)).toByte()
    val out = arrayOfNulls<Any>(1)
    decodeGridString("",
            length, shift, out)
    val message = builder.append((out[0] as String).intern()).append(key).toString()
    val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
    val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val exception: Throwable = FieldException(message, code, fieldError, 0.toByte())
    return FieldResult.Failure(error, exception)
}

/**
 * Same as requireString, except that a missing key yields Success(null). A JSON null or an
 * empty-judged value still fails as MESSAGE_FIELD_EMPTY.
 */
fun optionalString(json: JsonObject, field: MessageField): FieldResult<String?> {
    val zero = 2 % 2
    val step = ephemeralCounter + 89
    messageCounter = step % 128
    val parity = step % 2
    val lookup = lookupString(json, field.key)
    if (lookup is FieldLookup.Found) {
        return FieldResult.Success(lookup.value)
    }
    if (lookup == FieldLookup.Missing) {
        return FieldResult.Success(null)
    }
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        // complexToFraction of 0 is 0.0f, so length is 16. getDefaultSize(0, 0) is 0, so shift is
        // 36.
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val length = 16 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
        val shift = (36 - View.getDefaultSize(0, 0)).toByte()
        val out = arrayOfNulls<Any>(1)
        decodeGridString("", length, shift, out)
        val message = builder.append((out[0] as String).intern()).append(field).toString()
        val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, field)
        val result = FieldResult.Failure(error, exception, field)
        val step2 = ephemeralCounter + 97
        messageCounter = step2 % 128
        val parity2 = step2 % 2
        return result
    }
    if (lookup != FieldLookup.InvalidFormat) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val builder = StringBuilder()
    // The InvalidFormat text for an optional string uses its own key and offset, separate from
    // requireString's.
    val key = (38453 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
    val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
    val offset = packedChild.compareTo(0L) + 505688515
    val out = arrayOfNulls<Any>(1)
    decodeXorString("", key, offset,
            "",
            "", out)
    val message = builder.append((out[0] as String).intern()).append(field).toString()
    val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
    val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val exception: Throwable = FieldException(message, code, fieldError, field)
    return FieldResult.Failure(error, exception, field)
}

// Decodes a string from character pairs placed on a grid of a reflectively decoded alphabet.
private fun decodeGridString(cipherText: String?, length: Int, shift: Byte, out: Array<Any?>) {
    val zero = 2 % 2
    // cipherText must be non-null whenever length is above 0, because cipher!! is read for every
    // pair and for an odd tail.
    val cipher: CharArray?
    if (cipherText != null) {
        val step = cipherCounterA + 123
        cipherCounterB = step % 128
        val parity = step % 2
        cipher = cipherText.toCharArray()
    } else {
        cipher = null
    }
    // GridState holds the current pair's chars, their rows and columns, and the write position. It
    // is passed to the reflective steps below.
    val state = GridState()
    // The stored alphabet is decoded into a fresh array on each call, and gridAlphabet itself is
    // never reassigned here. If gridAlphabet is null, alphabet stays null, and any grid lookup
    // below throws at alphabet!!.
    var alphabet = gridAlphabet
    if (alphabet != null) {
        val step = cipherCounterB + 123
        cipherCounterA = step % 128
        val alphabetSize: Int
        val decodedAlphabet: CharArray
        var index: Int
        if (step % 2 != 0) {
            alphabetSize = alphabet.size
            decodedAlphabet = CharArray(alphabetSize)
            index = 1
        } else {
            alphabetSize = alphabet.size
            decodedAlphabet = CharArray(alphabetSize)
            index = 0
        }
        // Each alphabet char goes through the method cached under -975916682, which takes the char
        // code and returns the decoded char.
        while (index < alphabetSize) {
            val step2 = cipherCounterA + 117
            cipherCounterB = step2 % 128
            val parity = step2 % 2
            val encoded = alphabet[index]
            val decodedChar = try {
                val stepArgs = arrayOf<Any?>(encoded.code)
                var method = MethodCache.cached(-975916682)
                if (method == null) {
                    val uptime = SystemClock.uptimeMillis()
                    val loadKey = (uptime.compareTo(0L) - 1).toChar()
                    val friction = ViewConfiguration.getScrollFriction()
                    val loadOffset = (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 1058
                    val loadLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 30
                    val zeroByte: Byte = 0
                    val minusOne = (zeroByte - 1).toByte()
                    method = MethodCache.load(loadKey, loadOffset, loadLength, 699612810, false,
                            decodeCipherString(zeroByte.toShort(), minusOne, (-minusOne).toByte().toShort()),
                            arrayOf<Class<*>?>(Int::class.javaPrimitiveType))
                }
                (method as Method).invoke(null, *stepArgs) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            decodedAlphabet[index] = decodedChar
            index++
        }
        alphabet = decodedAlphabet
    }
    // The width is decoded with the same method id as the alphabet chars. Its char code is then
    // used as the number of columns.
    val encodedWidth = gridWidth
    val width = try {
        val stepArgs = arrayOf<Any?>(encodedWidth.code)
        var method = MethodCache.cached(-975916682)
        if (method == null) {
            val complexFloat = TypedValue.complexToFloat(0)
            val loadKey = (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1).toChar()
            val loadOffset = 1059 - ExpandableListView.getPackedPositionGroup(0L)
            val loadLength = 30 - View.MeasureSpec.getMode(0)
            val zeroByte: Byte = 0
            val minusOne = (zeroByte - 1).toByte()
            method = MethodCache.load(loadKey, loadOffset, loadLength, 699612810, false,
                    decodeCipherString(zeroByte.toShort(), minusOne, (-minusOne).toByte().toShort()),
                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType))
        }
        (method as Method).invoke(null, *stepArgs) as Char
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    // An odd length leaves one unpaired last char, which is only shifted. Length 27, for example,
    // gives pairedLength 26 and result[26] = cipher[26] - shift.
    val result = CharArray(length)
    val pairedLength: Int
    if (length % 2 != 0) {
        pairedLength = length - 1
        result[pairedLength] = (cipher!![pairedLength].code - shift).toChar()
    } else {
        pairedLength = length
    }
    if (pairedLength > 1) {
        val step = cipherCounterA + 111
        cipherCounterB = step % 128
        val parity = step % 2
        state.position = 0
        // Pairs are processed two chars at a time, and each pair decodes into result at the same
        // two positions.
        while (state.position < pairedLength) {
            state.firstChar = cipher!![state.position]
            state.secondChar = cipher[state.position + 1]
            // Equal chars in a pair are not looked up in the grid; both are simply shifted down by
            // shift.
            if (state.firstChar == state.secondChar) {
                result[state.position] = (state.firstChar.code - shift).toChar()
                result[state.position + 1] = (state.secondChar.code - shift).toChar()
                val step2 = cipherCounterA + 57
                cipherCounterB = step2 % 128
                if (step2 % 2 == 0) {
                    val filler = 4 % 2
                }
            } else {
                // Otherwise a reflective step takes the state and width and returns firstColumn.
                // The three cases below compare it with the second char's column and with the rows
                // held in state.
                val firstColumn = try {
                    val stepArgs = arrayOf<Any?>(state, state, width.code, state, state, width.code, state, state,
                            width.code, state, state, width.code, state)
                    var method = MethodCache.cached(1542667810)
                    if (method == null) {
                        val loadKey = (41121 - ExpandableListView.getPackedPositionType(0L)).toChar()
                        val loadOffset = KeyEvent.getModifierMetaStateMask().toByte() + 2191
                        val loadLength = 15 - TextUtils.indexOf("", "", 0)
                        val zeroByte: Byte = 0
                        val minusOne = (zeroByte - 1).toByte()
                        method = MethodCache.load(loadKey, loadOffset, loadLength, -1214991906,
                                false, decodeCipherString(zeroByte.toShort(), minusOne, (minusOne + 1).toByte().toShort()),
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java))
                    }
                    (method as Method).invoke(null, *stepArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Same column: a further reflective step supplies the first char's alphabet index,
                // and the second index is secondRow * width + secondColumn.
                if (firstColumn == state.secondColumn) {
                    val firstPosition = try {
                        val stepArgs = arrayOf<Any?>(state, state, width.code, width.code, state, state, width.code,
                                width.code, state, width.code, state)
                        var method = MethodCache.cached(-708167063)
                        if (method == null) {
                            val loadKey = (57611 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                            val loadOffset = 2383 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            val loadLength = (ViewConfiguration.getWindowTouchSlop() shr 8) + 24
                            val zeroByte: Byte = 0
                            val minusOne = (zeroByte - 1).toByte()
                            method = MethodCache.load(loadKey, loadOffset, loadLength, 967685525,
                                    false, decodeCipherString(zeroByte.toShort(), minusOne, (minusOne.toInt() and 0x36).toByte().toShort()),
                                    arrayOf<Class<*>?>(Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                            Int::class.javaPrimitiveType, Any::class.java))
                        }
                        (method as Method).invoke(null, *stepArgs) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // secondPosition uses the state's second row and column as the steps above
                    // left them.
                    val secondPosition = state.secondRow * width.code + state.secondColumn
                    result[state.position] = alphabet!![firstPosition]
                    result[state.position + 1] = alphabet[secondPosition]
                    val step2 = cipherCounterB + 117
                    cipherCounterA = step2 % 128
                    val parity2 = step2 % 2
                } else if (state.firstRow == state.secondRow) {
                    val step2 = cipherCounterA + 29
                    cipherCounterB = step2 % 128
                    val parity2 = step2 % 2
                    state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                    state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                    val firstPosition = state.firstRow * width.code + state.firstColumn
                    val secondPosition = state.secondRow * width.code + state.secondColumn
                    result[state.position] = alphabet!![firstPosition]
                    result[state.position + 1] = alphabet[secondPosition]
                } else {
                    val firstPosition = state.firstRow * width.code + state.secondColumn
                    val secondPosition = state.secondRow * width.code + state.firstColumn
                    result[state.position] = alphabet!![firstPosition]
                    result[state.position + 1] = alphabet[secondPosition]
                    val step2 = cipherCounterA + 9
                    cipherCounterB = step2 % 128
                    val parity2 = step2 % 2
                }
            }
            state.position += 2
        }
    }
    // A final pass XORs each char with a fixed 16-bit mask before the String is built. This covers
    // the shifted tail and equal pairs as well.
    var index = 0
    while (index < length) {
        val step = cipherCounterA + 79
        cipherCounterB = step % 128
        if (step % 2 == 0) {
            result[index] = (result[index].code xor 0x443d).toChar()
            index += 118
            continue
        }
        result[index] = (result[index].code xor 0x359a).toChar()
        index++
    }
    // The result goes back through out[0], as in decodeXorString.
    out[0] = String(result)
}

/**
 * Reads a nested object. An empty {} and a JSON null both count as Empty, and any other non-object
 * value counts as InvalidFormat.
 */
fun requireObject(json: JsonObject, field: MessageField): FieldResult<JsonObject> {
    val zero = 2 % 2
    val step = messageCounter + 87
    ephemeralCounter = step % 128
    val parity = step % 2
    val lookup = lookupObject(json, field.key)
    if (lookup is FieldLookup.Found) {
        return FieldResult.Success(lookup.value)
    }
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        // lastIndexOf on an empty string is -1, so the key is char 25735.
        val key = (25734 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
        // The zoom controls timeout is positive, so compareTo gives 1 and the offset is 0.
        val offset = 1 - zoomTimeout.compareTo(0L)
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", key, offset,
                "",
                "", out)
        val message = builder.append((out[0] as String).intern()).append(field.key).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, field)
        val result = FieldResult.Failure(error, exception, field)
        val step2 = ephemeralCounter + 89
        messageCounter = step2 % 128
        if (step2 % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
    if (lookup == FieldLookup.InvalidFormat) {
        val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
        val builder = StringBuilder()
        val key = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 52248).toChar()
        val offset = ViewConfiguration.getMaximumDrawingCacheSize() shr 24
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", key, offset,
                "",
                "", out)
        val message = builder.append((out[0] as String).intern()).append(field.key).toString()
        val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
        val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    if (lookup != FieldLookup.Missing) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
    val builder = StringBuilder()
    val uptime = SystemClock.uptimeMillis()
    val key = (uptime.compareTo(0L) + 63508).toChar()
    // AndroidCharacter.getMirror('0') returns '0' unchanged, code 48, so the offset is
    // -1406065330. With uptime's compareTo of 1, the key is 63509: the same pair
    // requireStringByKey's Missing branch derives.
    val offset = -1406065282 - AndroidCharacter.getMirror('0').code
    val out = arrayOfNulls<Any>(1)
    decodeXorString("", key, offset,
            "",
            "", out)
    val message = builder.append((out[0] as String).intern()).append(field.key).toString()
    val code = ErrorCode.DATA_ELEMENT_MISSING
    val fieldError = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
    val exception: Throwable = FieldException(message, code, fieldError, field)
    return FieldResult.Failure(error, exception, field)
}

/**
 * Reached through dispatch from optionalObject, with args[1] holding the MessageField itself.
 * Found and Missing succeed, the latter as Success(null).
 */
private fun readOptionalObjectField(args: Array<Any?>): Any {
    val json = args[0] as JsonObject
    val field = args[1] as MessageField
    val zero = 2 % 2
    val step = messageCounter + 7
    ephemeralCounter = step % 128
    if (step % 2 != 0) {
        val isFound = lookupObject(json, field.key) is FieldLookup.Found
        throw NullPointerException()
    }
    val lookup = lookupObject(json, field.key)
    if (lookup is FieldLookup.Found) {
        val result = FieldResult.Success(lookup.value)
        val step2 = messageCounter + 25
        ephemeralCounter = step2 % 128
        val parity = step2 % 2
        return result
    }
    if (lookup == FieldLookup.Missing) {
        return FieldResult.Success(null)
    }
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        // Packed position 0 is a group position, so getPackedPositionChild returns -1 and length
        // is 16. Color.rgb(0, 0, 0) is -16777216, so shift is 36. These are the same values
        // optionalString's Empty branch derives.
        val length = 15 - ExpandableListView.getPackedPositionChild(0L)
        val shift = (-16777180 - Color.rgb(0, 0, 0)).toByte()
        val out = arrayOfNulls<Any>(1)
        decodeGridString("", length, shift, out)
        val message = builder.append((out[0] as String).intern()).append(field).toString()
        val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    if (lookup != FieldLookup.InvalidFormat) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val builder = StringBuilder()
    val elapsed = SystemClock.elapsedRealtime()
    // Positive elapsed time gives key 38453. Thread CPU time is never below 0, so compareTo(-1) is
    // 1 and the offset is 505688514.
    val key = (elapsed.compareTo(0L) + 38452).toChar()
    val threadTime = SystemClock.currentThreadTimeMillis()
    val offset = threadTime.compareTo(-1L) + 505688513
    val out = arrayOfNulls<Any>(1)
    decodeXorString("", key, offset,
            "",
            "", out)
    val message = builder.append((out[0] as String).intern()).append(field).toString()
    val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
    val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val exception: Throwable = FieldException(message, code, fieldError, field)
    return FieldResult.Failure(error, exception, field)
}

/**
 * Reads a string that must be a UUID in canonical lowercase form. The lookup goes through dispatch
 * with a pair summing to 1 and is cast to FieldLookup, the type readUuidField returns.
 */
fun requireUuid(json: JsonObject, field: MessageField): FieldResult<String> {
    val zero = 2 % 2
    val step = ephemeralCounter + 107
    messageCounter = step % 128
    if (step % 2 == 0) {
        val isFound = (dispatch(arrayOf<Any?>(json, field.key), SystemClock.uptimeMillis().toInt(), -1331571687,
                Thread.currentThread().id.toInt(), Runtime.getRuntime().maxMemory().toInt(),
                Process.myTid(), 1331571688) as FieldLookup<*>) is FieldLookup.Found<*>
        throw NullPointerException()
    }
    val lookup = dispatch(arrayOf<Any?>(json, field.key), SystemClock.uptimeMillis().toInt(), -1331571687,
            Thread.currentThread().id.toInt(), Runtime.getRuntime().maxMemory().toInt(),
            Process.myTid(), 1331571688) as FieldLookup<String>
    if (lookup is FieldLookup.Found) {
        return FieldResult.Success(lookup.value)
    }
    // Empty and Missing arrive unchanged from lookupString. Only a Found string that isUuid
    // rejects turns into InvalidFormat.
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        val key = (57991 - TextUtils.getOffsetBefore("", 0)).toChar()
        val offset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 319741883
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", key, offset,
                "", "", out)
        val message = builder.append((out[0] as String).intern()).append(field).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    if (lookup == FieldLookup.Missing) {
        val error = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
        val builder = StringBuilder()
        val key = (63508 - TextUtils.lastIndexOf("", '0')).toChar()
        val offset = TextUtils.getTrimmedLength("") - 1406065330
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", key, offset,
                "",
                "", out)
        val message = builder.append((out[0] as String).intern()).append(field).toString()
        val code = ErrorCode.DATA_ELEMENT_MISSING
        val fieldError = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    if (lookup != FieldLookup.InvalidFormat) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val builder = StringBuilder()
    // indexOf on an empty string is -1, so length is 24 and shift is 119 here.
    val length = TextUtils.indexOf("", '0') + 25
    val shift = (TextUtils.indexOf("", '0', 0) + 120).toByte()
    val out = arrayOfNulls<Any>(1)
    decodeGridString("",
            length, shift, out)
    val message = builder.append((out[0] as String).intern()).append(field.key).toString()
    val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
    val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val exception: Throwable = FieldException(message, code, fieldError, field)
    val result = FieldResult.Failure(error, exception, field)
    val step2 = ephemeralCounter + 83
    messageCounter = step2 % 128
    if (step2 % 2 == 0) {
        throw NullPointerException()
    }
    return result
}

/**
 * Same as requireUuid, except that a missing key gives Success(null).
 */
fun optionalUuid(json: JsonObject, field: MessageField): FieldResult<String?> {
    val zero = 2 % 2
    val step = messageCounter + 123
    ephemeralCounter = step % 128
    val parity = step % 2
    val lookup = dispatch(arrayOf<Any?>(json, field.key), SystemClock.uptimeMillis().toInt(), -1331571687,
            Thread.currentThread().id.toInt(), Runtime.getRuntime().maxMemory().toInt(),
            Process.myTid(), 1331571688) as FieldLookup<String>
    if (lookup is FieldLookup.Found) {
        return FieldResult.Success(lookup.value)
    }
    if (lookup == FieldLookup.Missing) {
        return FieldResult.Success(null)
    }
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        val key = (57991 - (Process.myTid() shr 22)).toChar()
        // resolveOpacity of two equal values returns that value, 0, so the offset is -319741883.
        val offset = -319741883 - Drawable.resolveOpacity(0, 0)
        val out = arrayOfNulls<Any>(1)
        decodeXorString("", key, offset,
                "", "", out)
        val message = builder.append((out[0] as String).intern()).append(field).toString()
        val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, field)
        val result = FieldResult.Failure(error, exception, field)
        val step2 = ephemeralCounter + 55
        messageCounter = step2 % 128
        if (step2 % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
    if (lookup != FieldLookup.InvalidFormat) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val builder = StringBuilder()
    val length = 24 - TextUtils.indexOf("", "", 0, 0)
    val minVolume = AudioTrack.getMinVolume()
    // With getMinVolume at 0.0f the shift is 119, matching requireUuid's InvalidFormat shift.
    val shift = (119 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toByte()
    val out = arrayOfNulls<Any>(1)
    decodeGridString("",
            length, shift, out)
    val message = builder.append((out[0] as String).intern()).append(field.key).toString()
    val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
    val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val exception: Throwable = FieldException(message, code, fieldError, field)
    return FieldResult.Failure(error, exception, field)
}

/**
 * Reads a non-empty JSON array. Null and [] are Empty; any other value is InvalidFormat.
 */
fun requireArray(json: JsonObject, field: MessageField): FieldResult<JsonArray> {
    val zero = 2 % 2
    val step = ephemeralCounter + 23
    messageCounter = step % 128
    if (step % 2 != 0) {
        val lookup = lookupArray(json, field.key)
        if (lookup is FieldLookup.Found) {
            return FieldResult.Success(lookup.value)
        }
        if (lookup == FieldLookup.Missing) {
            val error = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
            val builder = StringBuilder()
            val key = ((ViewConfiguration.getEdgeSlop() shr 16) + 63509).toChar()
            val offset = (ViewConfiguration.getScrollDefaultDelay() shr 16) - 1406065330
            val out = arrayOfNulls<Any>(1)
            decodeXorString("", key, offset,
                    "",
                    "", out)
            val message = builder.append((out[0] as String).intern()).append(field.key).toString()
            val code = ErrorCode.DATA_ELEMENT_MISSING
            val fieldError = FieldError.MESSAGE_FIELD_MISSING_REQUIRED
            val exception: Throwable = FieldException(message, code, fieldError, field)
            val result = FieldResult.Failure(error, exception, field)
            val step2 = ephemeralCounter + 35
            messageCounter = step2 % 128
            if (step2 % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }
        if (lookup == FieldLookup.Empty) {
            val error = FieldError.MESSAGE_FIELD_EMPTY
            val builder = StringBuilder()
            val nanos = SystemClock.elapsedRealtimeNanos()
            // elapsedRealtimeNanos is positive, so length is 29. getTrimmedLength("") is 0, so
            // shift is 100.
            val length = nanos.compareTo(0L) + 28
            val shift = (100 - TextUtils.getTrimmedLength("")).toByte()
            val out = arrayOfNulls<Any>(1)
            decodeGridString("",
                    length, shift, out)
            val message = builder.append((out[0] as String).intern()).append(field.key).toString()
            val code = ErrorCode.DATA_ELEMENT_MISSING
            val fieldError = FieldError.MESSAGE_FIELD_EMPTY
            val exception: Throwable = FieldException(message, code, fieldError, field)
            return FieldResult.Failure(error, exception, field)
        }
        if (lookup != FieldLookup.InvalidFormat) {
            throw NoWhenBranchMatchedException()
        }
        val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
        val builder = StringBuilder()
        val length = 29 - (ViewConfiguration.getScrollBarSize() shr 8)
        // resolveSizeAndState(0, 0, 0) is 0, so shift is 100, the same as the Empty branch above.
        val shift = (View.resolveSizeAndState(0, 0, 0) + 100).toByte()
        val out = arrayOfNulls<Any>(1)
        decodeGridString("",
                length, shift, out)
        val message = builder.append((out[0] as String).intern()).append(field.key).toString()
        val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
        val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    val isFound = lookupArray(json, field.key) is FieldLookup.Found
    throw NullPointerException()
}

/**
 * Same as requireArray, except that a missing key gives Success(null).
 */
fun optionalArray(json: JsonObject, field: MessageField): FieldResult<JsonArray?> {
    val zero = 2 % 2
    val step = messageCounter + 119
    ephemeralCounter = step % 128
    val parity = step % 2
    val lookup = lookupArray(json, field.key)
    if (lookup is FieldLookup.Found) {
        return FieldResult.Success(lookup.value)
    }
    if (lookup == FieldLookup.Missing) {
        val result = FieldResult.Success(null)
        val step2 = messageCounter + 107
        ephemeralCounter = step2 % 128
        if (step2 % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }
    if (lookup == FieldLookup.Empty) {
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val builder = StringBuilder()
        val length = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 29
        // normalizeMetaState(0) is 0, so shift is 100.
        val shift = (KeyEvent.normalizeMetaState(0) + 100).toByte()
        val out = arrayOfNulls<Any>(1)
        decodeGridString("",
                length, shift, out)
        val message = builder.append((out[0] as String).intern()).append(field.key).toString()
        val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
        val fieldError = FieldError.MESSAGE_FIELD_EMPTY
        val exception: Throwable = FieldException(message, code, fieldError, field)
        return FieldResult.Failure(error, exception, field)
    }
    if (lookup != FieldLookup.InvalidFormat) {
        throw NoWhenBranchMatchedException()
    }
    val error = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val builder = StringBuilder()
    val length = 29 - (ViewConfiguration.getWindowTouchSlop() shr 8)
    val nanos = SystemClock.elapsedRealtimeNanos()
    // elapsedRealtimeNanos compares as 1, so shift is again 100.
    val shift = (101 - nanos.compareTo(0L)).toByte()
    val out = arrayOfNulls<Any>(1)
    decodeGridString("",
            length, shift, out)
    val message = builder.append((out[0] as String).intern()).append(field.key).toString()
    val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
    val fieldError = FieldError.MESSAGE_FIELD_INVALID_FORMAT
    val exception: Throwable = FieldException(message, code, fieldError, field)
    return FieldResult.Failure(error, exception, field)
}

/**
 * Checks that an element the caller already extracted is an object. Arrays, primitives and
 * JsonNull all fail as MESSAGE_FIELD_EMPTY. Entries are not inspected, so {} succeeds here, unlike
 * in lookupObject.
 */
fun asJsonObject(element: JsonElement, field: MessageField): FieldResult<JsonObject> {
    val zero = 2 % 2
    val json: JsonObject?
    if (element is JsonObject) {
        val step = messageCounter + 67
        ephemeralCounter = step % 128
        if (step % 2 != 0) {
            val candidate = element
            throw NullPointerException()
        }
        json = element
    } else {
        json = null
    }
    if (json == null) {
        val step = messageCounter + 81
        ephemeralCounter = step % 128
        if (step % 2 != 0) {
            val error = FieldError.MESSAGE_FIELD_EMPTY
            val none = MessageField.NONE
            throw NullPointerException()
        }
        val error = FieldError.MESSAGE_FIELD_EMPTY
        val exception: FieldException
        // For MessageField.NONE the message is the decoded text alone, with no key appended, and
        // the exception receives byte 0 in place of the field.
        if (field == MessageField.NONE) {
            val length = TextUtils.getOffsetBefore("", 0) + 19
            val shift = (31 - TextUtils.indexOf("", "")).toByte()
            val out = arrayOfNulls<Any>(1)
            decodeGridString("", length, shift, out)
            val message = (out[0] as String).intern()
            val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
            val fieldError = FieldError.MESSAGE_FIELD_EMPTY
            exception = FieldException(message, code, fieldError, 0.toByte())
        } else {
            val builder = StringBuilder()
            val key = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
            // getTrimmedLength("") is 0, so the offset is 107424037.
            val offset = 107424037 - TextUtils.getTrimmedLength("")
            val out = arrayOfNulls<Any>(1)
            decodeXorString("", key, offset,
                    "",
                    "", out)
            val message = builder.append((out[0] as String).intern()).append(field.key).toString()
            val code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT
            val fieldError = FieldError.MESSAGE_FIELD_EMPTY
            exception = FieldException(message, code, fieldError, field)
        }
        val throwable: Throwable = exception
        val result = FieldResult.Failure(error, throwable, field)
        val step2 = ephemeralCounter + 57
        messageCounter = step2 % 128
        if (step2 % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
    // Success wraps the same JsonObject instance that was passed in as element.
    return FieldResult.Success(json)
}

/**
 * Classifies a key's value: an absent key is Missing, arrays and objects are InvalidFormat, JSON
 * null or content judged empty is Empty, and anything else is Found with its raw content. For
 * example, {"a": 5} gives Found("5"), {"a": null} gives Empty and {"a": []} gives InvalidFormat.
 */
private fun lookupString(json: JsonObject, key: String): FieldLookup<String> {
    val zero = 2 % 2
    val step = messageCounter + 77
    ephemeralCounter = step % 128
    val parity = step % 2
    if (!json.containsKey(key)) {
        return FieldLookup.Missing
    }
    // getValue cannot fail here, because containsKey was just checked.
    val value = json.getValue(key)
    val primitive: JsonPrimitive?
    if (value is JsonPrimitive) {
        val step2 = ephemeralCounter + 119
        messageCounter = step2 % 128
        val parity2 = step2 % 2
        primitive = value
    } else {
        primitive = null
    }
    if (primitive == null) {
        val step2 = messageCounter + 5
        ephemeralCounter = step2 % 128
        val parity2 = step2 % 2
        val invalid = FieldLookup.InvalidFormat
        val step3 = messageCounter + 51
        ephemeralCounter = step3 % 128
        if (step3 % 2 != 0) {
            throw NullPointerException()
        }
        return invalid
    }
    // contentOrNull is null only for JsonNull, so a null value skips the emptiness check and ends
    // as Empty.
    val content = primitive.contentOrNull
    // dispatch with a pair summing to 0 reaches checkEmptyValue. That function returns true for
    // null, "" or text equal, ignoring case, to one decoded string.
    if (content != null && !(dispatch(arrayOf<Any?>(content),
                    Process.myTid(), -914291109, SystemClock.elapsedRealtime().toInt(),
                    Random().nextInt(1804284573), Process.getElapsedCpuTime().toInt(), 914291109) as Boolean)) {
        // primitive.content is used rather than content, but both hold the same text once
        // contentOrNull is non-null.
        val result = FieldLookup.Found(primitive.content)
        val step2 = ephemeralCounter + 39
        messageCounter = step2 % 128
        val parity2 = step2 % 2
        return result
    }
    return FieldLookup.Empty
}

/**
 * Like lookupString, but Found also needs the content to parse as an Int through the kotlinx int
 * accessor.
 */
private fun lookupInt(json: JsonObject, key: String): FieldLookup<Int> {
    val zero = 2 % 2
    if (!json.containsKey(key)) {
        val step = ephemeralCounter + 49
        messageCounter = step % 128
        val parity = step % 2
        return FieldLookup.Missing
    }
    val value = json.getValue(key)
    val primitive: JsonPrimitive?
    if (value is JsonPrimitive) {
        primitive = value
    } else {
        val step = ephemeralCounter + 93
        messageCounter = step % 128
        val parity = step % 2
        primitive = null
    }
    if (primitive == null) {
        val step = ephemeralCounter + 13
        messageCounter = step % 128
        if (step % 2 == 0) {
            val invalid = FieldLookup.InvalidFormat
            throw NullPointerException()
        }
        return FieldLookup.InvalidFormat
    }
    // Non-string primitives skip the emptiness check, while strings must not be judged empty. So
    // {"n": "42"} and {"n": 42} both give Found(42), while {"n": ""} gives Empty.
    if (primitive !is JsonNull && (!primitive.isString
                    || !(dispatch(arrayOf<Any?>(primitive.content), Process.myTid(),
                    -914291109, SystemClock.elapsedRealtime().toInt(), Random().nextInt(1804284573),
                    Process.getElapsedCpuTime().toInt(), 914291109) as Boolean))) {
        val result: FieldLookup<Int>
        try {
            // primitive.int throws NumberFormatException for content that is not an Int, such as
            // "abc", true or a value past the Int range. Any of these becomes InvalidFormat.
            result = FieldLookup.Found(primitive.int)
        } catch (e: NumberFormatException) {
            return FieldLookup.InvalidFormat
        }
        val step = messageCounter + 95
        ephemeralCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }
    val empty = FieldLookup.Empty
    val step = messageCounter + 61
    ephemeralCounter = step % 128
    if (step % 2 != 0) {
        throw NullPointerException()
    }
    return empty
}

/**
 * Reached through dispatch with args holding the object and a String key. It mirrors lookupInt but
 * accepts only content that booleanOrNull can read, so "yes" or 1 becomes InvalidFormat.
 */
private fun readBooleanField(args: Array<Any?>): Any {
    val json = args[0] as JsonObject
    val key = args[1] as String
    val zero = 2 % 2
    val step = ephemeralCounter + 63
    messageCounter = step % 128
    val parity = step % 2
    // primitive stays null for object and array values, which then return InvalidFormat.
    var primitive: JsonPrimitive? = null
    if (parity == 0) {
        json.containsKey(key)
        throw NullPointerException()
    }
    if (!json.containsKey(key)) {
        return FieldLookup.Missing
    }
    val value = json.getValue(key)
    if (value !is JsonPrimitive) {
        val step2 = ephemeralCounter + 119
        messageCounter = step2 % 128
        val parity2 = step2 % 2
    } else {
        primitive = value
    }
    if (primitive == null) {
        return FieldLookup.InvalidFormat
    }
    if (primitive !is JsonNull && (!primitive.isString
                    || !(dispatch(arrayOf<Any?>(primitive.content), Process.myTid(),
                    -914291109, SystemClock.elapsedRealtime().toInt(), Random().nextInt(1804284573),
                    Process.getElapsedCpuTime().toInt(), 914291109) as Boolean))) {
        if (primitive.booleanOrNull == null) {
            val step2 = messageCounter + 63
            ephemeralCounter = step2 % 128
            val parity2 = step2 % 2
            return FieldLookup.InvalidFormat
        }
        // The boolean is read again from the same primitive. booleanOrNull was non-null, so this
        // read cannot fail.
        return FieldLookup.Found(primitive.boolean)
    }
    val empty = FieldLookup.Empty
    val step2 = ephemeralCounter + 7
    messageCounter = step2 % 128
    val parity2 = step2 % 2
    return empty
}

/**
 * No emptiness check on text here. A string or number value is InvalidFormat, while null and {}
 * are Empty.
 */
private fun lookupObject(json: JsonObject, key: String): FieldLookup<JsonObject> {
    val zero = 2 % 2
    if (!json.containsKey(key)) {
        return FieldLookup.Missing
    }
    val value = json.getValue(key)
    if (value is JsonNull) {
        return FieldLookup.Empty
    }
    if (value is JsonObject) {
        if (value.isEmpty()) {
            return FieldLookup.Empty
        }
        val result = FieldLookup.Found(value)
        val step = messageCounter + 97
        ephemeralCounter = step % 128
        if (step % 2 != 0) {
            val trap = 46 / 0
        }
        return result
    }
    val step = messageCounter + 115
    ephemeralCounter = step % 128
    val parity = step % 2
    val invalid = FieldLookup.InvalidFormat
    val step2 = messageCounter + 95
    ephemeralCounter = step2 % 128
    if (step2 % 2 != 0) {
        throw NullPointerException()
    }
    return invalid
}

/**
 * Runs lookupString and passes any non-Found result through unchanged. A Found value that isUuid
 * rejects becomes InvalidFormat.
 */
private fun readUuidField(args: Array<Any?>): Any {
    val json = args[0] as JsonObject
    val key = args[1] as String
    val zero = 2 % 2
    val step = messageCounter + 11
    ephemeralCounter = step % 128
    val lookup: FieldLookup<String>
    if (step % 2 != 0) {
        lookup = lookupString(json, key)
        val isFound = lookup is FieldLookup.Found
        val trap = 66 / 0
        if (!isFound) {
            val step2 = messageCounter + 19
            ephemeralCounter = step2 % 128
            val parity = step2 % 2
            return lookup
        }
    } else {
        lookup = lookupString(json, key)
        if (lookup !is FieldLookup.Found) {
            val step2 = messageCounter + 19
            ephemeralCounter = step2 % 128
            val parity = step2 % 2
            return lookup
        }
    }
    // Reached only with a Found lookup, so the cast to Found holds.
    if (!isUuid((lookup as FieldLookup.Found<String>).value)) {
        val step2 = messageCounter + 69
        ephemeralCounter = step2 % 128
        if (step2 % 2 != 0) {
            val invalid = FieldLookup.InvalidFormat
            throw NullPointerException()
        }
        return FieldLookup.InvalidFormat
    }
    val step2 = messageCounter + 19
    ephemeralCounter = step2 % 128
    val parity = step2 % 2
    return lookup
}

/**
 * Same classification as lookupObject, for arrays. Null and [] are Empty, any non-array value is
 * InvalidFormat, and a missing key is Missing.
 */
private fun lookupArray(json: JsonObject, key: String): FieldLookup<JsonArray> {
    val zero = 2 % 2
    if (!json.containsKey(key)) {
        val missing = FieldLookup.Missing
        val step = ephemeralCounter + 11
        messageCounter = step % 128
        val parity = step % 2
        return missing
    }
    val value = json.getValue(key)
    if (value is JsonNull) {
        val step = ephemeralCounter + 33
        messageCounter = step % 128
        if (step % 2 == 0) {
            val empty = FieldLookup.Empty
            throw NullPointerException()
        }
        return FieldLookup.Empty
    }
    if (value is JsonArray) {
        if (value.isEmpty()) {
            return FieldLookup.Empty
        }
        return FieldLookup.Found(value)
    }
    val invalid = FieldLookup.InvalidFormat
    val step = ephemeralCounter + 93
    messageCounter = step % 128
    if (step % 2 == 0) {
        throw NullPointerException()
    }
    return invalid
}

/**
 * Requires the canonical form: the value must equal the toString of its own parse exactly.
 * Uppercase hex, or short groups such as "1-2-3-4-5" that UUID.fromString still accepts, therefore
 * return false.
 */
private fun isUuid(value: String): Boolean {
    val zero = 2 % 2
    val step = ephemeralCounter + 47
    messageCounter = step % 128
    val parity = step % 2
    var matches = false
    try {
        // Unparseable text makes fromString throw IllegalArgumentException, which is caught, so
        // matches stays false.
        matches = UUID.fromString(value).toString().equals(value, ignoreCase = false)
    } catch (e: IllegalArgumentException) {
        // not a UUID
    }
    val step2 = messageCounter + 91
    ephemeralCounter = step2 % 128
    val parity2 = step2 % 2
    return matches
}

/**
 * Reached through dispatch with args[0] as a String or null. Returns true for null, for "" or for
 * a value equal, ignoring case, to the decoded string, and false otherwise. The return type is
 * Any, so callers cast it to Boolean.
 */
private fun checkEmptyValue(args: Array<Any?>): Any {
    val notEmpty: Boolean = false
    val value = args[0] as String?
    val zero = 2 % 2
    val text: CharSequence? = value
    val isEmpty: Int
    // isEmpty is an Int flag: 1 for null or zero length, 0 otherwise.
    if (text != null && text.length != 0) {
        isEmpty = 0
    } else {
        val step = ephemeralCounter + 51
        messageCounter = step % 128
        val parity = step % 2
        isEmpty = 1
    }
    if (isEmpty == 0) {
        val length = 3 - KeyEvent.getModifierMetaStateMask().toByte()
        val shift = (114 - Process.getGidForName("")).toByte()
        val out = arrayOfNulls<Any>(1)
        decodeGridString("", length, shift, out)
        // The comparison ignores case, so any casing of the decoded string counts as empty.
        if (!value.equals((out[0] as String).intern(), ignoreCase = true)) {
            val step = ephemeralCounter + 105
            messageCounter = step % 128
            if (step % 2 == 0) {
                val trap = 85 / 0
            }
            return notEmpty
        }
    }
    return true
}

/**
 * Wraps the same dispatch call that lookupString, lookupInt and readBooleanField make inline. Its
 * key pair sums to 0.
 */
private fun isEmptyValue(value: String): Boolean {
    return dispatch(arrayOf<Any?>(value), Process.myTid(), -914291109,
            SystemClock.elapsedRealtime().toInt(), Random().nextInt(1804284573),
            Process.getElapsedCpuTime().toInt(), 914291109) as Boolean
}

/**
 * Wraps the dispatch call that requireUuid and optionalUuid make inline. Its key pair sums to 1.
 */
private fun lookupUuid(json: JsonObject, key: String): FieldLookup<String> {
    return dispatch(arrayOf<Any?>(json, key), SystemClock.uptimeMillis().toInt(),
            -1331571687, Thread.currentThread().id.toInt(), Runtime.getRuntime().maxMemory().toInt(),
            Process.myTid(), 1331571688) as FieldLookup<String>
}

/**
 * Wraps the dispatch call made inline by requireBoolean. Its key pair sums to 3.
 */
private fun lookupBoolean(json: JsonObject, key: String): FieldLookup<Boolean> {
    return dispatch(arrayOf<Any?>(json, key), Process.myUid(),
            -665586193, Thread.currentThread().priority, Process.myPid(),
            Runtime.getRuntime().maxMemory().toInt(), 665586196) as FieldLookup<Boolean>
}

/**
 * The only work here is the dispatch call with a pair summing to 2. It passes the MessageField
 * itself, because readOptionalObjectField reads args[1] as a MessageField.
 */
fun optionalObject(json: JsonObject, field: MessageField): FieldResult<JsonObject?> {
    return dispatch(arrayOf<Any?>(json, field),
            Thread.currentThread().id.toInt(), 1772498174, Thread.currentThread().id.toInt(),
            Process.getElapsedCpuTime().toInt(), Random().nextInt(835780134), -1772498172) as FieldResult<JsonObject?>
}

// Builds a short name from the key bytes, used to look up the reflective steps.
private fun decodeCipherString(length: Short, offset: Byte, seed: Short): String {
    // size is length * 3 + 1. Every call in this file passes length 0, so size is 1, and while
    // keyBytes is non-null the single byte written is 121 - seed.
    val bytes = keyBytes
    val size = length * 3 + 1
    var index = offset + 4
    var value = 121 - seed
    val decoded = ByteArray(size)
    var position: Int
    if (bytes == null) {
        // A null keyBytes replaces the first value with index - value, where index is offset + 4.
        value = index + -value
        position = 0
    } else {
        position = 0
    }
    // Each further byte subtracts the next keyBytes entry, starting at index offset + 5. The loop
    // ends when next reaches size.
    while (true) {
        val next = position + 1
        decoded[position] = value.toByte()
        if (next == size) {
            // ISO-8859-1 maps each byte to one char, so the returned name has exactly size chars.
            return String(decoded, Charsets.ISO_8859_1)
        }
        index++
        value += -bytes!![index]
        position = next
    }
}
