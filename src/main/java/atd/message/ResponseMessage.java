/*
 * Turns a parsed JSON challenge result into a typed response message and checks its common fields.
 * fromJson reads the message type and hands the same JsonObject to the ChallengeResponseMessage or
 * ErrorMessage constructor, and both run the constructor here, which reads the type, version,
 * three transaction ids and the optional message extensions. clear() drops that state again after
 * use. When input is rejected, the exception text is built by the private decrypt routine from
 * keyChars, seed and the two mode flags, with helper methods looked up through MethodCache by
 * reflection. The static counters flagIndex and tempIndex are shared by every method here and
 * rewritten on each call.
 */
package atd.message;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.codec.DecodeState;
import atd.exception.InvalidMessageException;
import atd.json.JsonFields;
import atd.model.ErrorCode;
import atd.model.MessageType;
import atd.protocol.ErrorDetail;
import atd.protocol.MessageField;
import atd.reflect.MethodCache;
import atd.transaction.TransactionIds;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObject;

public abstract class ResponseMessage {
    /**
     * The message type is read with JsonFields.readString(...).getValue() and mapped by
     * MessageType.fromValue, and the switch picks the subclass to build.
     */
    public static ResponseMessage fromJson(JsonObject challengeResult) throws InvalidMessageException {
        int unused = 2 % 2;
        int step = flagIndex + 5;
        tempIndex = step % 128;
        // Each counter step adds a constant to the other counter and keeps the sum modulo 128, and
        // the parity of the sum picks a branch. With the initial flagIndex of 0, step is 5, which
        // is odd, so control goes on to the dispatch below.
        if (step % 2 == 0) {
            String messageTypeString = (String) JsonFields.readString(challengeResult, MessageField.MESSAGE_TYPE)
                    .getValue();
            MessageType.fromValue(messageTypeString).ordinal();
            ((Object) null).hashCode();
            throw null;
        }
        String messageTypeString = (String) JsonFields.readString(challengeResult, MessageField.MESSAGE_TYPE)
                .getValue();
        // The subclass gets the whole JsonObject, so its constructor reads the message type again
        // through the ResponseMessage constructor.
        switch (MessageType.fromValue(messageTypeString)) {
            case CHALLENGE_RESPONSE:
                return new ChallengeResponseMessage(challengeResult);
            case ERROR: {
                ErrorMessage errorMessage = new ErrorMessage(challengeResult);
                // tempIndex becomes (flagIndex + 117) % 128. With flagIndex 0 that is 117, an odd
                // value, so errorMessage is returned.
                int next = flagIndex + 117;
                tempIndex = next % 128;
                if (next % 2 == 0) {
                    int unusedQuotient = 63 / 0;
                }
                return errorMessage;
            }
            // Any other type is rejected with MESSAGE_RECEIVED_INVALID and INVALID_MESSAGE_TYPE,
            // and the received type string is appended to the decoded prefix.
            default: {
                StringBuilder builder = new StringBuilder();
                // makeMeasureSpec(0, 0) packs size 0 with mode 0 and gives 0, so offset is 127.
                int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 127;
                Object[] result = new Object[1];
                decrypt(null, offset, null,
                        "",
                        result);
                // result[0] holds the String that decrypt stored there.
                String message = builder.append(((String) result[0]).intern()).append(messageTypeString).toString();
                ErrorCode errorCode = ErrorCode.MESSAGE_RECEIVED_INVALID;
                ErrorDetail errorDetail = ErrorDetail.INVALID_MESSAGE_TYPE;
                throw new InvalidMessageException(message, errorCode, errorDetail);
            }
        }
    }

    /**
     * Each subclass defines for itself what makes a parsed message acceptable.
     */
    public abstract boolean isValid();

