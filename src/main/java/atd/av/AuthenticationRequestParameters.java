/*
 * Acts as a LayoutInflater.Factory2 that creates inflated views itself and passes each view it
 * creates, with its attributes and the stored ViewDecorator, to ViewDecorator.dispatch. A name
 * containing a decoded marker is created as given, and any other name is tried against a fixed
 * list of decoded package prefixes until one succeeds. The strings come from decode, a 16-round
 * cipher over two-char blocks whose round and advance steps are methods looked up through
 * ChallengeResult. The static block must run initKeyBytes and initKeyChars before any decode call,
 * because the cipher reads those keys.
 */
package atd.av;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import atd.codec.BuildConfig;
import atd.e.ChallengeResult;

import java.lang.reflect.Method;
import java.util.Random;

public final class AuthenticationRequestParameters implements LayoutInflater.Factory2 {
    /**
     * Passed as the fourth argument to the second half-round method in decode.
     */
    private static char secondMixKey = 0;
    /**
     * Passed as the fourth argument to the first half-round method in decode.
     */
    private static char firstMixKey = 0;
    /**
     * Added, after an XOR with a long constant, to the shifted left half in the first half-round;
     * the char cast keeps only the low 16 bits.
     */
    private static char firstAddKey = 0;
    private static char secondAddKey = 0;
    /**
     * The counter and seed pairs are each rewritten as a sum modulo 128, so they stay in 0..127;
     * they feed only each other and the parity branches.
     */
    private static int decodeCounter = 0;
    private static int decodeSeed = 1;
    private static int initCounter = 0;
    private static int initSeed = 1;
    private static int inflateCounter = 1;
    private static int inflateSeed = 0;
    // Package prefixes tried for unqualified view names.
    private static final String[] decodedStrings;
    /**
     * Read by decodeName as the list of values to subtract byte by byte; initKeyBytes sets it.
     */
    private static byte[] keyBytes;
    private static int keyOffset;
    /**
     * Sent as the first array element of every dispatch call made by this class.
     */
    private final ViewDecorator deviceData;
    /**
     * Supplies the LayoutInflater that creates the views.
     */
    private final Window window;

    static {
        // The keys must be in place before the decode calls below read them.
        initKeyBytes();
        initKeyChars();
        Object[] result = new Object[1];
        // The one-slot array is reused, so each string is copied out and interned before the next
        // decode overwrites result[0].
        decode("", -MotionEvent.axisFromString("") + 12, result);
        String name0 = ((String) result[0]).intern();
        decode("", TextUtils.indexOf("", "") + 15, result);
        String name1 = ((String) result[0]).intern();
        float maxVolume = AudioTrack.getMaxVolume();
        decode("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 14, result);
        String name2 = ((String) result[0]).intern();
        decode("", 12 - (ViewConfiguration.getDoubleTapTimeout() >> 16), result);
        // The order of the decode calls fixes the order in which onCreateView tries the prefixes.
        decodedStrings = new String[]{name0, name1, name2, ((String) result[0]).intern()};
        int counter = initSeed + 89;
        initCounter = counter % 128;
        if (counter % 2 != 0) {
            int trap = 51 / 0;
        }
    }

    /**
     * Stores both references, then sends them once to ViewDecorator together with the thread id, a
     * random number, CPU time and thread priority as extra ints.
     */
    public AuthenticationRequestParameters(Window window, ViewDecorator deviceData) {
        this.window = window;
        this.deviceData = deviceData;
        int randomValue = new Random().nextInt(634105641);
        int cpuTime = (int) android.os.Process.getElapsedCpuTime();
        int priority = Thread.currentThread().getPriority();
        int tid = (int) Thread.currentThread().getId();

        getSDKTransactionIDDispatch(tid, randomValue, cpuTime, priority);
    }

    private void getSDKTransactionIDDispatch(int tid, int randomValue, int cpuTime, int priority) {
        // Only the Object array carries data from this class; the two fixed ints are passed
        // through unchanged.
        ViewDecorator.dispatch(tid, 1215736484, -1215736477, randomValue, new Object[]{deviceData, window}, cpuTime, priority);
    }

    @Override // android.view.LayoutInflater.Factory
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        int unusedModulo = 2 % 2;
        int counter = inflateSeed + 13;
        inflateCounter = counter % 128;
        if (counter % 2 == 0) {
            onCreateView(null, name, context, attrs);
            throw null;
        }
        // Delegates to the Factory2 overload with a null parent.
        View ret = onCreateView(null, name, context, attrs);
        int nextCounter = inflateSeed + 109;
        inflateCounter = nextCounter % 128;
        int unusedParity = nextCounter % 2;
        return ret;
    }

