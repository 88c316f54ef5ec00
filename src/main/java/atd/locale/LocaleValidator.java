/*
 * Validates a locale string and turns a bad one into an InvalidInputException. validateLocale
 * passes a non-null value to parseLocale, which splits it into one to three parts and builds a
 * java.util.Locale. isValidLocale then checks the result, and a rejected locale raises the LOCALE
 * input error. The separator for the split comes from decodeString, which rebuilds a string from
 * static key and table fields; it calls helper methods that it finds through
 * atd.reflect.MethodCache, and buildName builds their names from nameTable. The static initializer
 * must fill those fields before any decode, and every method advances a set of shared static
 * counters.
 */
package atd.locale;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.adyen.threeds2.exception.InvalidInputException;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Every member is static; the key and table fields are written once during class initialization
 * and only read afterwards by decodeString and buildName.
 */
public final class LocaleValidator {
    /**
     * Byte deltas that buildName adds up, one per character after the first.
     */
    private static byte[] nameTable = null;
    private static int nameTableSeed = 0;
    /**
     * XORed with the 64-bit constant in decodeString to give the offset added to the start index
     * of the encoded data.
     */
    private static int dataOffsetKey;
    private static byte[] encodedBytes;
    /**
     * Passed unchanged as the third argument of the append helper that produces the first
     * character.
     */
    private static int appendKey;
    /**
     * Sent with lengthSeed to the length helper, and XORed with the constant when the character
     * count is recomputed from the tables.
     */
    private static int lengthKey;
    /**
     * Read only when encodedBytes is null; characters then come from 16-bit values instead of
     * bytes.
     */
    private static short[] encodedShorts;
    /**
     * Each method below adds a fixed step to these counters and reduces the sum modulo 128, so
     * their values stay in 0..127.
     */
    private static int decodeState;
    private static int decodeCounter;
    private static int initCounter;
    private static int initState;
    private static int checkState;
    private static int checkCounter;

