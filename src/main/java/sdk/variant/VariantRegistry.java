/*
 * Keeps three variant singletons, built once when the class loads, and looks one up by name. When
 * no name matches, it builds the exception message at run time from static key tables and throws
 * IllegalArgumentException. The static initializer fills the name table and key fields before it
 * creates the variants. Decoding calls helper methods found by reflection through MethodResolver,
 * which caches them under integer ids; decodeName supplies each method name from the name table.
 * Failures inside those calls are unwrapped to their cause and rethrown unchecked through rethrow.
 */
package sdk.variant;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import sdk.decode.DecodeState;
import sdk.reflect.MethodResolver;

import java.lang.reflect.Method;

/**
 * All state is static and set in the static initializer, and the shown code never creates an
 * instance.
 */
public final class VariantRegistry {
    /**
     * Byte table that decodeName walks as a running sum; initNameTable sets it.
     */
    private static byte[] nameTable;
    private static int nameSeed;
    /**
     * Passed to the resolved length helper, and XORed with the long mask and added when the length
     * comes from byteData or shortData.
     */
    private static int keyOffset;
    /**
     * Passed as the third argument to the helper that produces the first character of a decoded
     * string.
     */
    private static int decodeSeed;
    /**
     * Passed to the index helper, and XORed into decode's starting read position.
     */
    private static int indexOffset;
    /**
     * When byteData is non-null, decode reads and XORs characters from it; otherwise it reads them
     * from shortData.
     */
    private static byte[] byteData;
    private static short[] shortData;
    // Counters that only drive always-true or always-false branches.
    private static int decodeParity;
    private static int decodeCounter;
    private static int initCounter;
    private static int initParity;
    private static int lookupParity;
    private static int lookupCounter;
    /**
     * Built after the key tables are set; fromName compares against them in the order FIRST,
     * SECOND, THIRD.
     */
    public static final FirstVariant FIRST;
    public static final SecondVariant SECOND;
    public static final ThirdVariant THIRD;

    static {
        // Fills nameTable, which decodeName reads whenever decode has to resolve a helper method.
        initNameTable();
        decodeParity = 0;
        decodeCounter = 1;
        initCounter = 0;
        initParity = 1;
        lookupParity = 0;
        lookupCounter = 1;
        // Sets the offsets, the seed and byteData that decode reads when fromName finds no match.
        initKeys();
        FIRST = new FirstVariantImpl();
        SECOND = new SecondVariantImpl();
        THIRD = new ThirdVariantImpl();
        int next = initCounter + 73;
        initParity = next % 128;
        int parity = next % 2;
    }