    /**
     * encodedBytes is the byte source that decodeString walks, and initEncodedBytes fills it from
     * the static initializer.
     */
    private static byte[] encodedBytes = null;
    private static int encodedOffset = 0;
    /**
     * switchIndex and sequenceIndex are counters that only decrypt reads and writes.
     */
    private static int switchIndex;
    private static int sequenceIndex;
    /**
     * flagIndex and tempIndex are the counters shared by fromJson, the getters and clear.
     */
    private static int flagIndex;
    private static int tempIndex;
    /**
     * decrypt maps every entry of keyChars through a reflected method before using the result as
     * its lookup table.
     */
    private static char[] keyChars;
    /**
     * decrypt passes seed through a second reflected method to get the shift it applies to each
     * decoded char.
     */
    private static int seed;
    /**
     * reversed only matters while useBytes is false: it selects the char input over the int codes
     * input.
     */
    private static boolean reversed;
    /**
     * When useBytes is true, decrypt decodes byteInput and ignores the other two inputs.
     */
    private static boolean useBytes;

    /**
     * messageType, messageVersion and messageExtensions are not final because clear sets them to
     * null.
     */
    private MessageType messageType;
    private List<MessageExtension> messageExtensions;
    private final TransactionIds transactionIds;
    private String messageVersion;

    /**
     * Every field is read from the same JsonObject, and a failure in any JsonFields read or in
     * parseTransactionId aborts construction with InvalidMessageException.
     */
    ResponseMessage(JsonObject challengeResult) throws InvalidMessageException {
        this.messageType = MessageType.fromValue((String) JsonFields.readString(challengeResult,
                MessageField.MESSAGE_TYPE).getValue());
        this.messageVersion = (String) JsonFields.readString(challengeResult, MessageField.MESSAGE_VERSION).getValue();
        // The SDK and 3DS server ids come from JsonFields.readTransactionId, the ACS id comes from
        // the subclass through parseTransactionId, and the fourth TransactionIds argument is null.
        this.transactionIds = new TransactionIds((String) JsonFields.readTransactionId(challengeResult,
                MessageField.SDK_TRANSACTION_ID).getValue(),
                (String) JsonFields.readTransactionId(challengeResult,
                        MessageField.THREEDS_SERVER_TRANSACTION_ID).getValue(),
                parseTransactionId(challengeResult, MessageField.ACS_TRANSACTION_ID), null);
        // The extension array is optional: when it is absent the field stays null rather than an
        // empty list.
        JsonArray extensions = (JsonArray) JsonFields.readArray(challengeResult, MessageField.MESSAGE_EXTENSION)
                .getValue();
        List<MessageExtension> parsedExtensions;
        if (extensions != null) {
            parsedExtensions = MessageExtension.fromJsonArray(extensions);
        } else {
            parsedExtensions = null;
        }
        this.messageExtensions = parsedExtensions;
        // At most 10 extensions are accepted. A list of 10 passes, while 11 throws
        // DATA_ELEMENT_INVALID_FORMAT with TOO_MANY_MESSAGE_EXTENSIONS.
        if (parsedExtensions != null && parsedExtensions.size() > 10) {
            Locale locale = Locale.ENGLISH;
            float length = PointF.length(0.0F, 0.0F);
            // PointF.length(0, 0) is 0, so the sign term is 0 and offset is 127.
            int offset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 127;
            Object[] result = new Object[1];
            decrypt(null, offset, null,
                    "",
                    result);
            // The decoded text is used as a format pattern, with the extension count as its only
            // argument, formatted under Locale.ENGLISH.
            String str = String.format(locale, ((String) result[0]).intern(),
                    Integer.valueOf(this.messageExtensions.size()));
            throw new InvalidMessageException(str, ErrorCode.DATA_ELEMENT_INVALID_FORMAT,
                    ErrorDetail.TOO_MANY_MESSAGE_EXTENSIONS);
        }
    }

    /**
     * With the initial tempIndex of 1, step is 96, which is even, so the stored type is returned,
     * and flagIndex is then advanced from the same counter.
     */
    public final MessageType getMessageType() {
        int unused = 2 % 2;
        int counter = ResponseMessage.tempIndex;
        int step = counter + 95;
        flagIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        MessageType messageType = this.messageType;
        // flagIndex becomes (tempIndex + 83) % 128, so calling the getter changes the state that
        // the next counter-driven branch reads.
        counter += 83;
        flagIndex = counter % 128;
        int parity = counter % 2;
        return messageType;
    }

