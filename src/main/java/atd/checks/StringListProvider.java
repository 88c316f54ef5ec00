/*
 * Produces a one-element list holding a decrypted and decoded string. getValues picks a length
 * from the sign of the realtime clock and calls decryptInto, which runs a 16-round Feistel-style
 * pass over the encoded chars two at a time. Each half-round calls a method fetched from
 * MethodCache by id, and it is loaded on a cache miss using name text built by unpackText. The
 * result then goes through StringDecoder.decode. The static initializer sets keyBytes, keyOffset
 * and the four round-key chars before any decryption, and every method updates the shared counter
 * fields.
 */
package atd.checks;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.CipherState;
import atd.reflect.MethodCache;
import atd.text.StringDecoder;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public final class StringListProvider {
    private static byte[] keyBytes = null;
    private static int keyOffset;
    private static char roundKey3;
    private static char roundKey0;
    private static char roundKey1;
    private static char roundKey2;
    private static int decryptCounter;
    private static int decryptState;
    private static int initCounter;
    private static int initState;
    private static int callCounter;
    private static int callState;

    static {
        // Keys are set before the counters so that getValues can run as soon as the class is
        // loaded.
        keyOffset = 0;
        initKeys();
        decryptCounter = 0;
        decryptState = 1;
        initCounter = 0;
        initState = 1;
        callCounter = 0;
        callState = 1;
        initKeyChars();
        android.os.Process.myTid();
        int next = initCounter + 103;
        initState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public static List<String> getValues() {
        int parity = 2 % 2;
        // The parity of callState + 63 chooses the branch, for example callState 1 gives 64, which
        // is even and leads to the one-element branch, with callCounter set to 64.
        int next = callState + 63;
        callCounter = next % 128;
        List<String> list;
        if (next % 2 != 0) {
            String[] values = new String[0];
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int length = 29 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            Object[] out = new Object[1];
            decryptInto("",
                    length, out);
            values[1] = decode(((String) out[0]).intern());
            list = Arrays.asList(values);
        } else {
            String[] values = new String[1];
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // The clock sign is 1 for any positive reading, so length is normally 71 here, and 28
            // in the other branch.
            int length = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 70;
            Object[] out = new Object[1];
            decryptInto("",
                    length, out);
            // The decrypted text is interned before decoding, so equal results share one String
            // instance.
            values[0] = decode(((String) out[0]).intern());
            list = Arrays.asList(values);
        }
        return list;
    }

    /**
     * Returns StringDecoder.decode's result unchanged, and only advances callCounter and callState
     * around the call.
     */
    private static String decode(String str) {
        int parity = 2 % 2;
        int next = callState + 15;
        callCounter = next % 128;
        int nextParity = next % 2;
        String decoded = StringDecoder.decode(str);
        int following = callCounter + 115;
        callState = following % 128;
        int followingParity = following % 2;
        return decoded;
    }

    // Decrypts two chars per step with a 16-round TEA-like cipher whose round function is loaded by reflection.
    private static void decryptInto(String encoded, int length, Object[] out) {
        try {
            int parity = 2 % 2;
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            CipherState state = new CipherState();
            // Output has the same length as the input, and each step fills the two slots at
            // state.position and state.position + 1.
            char[] result = new char[chars.length];
            state.position = 0;
            char[] block = new char[2];
            // state.position is set to 0 here and is only ever passed to the reflectively invoked
            // method afterwards, so that call is what ends the loop.
            while (state.position < chars.length) {
                int next = decryptState + 57;
                decryptCounter = next % 128;
                int nextParity = next % 2;
                // sum is an int and is never masked, so after 16 rounds it reaches 58224 - 16 *
                // 40503 = -589824.
                int sum = 58224;
                if (nextParity != 0) {
                    block[0] = chars[state.position];
                    block[0] = chars[state.position];
                } else {
                    block[0] = chars[state.position];
                    block[1] = chars[state.position + 1];
                }
                try {
                    for (int round = 0; round < 16; round++) {
                        char right = block[1];
                        char left = block[0];
                        // Casting the XOR to char keeps only its low 16 bits, so only the low 16
                        // bits of the long constant reach the mix.
                        int leftMixed = left + sum ^ (left << 4) + (char) (int) (roundKey0 ^ 0x8ad5e4f7015aa0c9L);
                        int leftShifted = left >>> 5;
                        char firstKey = roundKey1;
                        Object[] firstArgs = new Object[4];
                        firstArgs[3] = (int) firstKey;
                        firstArgs[2] = leftShifted;
                        firstArgs[1] = leftMixed;
                        firstArgs[0] = (int) right;
                        // The lookup is by a fixed id, and on a miss the method is loaded with a
                        // four-int signature. The second half-round uses the same id and the same
                        // name arguments.
                        Object firstMethod = MethodCache.get(-1514854054);
                        if (firstMethod == null) {
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            char kind = (char) ((packedPosition < 0L ? -1
                                    : packedPosition == 0L ? 0 : 1) + 1);
                            int offset = (ViewConfiguration.getPressedStateDuration() >> 16) + 913;
                            int count = TextUtils.getOffsetBefore("", 0) + 44;
                            // With keyOffset 235, 235 & 5 = 1, so nameFirst is 1 and nameSeed is
                            // 0, which makes unpackText produce one byte.
                            byte nameFirst = (byte) (keyOffset & 5);
                            byte nameSeed = (byte) (nameFirst - 1);
                            firstMethod = MethodCache.load(kind, offset, count, 1238541990,
                                    false, unpackText(nameFirst, nameSeed, (byte) nameSeed),
                                    new Class[]{int.class, int.class, int.class, int.class});
                        }
                        // The reflected method returns an Object, and this line unboxes it to a
                        // char.
                        char newRight = (Character) ((Method) firstMethod).invoke(null, firstArgs);
                        block[1] = newRight;
                        char oldLeft = block[0];
                        // The second half mixes the new right char with roundKey2 and passes
                        // roundKey3, which mirrors the first half's use of roundKey0 and
                        // roundKey1.
                        int rightMixed = newRight + sum
                                ^ (newRight << 4) + (char) (int) (roundKey2 ^ 0x8ad5e4f7015aa0c9L);
                        int rightShifted = newRight >>> 5;
                        char secondKey = roundKey3;
                        Object[] secondArgs = new Object[4];
                        secondArgs[3] = (int) secondKey;
                        secondArgs[2] = rightShifted;
                        secondArgs[1] = rightMixed;
                        secondArgs[0] = (int) oldLeft;
                        Object secondMethod = MethodCache.get(-1514854054);
                        if (secondMethod == null) {
                            char kind = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                            int offset = 913 - Color.argb(0, 0, 0, 0);
                            int count = Color.red(0) + 44;
                            byte nameFirst = (byte) (keyOffset & 5);
                            byte nameSeed = (byte) (nameFirst - 1);
                            secondMethod = MethodCache.load(kind, offset, count, 1238541990,
                                    false, unpackText(nameFirst, nameSeed, (byte) nameSeed),
                                    new Class[]{int.class, int.class, int.class, int.class});
                        }
                        char newLeft = (Character) ((Method) secondMethod).invoke(null, secondArgs);
                        block[0] = newLeft;
                        sum -= 40503;
                        int roundNext = decryptCounter + 47;
                        decryptState = roundNext % 128;
                        int roundParity = roundNext % 2;
                    }
                    result[state.position] = block[0];
                    result[state.position + 1] = block[1];
                    Object[] advanceArgs = new Object[2];
                    // The same CipherState is passed as both arguments.
                    advanceArgs[1] = state;
                    advanceArgs[0] = state;
                    Object advanceMethod = MethodCache.get(1047242843);
                    if (advanceMethod == null) {
                        char kind = (char) Gravity.getAbsoluteGravity(0, 0);
                        int offset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2132;
                        int count = (ViewConfiguration.getTapTimeout() >> 16) + 31;
                        byte nameFirst = (byte) 0;
                        byte nameSeed = (byte) nameFirst;
                        advanceMethod = MethodCache.load(kind, offset, count, -770955353, false,
                                unpackText(nameFirst, nameSeed, (byte) nameSeed), new Class[]{Object.class, Object.class});
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                    int stepNext = decryptCounter + 79;
                    decryptState = stepNext % 128;
                    int stepParity = stepNext % 2;
                } catch (Throwable e) {
                    // Method.invoke wraps errors from the called method in
                    // InvocationTargetException, so its cause is rethrown to surface the real
                    // failure.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length chars are kept, and length is set by the caller rather than
            // derived from the input.
            out[0] = new String(result, 0, length);
        } catch (Throwable thrown) {
            // rethrow lets a checked Throwable leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * roundKey0 and roundKey2 are XORed into the mixed terms, and roundKey1 and roundKey3 are
     * passed as the fourth argument to the round function.
     */
    static void initKeyChars() {
        roundKey2 = '\u5491';
        roundKey3 = '\uca40';
        roundKey0 = '\ud649';
        roundKey1 = '\u4e89';
    }

    /**
     * The first byte is 116 - 2 * first, plus offset when keyBytes is null. Each later byte adds
     * table[offset] after offset is incremented. length is 1 - 3 * lengthSeed, so a seed of 0
     * gives one byte and returns before the table is read.
     */
    private static String unpackText(short first, int lengthSeed, int offsetSeed) {
        int value = 116 - first * 2;
        byte[] table = keyBytes;
        int length = 1 - lengthSeed * 3;
        int offset = 3 - offsetSeed * 3;
        byte[] out = new byte[length];
        int index;
        if (table == null) {
            value += offset;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            offset++;
            out[index] = (byte) value;
            if (++index == length) {
                // The hibyte constructor with 0 makes each char equal to its byte's low 8 bits.
                return new String(out, 0);
            }
            value += table[offset];
        }
    }

    static void initKeys() {
        // keyBytes is non-null but empty, so unpackText takes the branch that does not add offset
        // to the first byte.
        keyBytes = new byte[]{};
        keyOffset = 235;
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown unchanged,
     * and the declared RuntimeException return is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
