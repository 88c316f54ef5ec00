/*
 * Resolves a Charset once, when the class loads, from a name that decode builds. The static
 * initializer fills the tables and keys, derives decode's five arguments from platform calls, runs
 * decode, and passes the interned result to Charset.forName. decode gets its helper methods from
 * MethodCache by integer id. When the cache has no entry, it loads the helper using a name built
 * by decodeName. The counters stateLow, stateHigh, staticState and staticStep are rewritten as a
 * side effect of many steps. A failure anywhere is rethrown unchecked, so it surfaces as an error
 * during class initialization.
 */
package atd.core;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import atd.state.DecodeState;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

public final class CharsetHolder {
    /**
     * Holds the deltas that decodeName subtracts one by one. initNameTable sets it to an empty
     * array, and the decode call sites derive their size argument from its length.
     */
    private static byte[] nameBytes;
    private static int nameSeed;
    private static int indexKey;
    private static short[] shortTable;
    private static int valueKey;
    /**
     * Set by initKeys to a non-null array, so decode takes its byte-table branches instead of
     * reading shortTable.
     */
    private static byte[] byteTable;
    private static int stepKey;
    /**
     * stateLow and stateHigh are step counters kept modulo 128. Each one is written from the
     * other, and the parity of a step picks between code paths in decode.
     */
    private static int stateLow;
    private static int stateHigh;
    private static int staticState;
    private static int staticStep;
    public static final Charset CHARSET;