    static {
        // The name table must exist before initKeys runs, since both are read by the first
        // decodeString call.
        initNameTable();
        decodeState = 0;
        decodeCounter = 1;
        initCounter = 0;
        initState = 1;
        checkState = 0;
        checkCounter = 1;
        initKeys();
        // These platform queries have no effect on any field; their results are discarded.
        ViewConfiguration.getScrollDefaultDelay();
        View.MeasureSpec.getSize(0);
        TextUtils.lastIndexOf("", '0', 0, 0);
        ViewConfiguration.getTouchSlop();
        ViewConfiguration.getScrollBarSize();
        // The counter arithmetic throughout this class only varies control flow; its results are unused.
        int next = initCounter + 111;
        initState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns normally for a valid locale, and throws the LOCALE InvalidInputException when
     * parsing or validation rejects the value.
     */
    public static void validateLocale(String value) throws InvalidInputException {
        int zero = 2 % 2;
        int counter = checkCounter;
        int next = counter + 37;
        checkState = next % 128;
        int parity = next % 2;
        // A null value is never parsed or validated.
        if (value == null) {
            counter += 17;
            checkState = counter % 128;
            if (counter % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        // parseLocale returns null for zero or more than three parts, and isValidLocale treats
        // null as invalid; so a value with four separator-delimited parts ends in the LOCALE
        // error.
        if (!isValidLocale(parseLocale(value))) {
            throw atd.error.InputError.LOCALE.toException();
        }
    }

    /**
     * java.util.Locale getters return empty strings rather than null, so once a locale exists both
     * null checks pass and the outcome depends on whether parseLocale produced a locale at all.
     */
    private static boolean isValidLocale(Locale locale) {
        int zero = 2 % 2;
        int next = checkState + 117;
        checkCounter = next % 128;
        int parity = next % 2;
        if (locale != null && locale.getLanguage() != null) {
            int step = checkCounter + 113;
            checkState = step % 128;
            int stepParity = step % 2;
            if (locale.getCountry() != null) {
                return true;
            }
        }
        int step = checkCounter + 79;
        checkState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    // Splits the value into language, country and variant.
    private static Locale parseLocale(String value) {
        int zero = 2 % 2;
        int next = checkCounter + 55;
        int state = next % 128;
        checkState = state;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (value == null) {
            state += 85;
            checkCounter = state % 128;
            if (state % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        }
        // These platform-derived numbers are the decode seeds for the separator: the length seed,
        // the addend and mask applied to each character, the start offset and the append seed.
        int lengthSeed = -54 - TextUtils.getOffsetAfter("", 0);
        short addend = (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        byte mask = (byte) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int offset = TextUtils.indexOf("", '0', 0) + 231139648;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int appendSeed = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 341328028;
        Object[] result;
        // Both names refer to the same one-element array; decodeString stores its string in
        // element 0.
        Object[] resultAlias = result = new Object[1];
        decodeString(lengthSeed, addend, mask, offset, appendSeed, result);
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty parts. An empty value therefore gives one empty part, and a value made only of
        // separators gives zero parts.
        String[] parts = value.split(((String) resultAlias[0]).intern());
        int length = parts.length;
        // Dispatch on the part count: one part becomes the language only, two add the country,
        // three add the variant; any other count returns null.
        if (length != 1) {
            if (length != 2) {
                if (length != 3) {
                    int step = checkState + 93;
                    checkCounter = step % 128;
                    int parity = step % 2;
                    return null;
                }
                return new Locale(parts[0], parts[1], parts[2]);
            }
            Locale locale = new Locale(parts[0], parts[1]);
            int step = checkCounter + 119;
            checkState = step % 128;
            if (step % 2 != 0) {
                int trap = 32 / 0;
            }
            return locale;
        }
        return new Locale(parts[0]);
    }

    // Decodes an obfuscated string into out[0], resolving helper methods by reflection.
    private static void decodeString(int lengthSeed, short addend, byte mask, int offset, int appendSeed, Object[] out) {
        try {
            int zero = 2 % 2;
            atd.decode.DecodeState state = new atd.decode.DecodeState();
            StringBuilder builder = new StringBuilder();
            int lengthKey = LocaleValidator.lengthKey;
            Throwable error;
            decode: {
                int count;
                try {
                    Object[] args = new Object[2];
                    args[1] = lengthKey;
                    args[0] = lengthSeed;
                    // The integer is a cache key. On a miss the method is resolved from a key
                    // char, offset, length, id, a name from buildName and the parameter types, and
                    // it is then invoked as a static method, which is why the receiver is null.
                    Object method = atd.reflect.MethodCache.lookup(67697736);
                    if (method == null) {
                        char methodKey = (char) (11032 - TextUtils.getOffsetBefore("", 0));
                        int methodOffset = View.MeasureSpec.getSize(0) + 2022;
                        int methodLength = 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        byte tableLength = (byte) nameTable.length;
                        method = atd.reflect.MethodCache.resolve(methodKey, methodOffset, methodLength, -395349068, false,
                                buildName((byte) 0, tableLength, (byte) (tableLength - 4)), new Class[]{int.class, int.class});
                    }
                    count = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break decode;
                }
                int recount;
                // -1 is the only value that triggers recomputing the count from the encoded data;
                // any other value is used as returned.
                if (count == -1) {
                    recount = 1;
                } else {
                    int step = decodeCounter + 101;
                    decodeState = step % 128;
                    int parity = step % 2;
                    recount = 0;
                }
                if (recount != 0) {
                    byte[] data = LocaleValidator.encodedBytes;
                    if (data != null) {
                        int length = data.length;
                        byte[] decoded = new byte[length];
                        int step = decodeState + 1;
                        decodeCounter = step % 128;
                        int parity = step % 2;
                        // Each encoded byte goes through a one-argument helper that returns a
                        // Byte, which is stored at the same index in a new array.
                        for (int index = 0; index < length; index++) {
                            byte value = data[index];
                            byte decodedValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = atd.reflect.MethodCache.lookup(284189654);
                                if (method == null) {
                                    char methodKey = (char) KeyEvent.getDeadChar(0, 0);
                                    int methodOffset = 2602 - Color.red(0);
                                    int methodLength = 75 - AndroidCharacter.getMirror('0');
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    method = atd.reflect.MethodCache.resolve(methodKey, methodOffset, methodLength, -57152470, false,
                                            buildName(first, second, (byte) second), new Class[]{int.class});
                                }
                                decodedValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            decoded[index] = decodedValue;
                        }
                        data = decoded;
                    }
                    if (data != null) {
                        byte[] keyData = LocaleValidator.encodedBytes;
                        int dataOffset = dataOffsetKey;
                        int keyIndex;
                        try {
                            Object[] args = new Object[2];
                            args[1] = dataOffset;
                            args[0] = offset;
                            Object method = atd.reflect.MethodCache.lookup(67697736);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                char methodKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 11031);
                                int methodOffset = ExpandableListView.getPackedPositionChild(0L) + 2023;
                                int methodLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 21;
                                byte tableLength = (byte) nameTable.length;
                                method = atd.reflect.MethodCache.resolve(methodKey, methodOffset, methodLength, -395349068, false,
                                        buildName((byte) 0, tableLength, (byte) (tableLength - 4)), new Class[]{int.class, int.class});
                            }
                            keyIndex = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        // The recomputed count is the key byte plus the unmasked lengthKey,
                        // truncated back to a byte, so it can wrap to a negative value.
                        count = (byte) ((byte) (int) (keyData[keyIndex] ^ 0x13990fa74af2a00bL)
                                + (int) (LocaleValidator.lengthKey ^ 0x13990fa74af2a00bL));
                    } else {
                        count = (short) ((short) (int) (encodedShorts[offset
                                + (int) (dataOffsetKey ^ 0x13990fa74af2a00bL)] ^ 0x13990fa74af2a00bL)
                                + (int) (LocaleValidator.lengthKey ^ 0x13990fa74af2a00bL));
                    }
                }
                // A count of zero or less skips the character loop, and out[0] receives an empty
                // string.
                if (count > 0) {
                    int start = offset + count - 2 + (int) (dataOffsetKey ^ 0x13990fa74af2a00bL);
                    int adjust;
                    if (recount != 0) {
                        int step = decodeCounter + 7;
                        int stepState = step % 128;
                        decodeState = stepState;
                        adjust = step % 2 != 0 ? 0 : 1;
                        stepState += 59;
                        decodeCounter = stepState % 128;
                        int parity = stepState % 2;
                    } else {
                        adjust = 0;
                    }
                    // Reading starts here and moves backwards, because the loop below
                    // post-decrements the index.
                    state.index = start + adjust;
                    int appendKey = LocaleValidator.appendKey;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = appendKey;
                        args[1] = appendSeed;
                        args[0] = state;
                        // The helper gets the state, the seed, the key and the builder, and
                        // returns the builder. state.current is appended after the call, so the
                        // first character is whatever the helper leaves in the state.
                        Object method = atd.reflect.MethodCache.lookup(-955226012);
                        if (method == null) {
                            char methodKey = (char) (23952 - TextUtils.lastIndexOf("", '0'));
                            int methodOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 2873;
                            int methodLength = 22 - TextUtils.indexOf("", '0');
                            byte first = (byte) 0;
                            byte second = (byte) (first + 1);
                            method = atd.reflect.MethodCache.resolve(methodKey, methodOffset, methodLength, 729278360, false,
                                    buildName(first, second, (byte) (second - 1)),
                                    new Class[]{Object.class, int.class, int.class, Object.class});
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break decode;
                    }
                    ((StringBuilder) appended).append(state.current);
                    state.previous = state.current;
                    byte[] data = LocaleValidator.encodedBytes;
                    if (data != null) {
                        int length = data.length;
                        byte[] decoded = new byte[length];
                        for (int index = 0; index < length; index++) {
                            decoded[index] = (byte) (int) (data[index] ^ 0x13990fa74af2a00bL);
                        }
                        data = decoded;
                    }
                    // When encodedBytes is absent, the loop reads encodedShorts instead.
                    int useShorts = data != null ? 0 : 1;
                    state.count = 1;
                    // state.count starts at 1 because the first character is already appended.
                    // Each further character is the previous one plus ((value + addend) XOR mask);
                    // with previous 100, value 3, addend 0 and mask 0 the next char is 103.
                    while (state.count < count) {
                        if (useShorts == 0) {
                            byte value = (byte) (int) (LocaleValidator.encodedBytes[state.index--]
                                    ^ 0x13990fa74af2a00bL);
                            state.current = (char) (state.previous + ((byte) (value + addend) ^ mask));
                            int step = decodeCounter + 89;
                            decodeState = step % 128;
                            int parity = step % 2;
                        } else {
                            short value = (short) (int) (encodedShorts[state.index--]
                                    ^ 0x13990fa74af2a00bL);
                            state.current = (char) (state.previous + ((short) (value + addend) ^ mask));
                        }
                        builder.append(state.current);
                        state.previous = state.current;
                        state.count++;
                    }
                }
                out[0] = builder.toString();
                return;
            }
            // Method.invoke wraps the helper's exception in InvocationTargetException, so the
            // cause is rethrown where present and the caller sees the helper's own exception.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Lets checked throwables leave a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fixed values read by decodeString; the static initializer calls this after initNameTable.
     */
    static void initKeys() {
        dataOffsetKey = -1194608950;
        lengthKey = 1257414716;
        appendKey = -1588256823;
        encodedBytes = new byte[]{11};
    }

    // Builds a method name from the running sums of the name table.
    private static String buildName(byte start, byte base, byte length) {
        byte[] table = nameTable;
        int index = start * 3 + 4;
        int value = base + 97;
        int scaled = length * 3;
        byte[] chars = new byte[1 - scaled];
        int last = 0 - scaled;
        int position;
        // With a null table, the first character is raised by the start index and reading begins
        // one entry later.
        if (table == null) {
            int previous = index;
            position = 0;
            index++;
            value += previous;
        } else {
            position = 0;
        }
        while (true) {
            chars[position] = (byte) value;
            // The loop stops after writing position last, which is the final slot of the array.
            if (position == last) {
                // The String(byte[], int) constructor uses its second argument as the high byte of
                // each char; with 0, every byte maps to the char with that value.
                return new String(chars, 0);
            }
            position++;
            byte delta = table[index];
            index++;
            value += delta;
        }
    }

    /**
     * Called first in the static initializer, ahead of the counters and keys.
     */
    static void initNameTable() {
        nameTable = new byte[]{};
        nameTableSeed = 119;
    }

    /**
     * T is erased at runtime, so the cast never fails and any throwable passes through undeclared.
     * The RuntimeException return type lets callers write throw sneakyThrow(...) and satisfy the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
