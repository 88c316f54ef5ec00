/*
 * Hides a string by XORing its bytes with a same-length random mask, then reverses the process.
 * encode encodes the mask and the masked bytes through CryptoHelper, joins them with a separator,
 * and encodes the joined text once more. decode hands the input and then each half to
 * CryptoHelper.dispatch, splits on the same separator, and XORs the two halves back together. The
 * separator text comes from decipherInto, a 16-round Feistel pass over pairs of ints whose round
 * keys come from intTable through reflectively resolved methods. Every method also steps the
 * static counters modulo 128.
 */
package atd.ba;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.ay.BlockCipherState;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;

public final class ChallengeResult {
    /**
     * Byte table read by decodeString; it is set by initDecodeTable in the static initializer.
     */
    private static byte[] decodeTable;
    private static int decodeSeed;
    /**
     * Key words for decipherInto; each entry is passed through a resolved method before use as a
     * round key.
     */
    private static int[] intTable;
    /**
     * Step counters; each update stores (counter + constant) % 128, so values stay in 0..127.
     */
    private static int cipherSequenceA;
    private static int cipherSequenceB;
    private static int initSequenceA;
    private static int initSequenceB;
    private static int sequenceB;
    private static int sequenceA;

    static {
        // Both tables are filled here, before any method can call decodeString or decipherInto.
        initDecodeTable();
        cipherSequenceA = 0;
        cipherSequenceB = 1;
        initSequenceA = 0;
        initSequenceB = 1;
        sequenceB = 0;
        sequenceA = 1;
        initIntTable();
        TextUtils.indexOf("", '0', 0, 0);
        // With initSequenceA still 0, step is 47, so initSequenceB becomes 47.
        int step = initSequenceA + 47;
        initSequenceB = step % 128;
        int parity = step % 2;
    }

    public static String encode(String str) {
        int zero = 2 % 2;
        CryptoHelper atdCryptoHelper = CryptoHelper.getInstance();
        // Taking the charset from CryptoHelper matters because decode turns the halves back into
        // bytes with the same charset, and the XOR only round-trips when both sides use it.
        byte[] bytes = str.getBytes(atdCryptoHelper.getCharset());
        // The mask has one byte per input byte, so xorBytes pairs byte i with mask byte i.
        byte[] randomise = randomBytes(bytes.length);
        byte[] nat = xorBytes(bytes, randomise);
        String encodedMask = atdCryptoHelper.encodeBytes(randomise);
        String encodedData = atdCryptoHelper.encodeBytes(nat);
        StringBuilder stringBuilder = new StringBuilder().append(encodedMask);
        int[] iArr = {605954726, 28762469};
        // This count is how many deciphered chars make up the separator; decode must derive the
        // same count.
        int separatorLength = KeyEvent.normalizeMetaState(0) + 1;
        Object[] objArr = new Object[1];
        // separator placed between the encoded mask and the masked payload
        decipherInto(iArr, separatorLength, objArr);
        // The joined text is mask, separator, data, and the whole of it goes through encodeString
        // once more.
        String encoded = atdCryptoHelper.encodeString(stringBuilder.append(((String) objArr[0]).intern()).append(encodedData)
                .toString());
        // Example: with sequenceA at 1, step is 102 and sequenceB becomes 102.
        int step = sequenceA + 101;
        sequenceB = step % 128;
        int parity = step % 2;
        return encoded;
    }