    /**
     * With the initial tempIndex of 1, step is 76, which is even, so the stored version is
     * returned. After clear it is null.
     */
    public final String getMessageVersion() {
        int unused = 2 % 2;
        int counter = ResponseMessage.tempIndex;
        int step = counter + 75;
        flagIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        String messageVersion = this.messageVersion;
        counter += 111;
        flagIndex = counter % 128;
        int parity = counter % 2;
        return messageVersion;
    }

    /**
     * With the initial flagIndex of 0, step is 31, which is odd, so the else branch reads the
     * field. Both branches read the same final field.
     */
    public final TransactionIds getTransactionIds() {
        int unused = 2 % 2;
        int step = flagIndex + 31;
        int counter = step % 128;
        tempIndex = counter;
        TransactionIds transactionIds;
        if (step % 2 == 0) {
            transactionIds = this.transactionIds;
            int unusedQuotient = 69 / 0;
        } else {
            transactionIds = this.transactionIds;
        }
        counter += 97;
        flagIndex = counter % 128;
        int parity = counter % 2;
        return transactionIds;
    }

    /**
     * This is called from the base constructor before the subclass constructor body runs, so an
     * implementation can rely only on its arguments and on static state, not on the subclass's own
     * fields.
     */
    abstract String parseTransactionId(JsonObject jsonObject, MessageField field) throws InvalidMessageException;

    // Drops the parsed values and releases the transaction ids and message extensions.
    public void clear() {
        int unused = 2 % 2;
        // After clear, getMessageType and getMessageVersion return null.
        this.messageType = null;
        this.messageVersion = null;
        // transactionIds is final, so it cannot be nulled. Instead it is handed to
        // TransactionIds.dispatch in a one-element array, together with runtime-derived int
        // arguments and two constants.
        Object[] args = {this.transactionIds};
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int maxMemoryAgain = (int) Runtime.getRuntime().maxMemory();
        int pid = android.os.Process.myPid();
        TransactionIds.dispatch(maxMemory, args, -180636485, maxMemoryAgain,
                (int) android.os.Process.getElapsedCpuTime(), pid, 180636487);
        List<MessageExtension> extensions = this.messageExtensions;
        // A null list means there were no extensions or clear already ran, so a second call skips
        // this block.
        if (extensions != null) {
            int step = flagIndex + 83;
            tempIndex = step % 128;
            if (step % 2 == 0) {
                extensions.iterator();
                throw null;
            }
            // Null entries are skipped. Every non-null extension is cleared before the list itself
            // is emptied.
            for (MessageExtension mExtension : extensions) {
                if (mExtension != null) {
                    int next = flagIndex + 15;
                    tempIndex = next % 128;
                    if (next % 2 == 0) {
                        mExtension.clear();
                        int unusedQuotient = 77 / 0;
                    } else {
                        mExtension.clear();
                    }
                }
                // The counters still advance on each iteration, including for null entries.
                int after = tempIndex + 85;
                flagIndex = after % 128;
                int parity = after % 2;
            }
            // The list from MessageExtension.fromJsonArray must support clear(), or this line
            // throws before the field is set to null.
            this.messageExtensions.clear();
            this.messageExtensions = null;
        }
    }