    // Returns the variant whose name equals the given one, or throws IllegalArgumentException.
    public static Variant fromName(String name) {
        int unused = 2 % 2;
        // Names are checked in a fixed order, so if two variants shared a name the earlier one
        // would be returned.
        int next = lookupCounter + 29;
        lookupParity = next % 128;
        check: {
            if (next % 2 != 0) {
                boolean equals = FIRST.getName().equals(name);
                int trap = 36 / 0;
                if (!equals) {
                    break check;
                }
            } else if (!FIRST.getName().equals(name)) {
                break check;
            }
            FirstVariant first = FIRST;
            int counter = lookupCounter + 73;
            lookupParity = counter % 128;
            if (counter % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return first;
        }
        // Reached only when FIRST did not match.
        SecondVariant second = SECOND;
        if (second.getName().equals(name)) {
            int counter = lookupCounter + 123;
            lookupParity = counter % 128;
            int parity = counter % 2;
            return second;
        }
        ThirdVariant third = THIRD;
        if (third.getName().equals(name)) {
            return third;
        }
        // No variant matched. The exception text is not stored as a literal; decode builds it from
        // these five values.
        int lengthKey = 24 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long uptimeMillis = SystemClock.uptimeMillis();
        // For example, any positive uptime gives the sign 1, so offset is -79 - 1 = -80.
        short offset = (short) (-79 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        byte mask = (byte) (ImageFormat.getBitsPerPixel(0) + 92);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The result depends only on the sign of the friction: positive subtracts 1, zero
        // subtracts nothing.
        int startIndex = -407020584 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int extra = -414955820 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] result = new Object[1];
        decode(lengthKey, offset, mask, startIndex, extra, result);
        // intern returns the pooled instance of the decoded text, so equal messages share one
        // String object.
        String message = ((String) result[0]).intern();
        throw new IllegalArgumentException(message);
    }

    // Decodes an encoded string from the key tables and stores it in out[0].
    private static void decode(int lengthKey, short offset, byte mask, int startIndex, int extra, Object[] out) {
        // Every failure, including reflective ones, reaches the outer catch and leaves through
        // rethrow without a checked-exception declaration.
        try {
            int unused = 2 % 2;
            DecodeState state = new DecodeState();
            StringBuilder builder = new StringBuilder();
            int key = keyOffset;
            Throwable error;
            decoding: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = lengthKey;
                    // Gets the cached two-int helper, or resolves it with a name from decodeName.
                    // It is invoked statically as (lengthKey, keyOffset) and its Integer result is
                    // the length to decode.
                    Object method = MethodResolver.getCached(67697736);
                    if (method == null) {
                        char id = (char) (11032 - View.MeasureSpec.makeMeasureSpec(0, 0));
                        int position = 2022 - Color.red(0);
                        int size = 21 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        method = MethodResolver.resolve(id, position, size, -395349068, false,
                                decodeName(zero, zeroCopy, (byte) zeroCopy), new Class[]{int.class, int.class});
                    }
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break decoding;
                }
                int adjust;
                // A result of -1 selects the path below, which takes the length from the tables
                // and sets adjust to 1, moving the start position on by one.
                if (length == -1) {
                    adjust = 1;
                } else {
                    adjust = 0;
                }
                if (adjust != 0) {
                    int counter = decodeCounter + 41;
                    decodeParity = counter % 128;
                    if (counter % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    // Each element of byteData goes through a resolved one-int helper into a fresh
                    // array, and byteData itself is not replaced. Both loop branches call the
                    // helper under the same cache id.
                    byte[] data = byteData;
                    if (data != null) {
                        int dataLength = data.length;
                        byte[] decoded = new byte[dataLength];
                        for (int position = 0; position < dataLength; position++) {
                            int loopCounter = decodeCounter + 3;
                            decodeParity = loopCounter % 128;
                            if (loopCounter % 2 != 0) {
                                byte value = data[position];
                                byte byteValue;
                                try {
                                    Object[] args = {(int) value};
                                    Object method = MethodResolver.getCached(284189654);
                                    if (method == null) {
                                        char id = (char) TextUtils.getOffsetAfter("", 0);
                                        int methodPosition = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2602;
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        int size = 28
                                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                                        byte zero = (byte) 0;
                                        method = MethodResolver.resolve(id, methodPosition, size, -57152470,
                                                false, decodeName(zero, (byte) zero, (byte) nameTable.length), new Class[]{int.class});
                                    }
                                    byteValue = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decoding;
                                }
                                decoded[position] = byteValue;
                            } else {
                                byte value = data[position];
                                byte byteValue;
                                try {
                                    Object[] args = {(int) value};
                                    Object method = MethodResolver.getCached(284189654);
                                    if (method == null) {
                                        char id = (char) (Color.rgb(0, 0, 0) + 16777216);
                                        int methodPosition = 2602 - Color.blue(0);
                                        int size = TextUtils.getOffsetBefore("", 0) + 27;
                                        byte zero = (byte) 0;
                                        method = MethodResolver.resolve(id, methodPosition, size, -57152470,
                                                false, decodeName(zero, (byte) zero, (byte) nameTable.length), new Class[]{int.class});
                                    }
                                    byteValue = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decoding;
                                }
                                decoded[position] = byteValue;
                            }
                        }
                        data = decoded;
                    }
                    // Reads the length from byteData, which is not the array just built, at an
                    // index that the two-int helper returns for (startIndex, indexOffset).
                    if (data != null) {
                        byte[] source = byteData;
                        int indexKey = indexOffset;
                        int index;
                        try {
                            Object[] args = new Object[2];
                            args[1] = indexKey;
                            args[0] = startIndex;
                            Object method = MethodResolver.getCached(67697736);
                            if (method == null) {
                                char id = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 11032);
                                int position = 2022 - Drawable.resolveOpacity(0, 0);
                                int size = 21 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                method = MethodResolver.resolve(id, position, size, -395349068, false,
                                        decodeName(zero, zeroCopy, (byte) zeroCopy), new Class[]{int.class, int.class});
                            }
                            index = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                        // The byte cast keeps the length in -128..127, so this path can decode at
                        // most 127 characters.
                        length = (byte) ((byte) (int) (source[index] ^ 0x13990fa74af2a00bL)
                                + (int) (keyOffset ^ 0x13990fa74af2a00bL));
                    } else {
                        // Without byte data the length comes from shortData and is cast to short.
                        // Its slot is startIndex plus the masked indexOffset.
                        length = (short) ((short) (int) (shortData[startIndex
                                + (int) (indexOffset ^ 0x13990fa74af2a00bL)] ^ 0x13990fa74af2a00bL)
                                + (int) (keyOffset ^ 0x13990fa74af2a00bL));
                        int next = decodeParity + 99;
                        decodeCounter = next % 128;
                        int parity = next % 2;
                    }
                }
                // A length of zero or less skips decoding, and out[0] becomes an empty string.
                if (length > 0) {
                    // Decoding starts at the last slot of the encoded run and state.index is
                    // decremented once per character, so the data is read back to front.
                    state.index = startIndex + length - 2
                            + (int) (indexOffset ^ 0x13990fa74af2a00bL) + adjust;
                    int seedValue = decodeSeed;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = seedValue;
                        args[1] = extra;
                        args[0] = state;
                        // The first character comes from a four-argument helper given state,
                        // extra, decodeSeed and builder. Its result is treated as a StringBuilder
                        // and state.current is appended to it.
                        Object method = MethodResolver.getCached(-955226012);
                        if (method == null) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            char id = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                    + 23952);
                            int position = 2873 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                            int size = 23 - TextUtils.getOffsetBefore("", 0);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            method = MethodResolver.resolve(id, position, size, 729278360, false,
                                    decodeName(zero, zeroCopy, (byte) (zeroCopy + 3)),
                                    new Class[]{Object.class, int.class, int.class, Object.class});
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break decoding;
                    }
                    ((StringBuilder) appended).append(state.current);
                    state.previous = state.current;
                    // The XORed copy only decides useBytes. The loop below XORs each element it
                    // reads from byteData itself.
                    byte[] data = byteData;
                    if (data != null) {
                        int dataLength = data.length;
                        byte[] decoded = new byte[dataLength];
                        for (int position = 0; position < dataLength; position++) {
                            decoded[position] = (byte) (int) (data[position] ^ 0x13990fa74af2a00bL);
                        }
                        int counter = decodeParity + 123;
                        decodeCounter = counter % 128;
                        if (counter % 2 == 0) {
                            int ignored = 4 / 2;
                        }
                        data = decoded;
                    }
                    int useBytes = data != null ? 1 : 0;
                    // Starts at 1 because the first character is already appended, so the loop
                    // adds length - 1 more.
                    state.count = 1;
                    while (state.count < length) {
                        int counter = decodeParity + 39;
                        decodeCounter = counter % 128;
                        int parity = counter % 2;
                        if (useBytes != 0) {
                            byte value = (byte) (int) (byteData[state.index--]
                                    ^ 0x13990fa74af2a00bL);
                            // Each character is the previous one plus ((value + offset) ^ mask),
                            // kept to 16 bits. For example, previous 65, value 3, offset -80, mask
                            // 92 gives a byte of -77, XOR -17, and a character code of 48.
                            state.current = (char) (state.previous + ((byte) (value + offset) ^ mask));
                        } else {
                            short value = (short) (int) (shortData[state.index--]
                                    ^ 0x13990fa74af2a00bL);
                            state.current = (char) (state.previous + ((short) (value + offset) ^ mask));
                        }
                        builder.append(state.current);
                        state.previous = state.current;
                        state.count++;
                    }
                }
                // Set on every normal exit, including the zero-length case.
                out[0] = builder.toString();
                return;
            }
            // Method.invoke wraps a helper's own exception in InvocationTargetException, so the
            // cause is thrown instead of the wrapper when there is one.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Called once from the static initializer, after initNameTable. byteData becomes a non-null
     * empty array, so decode takes its byte paths.
     */
    static void initKeys() {
        indexOffset = 1387267106;
        keyOffset = 1257414661;
        decodeSeed = 1380522377;
        byteData = new byte[]{};
    }