    @Override // android.view.LayoutInflater.Factory2
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        int unusedModulo = 2 % 2;
        LayoutInflater layoutInflater = this.window.getLayoutInflater();
        Object[] result = new Object[1];
        decode("", -MotionEvent.axisFromString(""), result);
        // The decoded marker decides whether the name is treated as fully qualified or needs a
        // prefix.
        boolean qualified = name.contains(((String) result[0]).intern());
        View ret = null;
        // Qualified names are created directly, others are tried with each known package prefix.
        create:
        {
            if (qualified) {
                try {
                    // A null prefix makes createView use the name exactly as given.
                    ret = layoutInflater.createView(name, null, attrs);
                } catch (ClassNotFoundException e) {
                    Object[] prefixResult = new Object[1];
                    decode("", 30 - TextUtils.lastIndexOf("", '0', 0, 0), prefixResult);
                    Object[] suffixResult = new Object[1];
                    decode("", Color.argb(0, 0, 0, 0) + 2, suffixResult);
                    // The message places the name between two decoded strings, and the original
                    // exception is kept as the cause.
                    RuntimeException runtimeException = new RuntimeException(((String) prefixResult[0]).intern() + name + ((String) suffixResult[0]).intern(), e);
                    throw runtimeException;
                } catch (InflateException e) {
                    // An InflateException leaves ret null, so no dispatch happens and null is
                    // returned.
                    break create;
                }
                int counter = inflateCounter + 121;
                inflateSeed = counter % 128;
                int unusedParity = counter % 2;
            } else {
                String[] decodedStrings = AuthenticationRequestParameters.decodedStrings;
                int length = decodedStrings.length;
                int counter = inflateCounter + 79;
                inflateSeed = counter % 128;
                int unusedParity = counter % 2;
                // With four prefixes, a name that resolves only under the third one costs two
                // failed createView calls before the loop breaks.
                for (int i = 0; i < length; i++) {
                    String prefix = decodedStrings[i];
                    try {
                        ret = layoutInflater.createView(name, prefix, attrs);
                        if (ret != null) {
                            break;
                        }
                    } catch (InflateException | ClassNotFoundException unused) {
                    }
                }
            }
        }
        // Only a successfully created view reaches the decorator.
        if (ret != null) {
            int counter = inflateSeed + 55;
            inflateCounter = counter % 128;
            int unusedParity = counter % 2;
            // The array carries the decorator, the new view and its attributes; the other ints are
            // runtime readings.
            Object[] args = new Object[]{deviceData, ret, attrs};
            int tid = (int) Thread.currentThread().getId();
            int freeMemory = (int) Runtime.getRuntime().freeMemory();
            int totalMemory = (int) Runtime.getRuntime().totalMemory();
            int uptime = (int) SystemClock.uptimeMillis();

            // Hands the created view and its attributes to the decorator.
            ViewDecorator.dispatch(totalMemory, 531158848, -531158844, uptime, args, tid, freeMemory);
        }
        return ret;
    }

    // Decodes an encrypted string of the given length into result[0]; the cipher's round and
    // advance functions are resolved reflectively.
    private static void decode(String encoded, int length, Object[] result) {
        // Any failure, including the unwrapped cause of a reflective call, is rethrown unchecked
        // through sneakyThrow, so callers get the original exception type without declaring it.
        try {
            int unusedModulo = 2 % 2;
            int counter = decodeSeed + 69;
            decodeCounter = counter % 128;
            int unusedParity = counter % 2;
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            BuildConfig buildConfig = new BuildConfig();
            // Input is consumed in pairs at position and position + 1, so an even input length is
            // expected.
            char[] buf = new char[chars.length];
            buildConfig.position = 0;
            char[] block = new char[2];
            while (buildConfig.position < chars.length) {
                block[0] = chars[buildConfig.position];
                block[1] = chars[buildConfig.position + 1];
                // The round constant drops by 40503 each round, so after 16 rounds it stands at
                // 58224 - 16 * 40503 = -589824.
                int sum = 58224;
                try {
                    for (int round = 0; round < 16; round++) {
                        int roundCounter = decodeCounter + 95;
                        decodeSeed = roundCounter % 128;
                        int roundParity = roundCounter % 2;
                        char right = block[1];
                        char left = block[0];
                        int mixed = (left + sum) ^ ((left << 4) + (char) (int) (firstAddKey ^ 0x8ad5e4f7015aa0c9L));
                        int shifted = left >>> 5;
                        Object[] args = new Object[]{(int) right, mixed, shifted, (int) firstMixKey};
                        // On a cache miss, the four-int round method is resolved through
                        // ChallengeResult.resolveMethod with a name built by decodeName.
                        Object roundFunction = ChallengeResult.findCachedMethod(-1514854054);
                        if (roundFunction == null) {
                            byte zero = (byte) 0;
                            roundFunction = ChallengeResult.resolveMethod((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                    913 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                    44 - (ViewConfiguration.getTouchSlop() >> 8), 1238541990, false,
                                    decodeName(zero, zero, zero),
                                    new Class[]{int.class, int.class, int.class, int.class});
                        }
                        // The char returned by the round method becomes the new right half.
                        char newRight = (Character) ((Method) roundFunction).invoke(null, args);
                        block[1] = newRight;
                        // The second half-round mirrors the first: it mixes the new right half
                        // with the second keys to produce the new left half.
                        char currentLeft = block[0];
                        int mixedRight = (newRight + sum) ^ ((newRight << 4) + (char) (int) (secondAddKey ^ 0x8ad5e4f7015aa0c9L));
                        int shiftedRight = newRight >>> 5;
                        Object[] nextArgs = new Object[]{(int) currentLeft, mixedRight, shiftedRight, (int) secondMixKey};
                        Object nextFunction = ChallengeResult.findCachedMethod(-1514854054);
                        if (nextFunction == null) {
                            byte zero = (byte) 0;
                            nextFunction = ChallengeResult.resolveMethod((char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                    913 - TextUtils.indexOf("", "", 0, 0),
                                    44 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 1238541990, false,
                                    decodeName(zero, zero, zero),
                                    new Class[]{int.class, int.class, int.class, int.class});
                        }
                        char newLeft = (Character) ((Method) nextFunction).invoke(null, nextArgs);
                        block[0] = newLeft;
                        sum -= 40503;
                    }
                    // After the 16 rounds, the decoded pair is written back at the same position
                    // it was read from.
                    buf[buildConfig.position] = block[0];
                    buf[buildConfig.position + 1] = block[1];
                    // Advances the decoding position.
                    Object[] stateArgs = new Object[]{buildConfig, buildConfig};
                    // The loop ends only if this method moves position forward, because nothing
                    // else in the loop changes it.
                    Object advanceFunction = ChallengeResult.findCachedMethod(1047242843);
                    if (advanceFunction == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        byte zero = (byte) 0;
                        advanceFunction = ChallengeResult.resolveMethod((char) KeyEvent.keyCodeFromString(""),
                                2132 - TextUtils.indexOf("", ""),
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 31, -770955353, false,
                                decodeName(zero, zero, (byte) (zero + 1)),
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advanceFunction).invoke(null, stateArgs);
                } catch (Throwable thrown) {
                    // Reflective calls wrap failures, so the cause is thrown when present to
                    // surface the original error.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            // Only the first length chars of the buffer become the string.
            result[0] = new String(buf, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initKeyChars() {
        secondAddKey = '\u2953';
        secondMixKey = '\u1223';
        firstAddKey = '\u5713';
        firstMixKey = '\uf44f';
    }

    /**
     * Builds a byte string whose first byte is valueSeed * 2 + 114 and whose later bytes each
     * subtract the next keyBytes entry, starting at index 4 - offsetSeed * 3; the length is 1 -
     * lengthSeed * 3. With all three arguments zero, the length is 1, so one byte of value 114 is
     * returned before keyBytes is read.
     */
    private static String decodeName(short offsetSeed, short lengthSeed, int valueSeed) {
        int value = valueSeed * 2 + 114;
        byte[] source = keyBytes;
        int index = 4 - offsetSeed * 3;
        int length = 1 - lengthSeed * 3;
        byte[] out = new byte[length];
        build:
        {
            int step;
            int written;
            // With no key array, value starts at index and every later byte subtracts length.
            if (source == null) {
                value = index;
                step = length;
                written = 0;
            } else {
                written = 1;
                out[0] = (byte) value;
                if (written == length) {
                    break build;
                }
                step = source[index];
            }
            while (true) {
                index++;
                value += -step;
                out[written++] = (byte) value;
                if (written == length) {
                    break;
                }
                step = source[index];
            }
        }
        // This String constructor maps each byte to a char with a zero high byte, giving chars in
        // 0..255.
        return new String(out, 0);
    }

    static void initKeyBytes() {
        keyBytes = new byte[]{};
        keyOffset = 112;
    }

    /**
     * Generic erasure lets a checked throwable pass out unchanged; the RuntimeException return
     * type lets callers write throw sneakyThrow(...), though the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