    public static String decode(String str) {
        int zero = 2 % 2;
        Object[] dataArgs = new Object[2];
        Object[] maskArgs = new Object[2];
        Object[] outerArgs = new Object[2];
        CryptoHelper atdCryptoHelper = CryptoHelper.getInstance();
        outerArgs[0] = atdCryptoHelper;
        outerArgs[1] = str;
        Charset coded2 = atdCryptoHelper.getCharset();
        maskArgs[0] = atdCryptoHelper;
        int freeMemory = (int) Runtime.getRuntime().freeMemory();
        int nextInt = new Random().nextInt();
        int activeCount = Thread.activeCount();
        // The helper and the input are passed as outerArgs; the result is treated as the joined
        // mask-separator-data text. The free memory, thread id, random int and thread count are
        // read fresh for each call.
        String joined = (String) CryptoHelper.dispatch(freeMemory, android.os.Process.myTid(),
                1881025863, nextInt, outerArgs, -1881025863, activeCount);
        int[] iArr = {605954726, 28762469};
        int separatorLength = -android.os.Process.getGidForName("");
        Object[] separator = new Object[1];
        // The same int pair as in encode is deciphered, so the split uses the separator text
        // encode inserted, provided the lengths match.
        decipherInto(iArr, separatorLength, separator);
        // String.split takes a regular expression. If the separator is absent, strArr has one
        // element and reading strArr[1] throws ArrayIndexOutOfBoundsException.
        String[] strArr = joined.split(((String) separator[0]).intern());
        maskArgs[1] = strArr[0];
        dataArgs[0] = atdCryptoHelper;
        int freeMemory1 = (int) Runtime.getRuntime().freeMemory();
        int nextInt1 = new Random().nextInt();
        int activeCount1 = Thread.activeCount();
        // The mask half goes through the same dispatch call as the whole input, and the data half
        // goes through it next.
        String mask = (String) CryptoHelper.dispatch(freeMemory1, android.os.Process.myTid(),
                1881025863, nextInt1, maskArgs, -1881025863, activeCount1);
        dataArgs[1] = strArr[1];
        int freeMemory2 = (int) Runtime.getRuntime().freeMemory();
        int nextInt2 = new Random().nextInt();
        int activeCount2 = Thread.activeCount();
        String data = (String) CryptoHelper.dispatch(freeMemory2, android.os.Process.myTid(),
                1881025863, nextInt2, dataArgs, -1881025863, activeCount2);
        // xorBytes sizes its output by its first argument, so the result has as many bytes as the
        // mask.
        byte[] bytes = xorBytes(mask.getBytes(coded2), data.getBytes(coded2));
        String t = new String(bytes, coded2);
        int step = sequenceA + 61;
        sequenceB = step % 128;
        int parity = step % 2;
        return t;
    }

    /**
     * Returns a new array the length of b1 and leaves both inputs unchanged.
     */
    private static byte[] xorBytes(byte[] b1, byte[] b2) {
        int zero = 2 % 2;
        byte[] bytes = new byte[b1.length];
        int step = sequenceA + 9;
        sequenceB = step % 128;
        int parity = step % 2;
        int i = 0;
        while (i < b1.length) {
            int branch = sequenceB + 119;
            sequenceA = branch % 128;
            if (branch % 2 == 0) {
                bytes[i] = (byte) (b1[i] ^ b2[b2.length * i]);
                i += 69;
            } else {
                // b2 repeats when shorter than b1. With b2 of length 3, i = 4 reads b2[1]. An
                // empty b2 with a non-empty b1 throws ArithmeticException from the modulo.
                bytes[i] = (byte) (b1[i] ^ b2[i % b2.length]);
                i++;
            }
        }
        return bytes;
    }

    /**
     * Fills length bytes from SecureRandom, then folds each byte into 0..126.
     */
    private static byte[] randomBytes(int length) {
        int zero = 2 % 2;
        byte[] bytes = new byte[length];
        SecureRandom randBytes = new SecureRandom();
        randBytes.nextBytes(bytes);
        int index = 0;
        while (index < length) {
            // Math.abs works on the int-widened byte, so -128 gives 128, and 128 % 127 is 1, while
            // -5 gives 5. Every mask byte ends up between 0 and 126.
            bytes[index] = (byte) (Math.abs(bytes[index]) % 127);
            index++;
            int step = sequenceB + 55;
            sequenceA = step % 128;
            int parity = step % 2;
        }
        int step = sequenceB + 111;
        sequenceA = step % 128;
        int parity = step % 2;
        return bytes;
    }