    /**
     * This runs first in the static initializer, so encodedBytes and encodedOffset are set before
     * decodeString or decrypt read them.
     */
    static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        encodedOffset = 183;
    }

    // Builds a name from the running differences of encodedBytes.
    private static String decodeString(int i, int k, int j) {
        // The output has k * 4 + 1 bytes and starts from j + 102. Each following byte is the
        // previous value minus source[position], and position begins at i + 5 because it is
        // advanced before the read.
        byte[] source = encodedBytes;
        int length = k * 4 + 1;
        int value = j + 102;
        int position = i + 4;
        byte[] bytes = new byte[length];
        int index;
        if (source == null) {
            // When source is null, the start value becomes length minus the value instead.
            value = -value + length;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            index++;
            position++;
            if (index == length) {
                // For example, k = 1 gives five bytes, and the deprecated high-byte String
                // constructor with 0 turns each byte b into the char b & 0xff.
                return new String(bytes, 0);
            }
            value = -source[position] + value;
        }
    }

    // Decodes one of the codes, chars or bytes inputs through keyChars and stores the text in out[0].
    private static void decrypt(int[] codes, int offset, String charInput, String byteInput, Object[] out) {
        // Every failure, including exceptions from reflected methods, ends in the outer catch and
        // is rethrown unchecked.
        try {
            Object byteSource = byteInput;
            int unused = 2 % 2;
            int counter = sequenceIndex;
            int step = counter + 103;
            switchIndex = step % 128;
            int parity = step % 2;
            // The byte and char inputs are converted up front, even though only the input chosen
            // by the mode flags is used later.
            if (byteInput != null) {
                counter += 95;
                switchIndex = counter % 128;
                int branch = counter % 2;
                byteSource = byteInput.getBytes("");
            }
            byte[] byteCodes = (byte[]) byteSource;
            Object charSource;
            if (charInput != null) {
                int next = switchIndex + 73;
                sequenceIndex = next % 128;
                int branch = next % 2;
                charSource = charInput.toCharArray();
            } else {
                charSource = charInput;
            }
            char[] charCodes = (char[]) charSource;
            // state carries index and length between the loops and the reflected helper, which
            // receives state as both of its arguments. In the char and byte paths, only that
            // helper moves state.index on.
            DecodeState state = new DecodeState();
            char[] alphabet = keyChars;
            Throwable failure;
            decode: {
                // With keyChars null the alphabet stays null. Otherwise each char is passed to a
                // reflected int-to-char method, looked up under a fixed cache id, and loaded
                // through MethodCache.loadMethod with a name from decodeString on a miss.
                if (alphabet != null) {
                    int count = alphabet.length;
                    char[] mapped = new char[count];
                    for (int position = 0; position < count; position++) {
                        char original = alphabet[position];
                        char mappedChar;
                        try {
                            Object[] args = {(int) original};
                            Object method = MethodCache.getCachedMethod(1494790715);
                            if (method == null) {
                                char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                int first = 2358 - ImageFormat.getBitsPerPixel(0);
                                int second = 24 - (ViewConfiguration.getPressedStateDuration() >> 16);
                                // low is the negated fourth byte of encodedBytes, and decodeString
                                // builds the method name from it and from low + 1.
                                byte low = (byte) -encodedBytes[3];
                                byte high = (byte) (low + 1);
                                method = MethodCache.loadMethod(key, first, second, -1249952313, false,
                                        decodeString(low, high, (byte) high), new Class[]{int.class});
                            }
                            // Method.invoke wraps anything the target throws, which is why the
                            // failure path further down unwraps the cause.
                            mappedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        mapped[position] = mappedChar;
                    }
                    alphabet = mapped;
                }
                // seed is converted once into shift by another reflected method, and shift is then
                // applied to every decoded char.
                int seedValue = seed;
                int shift;
                try {
                    Object[] args = {seedValue};
                    Object method = MethodCache.getCachedMethod(-384480207);
                    if (method == null) {
                        char key = (char) (TextUtils.indexOf("", '0', 0) + 1);
                        int first = View.resolveSizeAndState(0, 0, 0) + 1785;
                        float minVolume = AudioTrack.getMinVolume();
                        int second = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 66;
                        byte low = (byte) -encodedBytes[3];
                        byte high = (byte) (low + 1);
                        method = MethodCache.loadMethod(key, first, second, 91407309, false,
                                decodeString(low, high, (byte) (high + 2)), new Class[]{int.class});
                    }
                    shift = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // The flags select one input: useBytes picks byteInput, otherwise reversed picks
                // charInput, otherwise the int codes array is used. With the static initial
                // values, the byte path runs.
                if (!useBytes) {
                    if (reversed) {
                        int next = sequenceIndex + 113;
                        switchIndex = next % 128;
                        int branch = next % 2;
                        // The output length equals the input length, so the input that the flags
                        // select must be non-null.
                        state.length = charCodes.length;
                        char[] decoded = new char[state.length];
                        state.index = 0;
                        int loopStep = sequenceIndex + 115;
                        switchIndex = loopStep % 128;
                        int loopParity = loopStep % 2;
                        while (state.index < state.length) {
                            int iteration = sequenceIndex + 95;
                            switchIndex = iteration % 128;
                            if (iteration % 2 != 0) {
                                // When the parity is odd, the code is read from the second half of
                                // the input, offset is added, and the mapped char is shifted right
                                // without sign by shift.
                                decoded[state.index] = (char) (alphabet[charCodes[(state.length >> 1)
                                        + state.index] + offset] >>> shift);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = MethodCache.getCachedMethod(1480978687);
                                    if (method == null) {
                                        char key = (char) (38112 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                                        int first = 1606 - TextUtils.indexOf("", "");
                                        int second = ExpandableListView.getPackedPositionType(0L) + 35;
                                        byte raw = encodedBytes[3];
                                        byte low = (byte) -raw;
                                        method = MethodCache.loadMethod(key, first, second, -1272807677,
                                                false, decodeString(low, (byte) (low + 1), (byte) raw),
                                                new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                            } else {
                                // When the parity is even, the input is read from the end: with
                                // length 4 and index 0, charCodes[3] is read, then offset and
                                // shift are subtracted.
                                decoded[state.index] = (char) (alphabet[charCodes[state.length
                                        - 1 - state.index] - offset] - shift);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = MethodCache.getCachedMethod(1480978687);
                                    if (method == null) {
                                        char key = (char) (38111 - TextUtils.indexOf("", '0', 0));
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        int first = 1607 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                                        int second = 35 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                        byte raw = encodedBytes[3];
                                        byte low = (byte) -raw;
                                        method = MethodCache.loadMethod(key, first, second, -1272807677,
                                                false, decodeString(low, (byte) (low + 1), (byte) raw),
                                                new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                            }
                        }
                        out[0] = new String(decoded);
                        return;
                    }
                    // The int codes path needs no helper. It reads from the end, subtracts offset
                    // and shift, and advances state.index itself.
                    state.length = codes.length;
                    char[] decoded = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        decoded[state.index] = (char) (alphabet[codes[state.length - 1
                                - state.index] - offset] - shift);
                        state.index++;
                    }
                    out[0] = new String(decoded);
                    return;
                }
                int next = sequenceIndex + 27;
                switchIndex = next % 128;
                int branch = next % 2;
                // A signed byte from -128 to 127 plus offset 127 gives a table index from -1 to
                // 254, so a byte of -127 selects alphabet[0].
                state.length = byteCodes.length;
                char[] decoded = new char[state.length];
                state.index = 0;
                while (true) {
                    if (state.index >= state.length) {
                        out[0] = new String(decoded);
                        return;
                    }
                    // The byte input is read from the end, so the last byte gives the first output
                    // char.
                    decoded[state.index] = (char) (alphabet[byteCodes[state.length - 1
                            - state.index] + offset] - shift);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = MethodCache.getCachedMethod(1480978687);
                        if (method == null) {
                            char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 38112);
                            int first = AndroidCharacter.getMirror('0') + 1558;
                            int second = 35 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                            byte raw = encodedBytes[3];
                            byte low = (byte) -raw;
                            method = MethodCache.loadMethod(key, first, second, -1272807677, false,
                                    decodeString(low, (byte) (low + 1), (byte) raw),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                }
            }
            // Control reaches this point only through a break. An exception that carries a cause,
            // such as one wrapped by Method.invoke, is replaced by that cause before it is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // The throwable leaves unchanged, and declared checked exceptions pass through without
            // a throws clause.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable keeps its real type. The
        // RuntimeException return type lets callers write throw rethrow(x), and this method never
        // actually returns one.
        throw (T) thrown;
    }

    static {
        // encodedBytes must be set before the other fields, because a cache miss in decrypt reads
        // encodedBytes[3].
        initEncodedBytes();
        switchIndex = 0;
        sequenceIndex = 1;
        flagIndex = 0;
        tempIndex = 1;
        keyChars = new char[]{};
        // seed is never used directly. It only goes through the reflected method that produces
        // shift.
        seed = -209761619;
        // With useBytes true, the value of reversed does not affect decrypt.
        reversed = true;
        useBytes = true;
    }
}