    static {
        // Must come before decode, because decode and decodeName read nameBytes, byteTable and the
        // three keys set by these two calls.
        initNameTable();
        stateLow = 0;
        stateHigh = 1;
        staticState = 0;
        staticStep = 1;
        initKeys();
        int seed = android.os.Process.getGidForName("") - 118;
        // Color.argb with all four channels at zero packs to 0, so the offset added to every table
        // entry starts at 0.
        short offset = (short) Color.argb(0, 0, 0, 0);
        byte mask = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int index = 645702606 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int key = 2106074737 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] result;
        Object[] resultRef = result = new Object[1];
        // decode writes its string into result[0], and resultRef points to the same array, so the
        // cast below reads that string.
        decode(seed, offset, mask, index, key, result);
        // An unsupported or illegal name makes Charset.forName throw, and the class then fails to
        // initialize.
        CHARSET = Charset.forName(((String) resultRef[0]).intern());
        int step = staticStep + 123;
        staticState = step % 128;
        int parity = step % 2;
    }

    // Decodes an encoded string through reflectively loaded helpers and stores it in out[0].
    private static void decode(int seed, short offset, byte mask, int index, int key, Object[] out) {
        try {
            int zero = 2 % 2;
            // The state object carries index, position, previous and current between the character
            // loop and the four-argument helper, which reads and updates it.
            DecodeState state = new DecodeState();
            StringBuilder builder = new StringBuilder();
            int currentValueKey = valueKey;
            Throwable e;
            l1: {
                int count;
                try {
                    Object[] args = new Object[2];
                    args[1] = currentValueKey;
                    args[0] = seed;
                    // Ids map to cached reflective methods. On a miss, the helper is loaded with a
                    // char, start and length derived from platform calls and a name from
                    // decodeName, and its parameter types are given explicitly.
                    Object method = MethodCache.get(67697736);
                    if (method == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        char c = (char) (11032 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        int start = 2022 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        int len = 20 - android.os.Process.getGidForName("");
                        byte size = (byte) nameBytes.length;
                        method = MethodCache.load(c, start, len, -395349068, false,
                                decodeName((byte) 0, size, (byte) (size - 4)), new Class[]{int.class, int.class});
                    }
                    // The helper combines seed with valueKey into count, the number of characters
                    // to emit. The value -1 sends control to the table lookup below.
                    count = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable failure) {
                    e = failure;
                    break l1;
                }
                int flag;
                // flag records the -1 case. It is added to state.index later, so the starting
                // index shifts by one on this path.
                if (count == -1) {
                    int step = stateLow + 9;
                    stateHigh = step % 128;
                    int parity = step % 2;
                    flag = 1;
                } else {
                    flag = 0;
                }
                if (flag != 0) {
                    byte[] table = byteTable;
                    if (table != null) {
                        int step = stateLow + 1;
                        stateHigh = step % 128;
                        int length;
                        byte[] copy;
                        int pos;
                        // The parity of the counter step decides whether copying starts at
                        // position 0 or position 1. In the second case, copy[0] is left as zero.
                        if (step % 2 == 0) {
                            length = table.length;
                            copy = new byte[length];
                            pos = 1;
                        } else {
                            length = table.length;
                            copy = new byte[length];
                            pos = 0;
                        }
                        for (; pos < length; pos++) {
                            byte value = table[pos];
                            byte byteValue;
                            try {
                                // Each table byte goes through a one-int helper that returns a
                                // Byte, and the result is stored in the copy.
                                Object[] args = {(int) value};
                                Object method = MethodCache.get(284189654);
                                if (method == null) {
                                    char c = (char) TextUtils.indexOf("", "", 0, 0);
                                    int start = 2650 - AndroidCharacter.getMirror('0');
                                    int len = 27 - (ViewConfiguration.getTapTimeout() >> 16);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    method = MethodCache.load(c, start, len, -57152470, false,
                                            decodeName(first, second, (byte) second), new Class[]{int.class});
                                }
                                byteValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable failure) {
                                e = failure;
                                break l1;
                            }
                            copy[pos] = byteValue;
                        }
                        table = copy;
                    }
                    if (table != null) {
                        int step = stateHigh + 5;
                        stateLow = step % 128;
                        int parity = step % 2;
                        // This reads the unmapped byteTable, not the copy built above. The helper
                        // turns index and indexKey into the position to read.
                        byte[] source = byteTable;
                        int currentIndexKey = indexKey;
                        int tableIndex;
                        try {
                            Object[] args = new Object[2];
                            args[1] = currentIndexKey;
                            args[0] = index;
                            Object method = MethodCache.get(67697736);
                            if (method == null) {
                                char c = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 11032);
                                int start = 2022 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                int len = 22 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                                byte size = (byte) nameBytes.length;
                                method = MethodCache.load(c, start, len, -395349068, false,
                                        decodeName((byte) 0, size, (byte) (size - 4)), new Class[]{int.class, int.class});
                            }
                            tableIndex = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable failure) {
                            e = failure;
                            break l1;
                        }
                        // The XOR with the long constant is truncated back to byte, and valueKey
                        // is added. Because the sum is cast to byte, count falls in -128..127, and
                        // any non-positive value skips the loop.
                        count = (byte) ((byte) (int) (source[tableIndex] ^ 0x13990fa74af2a00bL)
                                + (int) (valueKey ^ 0x13990fa74af2a00bL));
                    } else {
                        count = (short) ((short) (int) (shortTable[index
                                + (int) (indexKey ^ 0x13990fa74af2a00bL)] ^ 0x13990fa74af2a00bL)
                                + (int) (valueKey ^ 0x13990fa74af2a00bL));
                    }
                }
                // With count zero or below, nothing is appended and out[0] receives an empty
                // string.
                if (count > 0) {
                    // The starting table index depends on the call's index, the count, the decoded
                    // indexKey and flag. Entries are then read from this point downward.
                    state.index = index + count - 2
                            + (int) (indexKey ^ 0x13990fa74af2a00bL) + flag;
                    int currentStepKey = stepKey;
                    Object o;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = currentStepKey;
                        args[1] = key;
                        args[0] = state;
                        // This helper produces the first character into state.current and returns
                        // the builder that character is appended to.
                        Object method = MethodCache.get(-955226012);
                        if (method == null) {
                            char c = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 23953);
                            int start = 2873 - KeyEvent.normalizeMetaState(0);
                            int len = 23 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                            byte first = (byte) 0;
                            byte second = (byte) (first + 1);
                            method = MethodCache.load(c, start, len, 729278360, false,
                                    decodeName(first, second, (byte) (second - 1)),
                                    new Class[]{Object.class, int.class, int.class, Object.class});
                        }
                        o = ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        e = failure;
                        break l1;
                    }
                    ((StringBuilder) o).append(state.current);
                    state.previous = state.current;
                    byte[] table = byteTable;
                    if (table != null) {
                        int length = table.length;
                        byte[] copy = new byte[length];
                        int pos = 0;
                        while (pos < length) {
                            int step = stateHigh + 121;
                            stateLow = step % 128;
                            if (step % 2 != 0) {
                                copy[pos] = (byte) (int) (table[pos] % 1412177169348730891L);
                                continue;
                            }
                            copy[pos] = (byte) (int) (table[pos] ^ 0x13990fa74af2a00bL);
                            pos++;
                        }
                        table = copy;
                    }
                    // useBytes picks byteTable reads over shortTable reads in the loop below. The
                    // loop indexes byteTable directly, not the copy.
                    int useBytes;
                    if (table != null) {
                        useBytes = 1;
                    } else {
                        useBytes = 0;
                    }
                    // Position starts at 1 because one character is already appended. For count 3,
                    // positions 1 and 2 add two more characters, three in total.
                    state.position = 1;
                    while (state.position < count) {
                        int step = stateLow + 117;
                        stateHigh = step % 128;
                        byte byteEntry;
                        short shortEntry;
                        if (step % 2 == 0) {
                            int trap = 27 / 0;
                            if (useBytes == 0) {
                                shortEntry = (short) (int) (shortTable[state.index--]
                                        ^ 0x13990fa74af2a00bL);
                                state.current = (char) (state.previous + ((short) (shortEntry + offset) ^ mask));
                            } else {
                                byteEntry = (byte) (int) (byteTable[state.index--]
                                        ^ 0x13990fa74af2a00bL);
                                state.current = (char) (state.previous + ((byte) (byteEntry + offset) ^ mask));
                            }
                        } else if (useBytes == 0) {
                            // Each character is the previous one plus ((entry + offset) ^ mask).
                            // For example, previous 97, entry plus offset 2 and mask 0 give 99.
                            // The post-decrement moves the index one entry back.
                            shortEntry = (short) (int) (shortTable[state.index--]
                                    ^ 0x13990fa74af2a00bL);
                            state.current = (char) (state.previous + ((short) (shortEntry + offset) ^ mask));
                        } else {
                            byteEntry = (byte) (int) (byteTable[state.index--]
                                    ^ 0x13990fa74af2a00bL);
                            state.current = (char) (state.previous + ((byte) (byteEntry + offset) ^ mask));
                        }
                        builder.append(state.current);
                        state.previous = state.current;
                        state.position++;
                    }
                }
                out[0] = builder.toString();
                return;
            }
            // A failure inside Method.invoke arrives wrapped in InvocationTargetException, so its
            // cause is thrown when one exists. Otherwise the throwable itself is thrown.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable thrown) {
            // Every throwable leaves decode unchecked through rethrow, including checked
            // exceptions from reflection.
            throw rethrow(thrown);
        }
    }

    static void initKeys() {
        // These fixed keys are XORed or passed with the long constant and the helper calls in
        // decode to recover indices and values.
        indexKey = -1821246407;
        valueKey = 1257414781;
        stepKey = -930776593;
        byteTable = new byte[]{};
    }

    // Builds a name from the delta-encoded bytes of nameBytes.
    private static String decodeName(short position, short start, int size) {
        // The result holds size * 4 + 1 bytes, since out runs from 0 through last inclusive. For
        // example, size 1 gives five bytes.
        int last = size * 4;
        // The first output byte is start + 97. Each later byte is the one before it minus the next
        // source byte, because delta is the negated entry.
        int value = start + 97;
        byte[] source = nameBytes;
        // Reading begins at 4 - position * 3, so position 0 starts at index 4 and position 1
        // starts at index 1.
        int pos = 4 - position * 3;
        byte[] result = new byte[last + 1];
        int out = -1;
        if (source == null) {
            value = pos++ + -value;
        }
        while (true) {
            out++;
            result[out] = (byte) value;
            if (out == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into a
                // char whose high byte is zero, with no charset involved.
                return new String(result, 0);
            }
            // The bound check comes before this read, so the last byte written never consumes a
            // delta after it.
            int delta = -source[pos];
            pos++;
            value += delta;
        }
    }

    static void initNameTable() {
        nameBytes = new byte[]{};
        nameSeed = 183;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked throwable passes through without a throws
        // clause. The RuntimeException return type lets callers write throw rethrow(...) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