    /**
     * Deciphers block two ints at a time into four chars each and stores the first len chars as a
     * String in result[0].
     */
    private static void decipherInto(int[] block, int len, Object[] result) {
        try {
            int zero = 2 % 2;
            BlockCipherState tea = new BlockCipherState();
            char[] c = new char[4];
            char[] outChars = new char[block.length * 2];
            // keys starts as intTable. When it is non-null, each entry is replaced by the int
            // returned from the static method cached under 209113659. That method is resolved from
            // framework-derived values and a decodeString result when the cache is empty.
            int[] keys = intTable;
            Throwable failure;
            prepare: {
                if (keys != null) {
                    int count = keys.length;
                    int[] resolved = new int[count];
                    for (int k = 0; k < count; k++) {
                        int key = keys[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Object method = atd.e.ChallengeResult.getCachedMethod(209113659);
                            if (method == null) {
                                char seedChar = (char) (ViewConfiguration.getTapTimeout() >> 16);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                int offset = 715 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int size = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 34;
                                byte b = (byte) 0;
                                byte b1 = b;
                                method = atd.e.ChallengeResult.resolveMethod(seedChar, offset, size, -535732793, false,
                                        decodeString(b, b1, b1), new Class[]{int.class});
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // The first failure is kept, and the labeled break skips to the
                            // rethrow at the end.
                            failure = thrown;
                            break prepare;
                        }
                        resolved[k] = value;
                    }
                    keys = resolved;
                }
                // The round loop reads roundKeys[0..17], so this length must be at least 18.
                int length = keys.length;
                int[] roundKeys = new int[length];
                // Reads intTable again and resolves each entry through the same cached method,
                // producing the values copied into roundKeys.
                int[] source = intTable;
                if (source != null) {
                    int step = cipherSequenceB + 31;
                    cipherSequenceA = step % 128;
                    int parity = step % 2;
                    int sourceLength = source.length;
                    int[] resolved = new int[sourceLength];
                    int k = 0;
                    while (k < sourceLength) {
                        int branch = cipherSequenceB + 55;
                        cipherSequenceA = branch % 128;
                        if (branch % 2 != 0) {
                            int key = source[k];
                            int value;
                            try {
                                Object[] args = {key};
                                Object method = atd.e.ChallengeResult.getCachedMethod(209113659);
                                if (method == null) {
                                    char seedChar = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    int offset = ExpandableListView.getPackedPositionType(0L) + 715;
                                    int size = 34 - KeyEvent.getDeadChar(0, 0);
                                    byte b = (byte) 0;
                                    byte b1 = b;
                                    method = atd.e.ChallengeResult.resolveMethod(seedChar, offset, size, -535732793, false,
                                            decodeString(b, b1, b1), new Class[]{int.class});
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break prepare;
                            }
                            resolved[k] = value;
                            k /= 0;
                        } else {
                            int key = source[k];
                            int value;
                            try {
                                Object[] args = {key};
                                Object method = atd.e.ChallengeResult.getCachedMethod(209113659);
                                if (method == null) {
                                    char seedChar = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                    int offset = 715 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                                    int size = TextUtils.indexOf("", '0', 0, 0) + 35;
                                    byte b = (byte) 0;
                                    byte b1 = b;
                                    method = atd.e.ChallengeResult.resolveMethod(seedChar, offset, size, -535732793, false,
                                            decodeString(b, b1, b1), new Class[]{int.class});
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break prepare;
                            }
                            resolved[k] = value;
                            // Only this branch moves k on by one.
                            k++;
                        }
                    }
                    source = resolved;
                }
                // Copies the first length resolved values into roundKeys, so source must hold at
                // least that many.
                System.arraycopy(source, 0, roundKeys, 0, length);
                tea.index = 0;
                blocks: while (true) {
                    // Each pass reads block[index] and block[index + 1], so block needs an even
                    // length. Nothing in the body raises tea.index directly; tea goes to the
                    // method cached under 278449499 after each block.
                    if (tea.index < block.length) {
                        // Each int is split into its high and low 16-bit halves and rebuilt. For
                        // 0x00010002, c[0] is 1, c[1] is 2, and left becomes 65538.
                        c[0] = (char) (block[tea.index] >> 16);
                        c[1] = (char) block[tea.index];
                        c[2] = (char) (block[tea.index + 1] >> 16);
                        c[3] = (char) block[tea.index + 1];
                        tea.left = (c[0] << 16) + c[1];
                        tea.right = (c[2] << 16) + c[3];
                        // Runs once before the rounds and once more after the output chars are
                        // taken.
                        BlockCipherState.permuteKeys(roundKeys);
                        int step = cipherSequenceA + 37;
                        cipherSequenceB = step % 128;
                        int parity = step % 2;
                        // 16 Feistel rounds
                        for (int round = 0; round < 16; round++) {
                            // In each round, left is XORed with that round's key and mixed by
                            // roundFunction. A method cached under 135379975 then combines the
                            // mixed value with tea, and the halves trade places.
                            tea.left ^= roundKeys[round];
                            int mixed = BlockCipherState.roundFunction(tea.left);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = tea;
                                args[2] = tea;
                                args[1] = mixed;
                                args[0] = tea;
                                Object method = atd.e.ChallengeResult.getCachedMethod(135379975);
                                if (method == null) {
                                    char seedChar = (char) Drawable.resolveOpacity(0, 0);
                                    int offset = TextUtils.indexOf("", "") + 309;
                                    float minVolume = AudioTrack.getMinVolume();
                                    method = atd.e.ChallengeResult.resolveMethod(seedChar, offset,
                                            24 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), -462015493, false,
                                            "", new Class[]{Object.class, int.class, Object.class, Object.class});
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break blocks;
                            }
                            tea.left = tea.right;
                            tea.right = value;
                        }
                        // The swap cancels the last round's exchange, and keys 16 and 17 are then
                        // XORed into the two halves.
                        int swap = tea.left;
                        tea.left = tea.right;
                        tea.right = swap;
                        tea.right ^= roundKeys[16];
                        tea.left ^= roundKeys[17];
                        int finalLeft = tea.left;
                        int finalRight = tea.right;
                        // The unsigned shift takes the top 16 bits without sign extension.
                        c[0] = (char) (tea.left >>> 16);
                        c[1] = (char) tea.left;
                        c[2] = (char) (tea.right >>> 16);
                        c[3] = (char) tea.right;
                        BlockCipherState.permuteKeys(roundKeys);
                        // Block at index i fills outChars[2i .. 2i+3], so outChars, sized
                        // block.length * 2, holds all of them.
                        outChars[tea.index * 2] = c[0];
                        outChars[tea.index * 2 + 1] = c[1];
                        outChars[tea.index * 2 + 2] = c[2];
                        outChars[tea.index * 2 + 3] = c[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = tea;
                            args[0] = tea;
                            Object method = atd.e.ChallengeResult.getCachedMethod(278449499);
                            if (method == null) {
                                char seedChar = (char) (15315 - Color.argb(0, 0, 0, 0));
                                int offset = 240 - View.MeasureSpec.getMode(0);
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                method = atd.e.ChallengeResult.resolveMethod(seedChar, offset,
                                        45 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                        -50380121, false, "", new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    // Keeps only the first len chars. Two ints give four chars, and len 1 keeps
                    // the first of them.
                    result[0] = new String(outChars, 0, len);
                    return;
                }
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets any Throwable, checked or not, leave this method without a throws
            // clause.
            throw rethrow(undeclared);
        }
    }

    static void initIntTable() {
        intTable = new int[]{};
    }

    /**
     * Writes length * 3 + 1 bytes. The first byte comes from seed, and each later byte adds the
     * next table entry to the running value. With length 0, one byte is written and the loop
     * returns before reading the table.
     */
    private static String decodeString(int offset, byte seed, int length) {
        int totalLength = length * 3;
        int index = 3 - offset * 3;
        byte[] table = decodeTable;
        int value = seed * 3 + 122;
        byte[] out = new byte[totalLength + 1];
        int pos;
        // With no table, the running value starts from index + totalLength instead of the seed.
        if (table == null) {
            pos = 0;
            value = index + totalLength;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == totalLength) {
                // This String constructor takes 0 as the high byte, so each byte becomes one char.
                return new String(out, 0);
            }
            pos++;
            value += table[index];
        }
    }

    static void initDecodeTable() {
        decodeTable = new byte[]{};
        decodeSeed = 80;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so thrown leaves as itself without being
        // wrapped.
        throw (T) thrown;
    }
}