    // Builds a method name from the name table for the reflective lookups.
    private static String decodeName(short start, short count, byte base) {
        // Builds a string whose first byte is 101 - base and whose later bytes are running sums
        // with table entries. Reading starts at position 4 - 2 * start.
        byte[] table = nameTable;
        int value = 101 - base;
        int position = 3 - start * 2;
        int doubled = count * 2;
        // The length is 1 - 2 * count, so count must be zero or negative. A positive count makes
        // the size negative and throws NegativeArraySizeException.
        byte[] chars = new byte[1 - doubled];
        int last = 0 - doubled;
        int index = -1;
        // With no table the starting value also absorbs position, but index stays -1 as in the
        // normal case.
        if (table == null) {
            index = -1;
            value = position + value;
        }
        while (true) {
            index++;
            position++;
            chars[index] = (byte) value;
            // Returns once index reaches -2 * count. With count 0 the first byte is written and
            // the method returns without reading the table.
            if (index == last) {
                // This String constructor takes each byte as the low eight bits of a char, with
                // the high byte set to 0.
                return new String(chars, 0);
            }
            // Each next byte is the table entry plus the previous byte, so the table holds
            // differences between characters.
            value = table[position] + value;
        }
    }

    static void initNameTable() {
        // Left empty; decode's calls to decodeName pass count 0, which returns before the table is
        // indexed.
        nameTable = new byte[]{};
        nameSeed = 118;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(...)" to end a path.
        throw (T) thrown;
    }
}
