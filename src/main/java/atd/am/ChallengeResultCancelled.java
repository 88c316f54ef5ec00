/*
 * Holds a secret as a byte array and converts it through one static codec instance fetched when
 * the class loads. The byte-array constructor keeps a private clone. The string constructor first
 * runs a check through the codec's dispatch method. If the check passes, the codec's bytes become
 * the secret; otherwise it throws AuthenticationRequestParameters with a data-decryption-failure
 * code and a message from decodeMessage. asString, toJson and getSecretCopy read the secret, while
 * wipe zeroes it in place, so reads after wipe see zeroed bytes. The static counters are shared by
 * all instances and updated on most calls.
 */
package atd.am;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.decoding.DecodeState;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeResultCancelled {
    /**
     * Read by decodeString when it builds names for reflective lookup; set by initDecodeTable
     * during class loading.
     */
    private static byte[] decodeTable = null;
    private static int decodeKey = 0;
    /**
     * Passed as the second argument to the per-character transform in decodeMessage; set by
     * initSeed.
     */
    private static int seedValue;
    /**
     * The counters work in pairs: a method reads one member of a pair and writes (value +
     * constant) % 128 to the other, so stored values stay in 0..127.
     */
    private static int decodeCounter;
    private static int decodeCounterShadow;
    private static int initCounter;
    private static int initCounterShadow;
    private static int callCounter;
    private static int callCounterShadow;
    /**
     * Assigned once in the static block, after initSeed; every codec use goes through
     * getSharedDevice.
     */
    private static final atd.codec.TextCodec sharedDevice;
    /**
     * Set by wipe; shown code never reads it.
     */
    private boolean wiped = false;
    /**
     * Owned by the instance, and wipe overwrites it in place.
     */
    private final byte[] secret;

    public ChallengeResultCancelled(byte[] secret) {
        // The clone means later changes to the caller's array do not reach this object, and wipe
        // does not zero the caller's array.
        this.secret = secret.clone();
    }

    public ChallengeResultCancelled(String secret, atd.challenge.ChallengeResult challengeResult) throws atd.exception.AuthenticationRequestParameters {
        Object[] args = {secret};
        int threadPriority = Thread.currentThread().getPriority();
        int currentPriority = Thread.currentThread().getPriority();
        int activeCount = Thread.activeCount();
        // The string travels to the codec inside args; the Boolean result alone decides between
        // accepting the string and throwing.
        boolean valid = (Boolean) atd.codec.TextCodec.dispatch(threadPriority, new Random().nextInt(), -692529974, currentPriority, args, 692529975, activeCount);
        if (valid) {
            // The codec's byte array is stored as returned, without a clone.
            this.secret = getSharedDevice().toBytes(secret);
            return;
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Subtracts the sign of the scroll friction: a positive friction gives 151 and zero gives
        // 152.
        int offset = 152 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        int shift = 30 - Drawable.resolveOpacity(0, 0);
        int length = KeyEvent.keyCodeFromString("") + 31;
        Object[] message = new Object[1];
        // decodeMessage writes its result into message[0], which is interned and used as the
        // exception text alongside challengeResult.
        decodeMessage(offset, "", true, shift, length, message);
        throw new atd.exception.AuthenticationRequestParameters(((String) message[0]).intern(), atd.errorcode.AuthenticationRequestParameters.DATA_DECRYPTION_FAILURE, challengeResult);
    }

    /**
     * Zeroes the existing array rather than replacing it, so any alias of the same array is
     * cleared too; calling it again just refills with zeros.
     */
    public void wipe() {
        int z = 2 % 2;
        int step = callCounter + 25;
        callCounterShadow = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (this.secret != null) {
            Arrays.fill(this.secret, (byte) 0);
        }
        this.wiped = true;
        int nextStep = callCounter + 57;
        callCounterShadow = nextStep % 128;
        int parity = nextStep % 2;
    }

    /**
     * Converts the current bytes on every call, with no caching, so a call after wipe converts the
     * zeroed bytes.
     */
    public final String asString() {
        int z = 2 % 2;
        int step = callCounter + 45;
        callCounterShadow = step % 128;
        int parity = step % 2;
        atd.codec.TextCodec device = getSharedDevice();
        if (parity == 0) {
            device.toText(this.secret);
            throw null;
        }
        return device.toText(this.secret);
    }

    /**
     * Decodes a fresh copy of the secret using the codec's charset and parses it as JSON; a
     * JSONException propagates if the text is not a valid JSON object.
     */
    public final JSONObject toJson() throws JSONException {
        int z = 2 % 2;
        JSONObject jsonObject = new JSONObject(new String(getSecretCopy(), getSharedDevice().getCharset()));
        int step = callCounter + 107;
        callCounterShadow = step % 128;
        if (step % 2 == 0) {
            int unused = 9 / 0;
        }
        return jsonObject;
    }

    /**
     * Returns a clone so callers cannot alter or wipe the stored secret through the result.
     */
    public final byte[] getSecretCopy() {
        int z = 2 % 2;
        int step = callCounterShadow + 75;
        callCounter = step % 128;
        int parity = step % 2;
        byte[] copy = (byte[]) this.secret.clone();
        int nextStep = callCounterShadow + 103;
        callCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return copy;
    }

    /**
     * Reads the final static field set in the static initializer.
     */
    private static atd.codec.TextCodec getSharedDevice() {
        int z = 2 % 2;
        int step = callCounterShadow + 89;
        int counter = callCounter = step % 128;
        int parity = step % 2;
        atd.codec.TextCodec device = sharedDevice;
        int nextStep = counter + 103;
        callCounterShadow = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return device;
    }

    static {
        // The table and seed are set first so decodeMessage and decodeString have their inputs,
        // then the counter pairs are reset to 0 and 1 before the codec is fetched.
        initDecodeTable();
        decodeCounter = 0;
        decodeCounterShadow = 1;
        initCounter = 0;
        initCounterShadow = 1;
        callCounter = 0;
        callCounterShadow = 1;
        initSeed();
        sharedDevice = atd.codec.TextCodec.getInstance();
        int step = initCounterShadow + 27;
        initCounter = step % 128;
        if (step % 2 != 0) {
            int unused = 7 / 0;
        }
    }

    // Shifts each char by the offset, passes it through a reflectively resolved transform,
    // then optionally rotates and reverses the result.
    private static void decodeMessage(int offset, String source, boolean reverse, int shift, int length, Object[] out) {
        try {
            char[] chars;
            int z = 2 % 2;
            // A null source leaves chars null, so reading chars[0] in the loop throws a
            // NullPointerException whenever length is positive.
            if (source != null) {
                chars = source.toCharArray();
            } else {
                chars = null;
            }
            DecodeState state = new DecodeState();
            // length must not exceed the source length, or chars[state.index] goes out of bounds.
            char[] decoded = new char[length];
            state.index = 0;
            // The loop ends only when state.index reaches length, and the body changes state.index
            // only through the reflective advance call.
            while (state.index < length) {
                int step = decodeCounter + 3;
                decodeCounterShadow = step % 128;
                int parity = step % 2;
                state.current = chars[state.index];
                // Adds offset to the raw char before the transform sees it, keeping the low 16
                // bits of the sum.
                decoded[state.index] = (char) (state.current + offset);
                int position = state.index;
                char shifted = decoded[position];
                int seed = seedValue;
                char transformed;
                try {
                    Object[] transformArgs = new Object[2];
                    transformArgs[1] = seed;
                    transformArgs[0] = (int) shifted;
                    // If lookup yields null, the method is resolved with parameter types (int,
                    // int) and a name built by decodeString.
                    Object transform = atd.reflection.ChallengeResult.lookup(2012118797);
                    if (transform == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        char key = (char) (33033 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        int start = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 749;
                        int count = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 31;
                        byte first = (byte) 1;
                        byte second = (byte) (first - 1);
                        transform = atd.reflection.ChallengeResult.resolve(key, start, count, -1685458703, false,
                                decodeString(first, second, (byte) second), new Class[]{int.class, int.class});
                    }
                    // Invoked with a null receiver, so the resolved method must be static; its
                    // Character result replaces the shifted char.
                    transformed = (Character) ((Method) transform).invoke(null, transformArgs);
                } catch (Throwable th) {
                    // Reflective invoke wraps the method's own exception, so the cause is rethrown
                    // when present to surface the original failure.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                decoded[position] = transformed;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = state;
                    advanceArgs[0] = state;
                    // The same state object is passed as both arguments to the method resolved
                    // with two Object parameters.
                    Object advance = atd.reflection.ChallengeResult.lookup(-1226189099);
                    if (advance == null) {
                        char key = (char) (KeyEvent.keyCodeFromString("") + 14615);
                        int start = TextUtils.indexOf("", '0', 0, 0) + 1949;
                        int count = 24 - TextUtils.getOffsetAfter("", 0);
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        advance = atd.reflection.ChallengeResult.resolve(key, start, count, 1519278377, false,
                                decodeString(first, second, (byte) second), new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // Left-rotates by shift, which must not exceed length: for example "abcde" with shift
            // 2 copies "ab" to the end and "cde" to the front, giving "cdeab".
            if (shift > 0) {
                state.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - state.shift, state.shift);
                System.arraycopy(copy, state.shift, decoded, 0, length - state.shift);
            }
            // Builds the mirror image, with reversed[i] = decoded[length-1-i], so "cdeab" becomes
            // "baedc".
            if (reverse) {
                int step = decodeCounterShadow + 43;
                decodeCounter = step % 128;
                int parity = step % 2;
                char[] reversed = new char[length];
                // state.index is reset to 0 because the first loop left it at length.
                state.index = 0;
                while (state.index < length) {
                    int loopStep = decodeCounterShadow + 35;
                    decodeCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    reversed[state.index] = decoded[(length - state.index) - 1];
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = state;
                        advanceArgs[0] = state;
                        Object advance = atd.reflection.ChallengeResult.lookup(-1226189099);
                        if (advance == null) {
                            char key = (char) (KeyEvent.keyCodeFromString("") + 14615);
                            int start = 1948 - KeyEvent.getDeadChar(0, 0);
                            int count = 24 - (ViewConfiguration.getLongPressTimeout() >> 16);
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            advance = atd.reflection.ChallengeResult.resolve(key, start, count, 1519278377, false,
                                    decodeString(first, second, (byte) second), new Class[]{Object.class, Object.class});
                        }
                        ((Method) advance).invoke(null, advanceArgs);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
                decoded = reversed;
            }
            // The caller reads the finished text from out[0].
            out[0] = new String(decoded);
        } catch (Throwable undeclared) {
            // Lets checked Throwables from reflection leave a method that declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    static void initSeed() {
        seedValue = 1117686824;
    }

    // Builds a name for reflective lookup from the decode table.
    private static String decodeString(int i, short s, int i2) {
        byte[] table = decodeTable;
        int value = i + 99;
        int position = 4 - s * 2;
        int last = i2 * 4;
        byte[] bytes = new byte[last + 1];
        int index;
        // With no table, the starting value is lowered by the start position and the position
        // moves forward one step before the loop.
        if (table == null) {
            value += -position;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            int next = index + 1;
            // Exits right after writing index last, so exactly last+1 bytes are filled.
            if (index == last) {
                // The high byte argument 0 makes each char equal to the unsigned value of its
                // byte.
                return new String(bytes, 0);
            }
            value += -table[position];
            position++;
            index = next;
        }
    }

    /**
     * Sets the table and decodeKey that later helpers read; the static block calls it first.
     */
    static void initDecodeTable() {
        decodeTable = new byte[]{};
        decodeKey = 102;
    }

    /**
     * Erasure makes the cast to T unchecked at runtime, so any Throwable passes through. The
     * RuntimeException return type lets callers write throw and satisfy definite-return checks.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
