/*
 * Wraps Android's Base64 with a character set so that text can be encoded to Base64 strings and
 * decoded back. Encoding turns a string into bytes with the instance charset, runs Base64.encode
 * with the stored flags, and turns the result back into text with the same charset. Decoding goes
 * through the static dispatcher invokeState. From its packed integer arguments it picks the byte
 * decoder, the string decoder, or a pattern check whose pattern comes from decryptString. Static
 * counter pairs such as callState and callParity are rewritten by most methods and shared by all
 * instances. The static initializer sets the table and keys that decodeName and decryptString
 * read.
 */
package sdk.encoding;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.cipher.CipherState;
import sdk.runtime.CharsetDefaults;
import sdk.runtime.ReflectionCache;

/**
 * Instances are immutable pairs of a charset and Base64 flags, created only through
 * withDefaultCharset and withCharset.
 */
public final class Base64Codec {
    /**
     * Byte table read by decodeName; initKeys sets it during class initialisation.
     */
    private static byte[] nameTable = null;
    private static int nameSeed = 0;
    /**
     * keyInt, keyChar and keyLong are set by loadCipherKeys and XORed into every character that
     * decryptString produces.
     */
    private static int keyInt;
    private static char keyChar;
    private static long keyLong;
    /**
     * Each state/parity pair is advanced by fixed steps and kept below 128 with a modulo.
     * decryptString uses the first pair, the static initializer the second, and the instance and
     * dispatch methods the third.
     */
    private static int decryptState;
    private static int decryptParity;
    private static int initState;
    private static int initParity;
    private static int callState;
    private static int callParity;
    /**
     * Charset used by withDefaultCharset, taken once from CharsetDefaults when the class loads.
     */
    private static final Charset DEFAULT_CHARSET;
    private final Charset charset;
    /**
     * Flags handed unchanged to Base64.encode; both factories pass 11.
     */
    private final int base64Flags;

    static {
        // initKeys sets nameTable and loadCipherKeys sets the XOR keys, both before any method of
        // the class can run decodeName or decryptString.
        initKeys();
        decryptState = 0;
        decryptParity = 1;
        initState = 0;
        initParity = 1;
        callState = 0;
        callParity = 1;
        loadCipherKeys();
        KeyEvent.keyCodeFromString("");
        ViewConfiguration.getWindowTouchSlop();
        DEFAULT_CHARSET = CharsetDefaults.DEFAULT;
        // initState is still 0 here, so step is 107, initParity becomes 107, and step is odd, so
        // the branch is skipped.
        int step = initState + 107;
        initParity = step % 128;
        if (step % 2 == 0) {
            int trap = 42 / 0;
        }
    }

    // Picks the operation from the mixed arguments: 1 checks a text against the decrypted pattern,
    // 2 decodes Base64 bytes, anything else decodes a string with a codec.
    public static Object invokeState(int first, int second, int third, int fourth, Object[] args, int fifth, int sixth) {
        // The mode is computed from all seven integers. The callers in this class make the third
        // and fifth arguments sum to 1 in matchesFormat, 2 in decode and decodeBytes, and 0 in
        // decodeToString. Each caller packs args to match the branch it reaches: one String, one
        // byte array, or a codec followed by a String. The remaining arguments are runtime values
        // such as free memory, user and thread ids, thread counts or random numbers, which vary
        // from call to call.
        int notFifth = ~fifth;
        int notFirst = ~first;
        int notThird = ~third;
        int maskA = ~(notFifth | notFirst) | ~(notThird | first);
        int maskBase = notFirst | fifth;
        int maskB = ~(maskBase | third);
        int maskC = ~(first | notFifth) | ~(notFirst | notThird) | ~maskBase;
        int sum = fifth + third + fourth + 1650861130 * sixth + -924421097 * second;
        int sumSquared = sum * sum;
        int partial = fifth * -959335331 - 587927435 + third * -959335331 + maskA * 462 + maskB * -462 + maskC * 462
                + fourth * -959334869 + sixth * 22983790 + second * 637852125 + sumSquared * -1124859904;
        int mode = fifth * -405912681 + 1474035712 + -405912681 * third + maskA * -1619411862 + 1619411862 * maskB
                + -1619411862 * maskC + -2025324544 * fourth + 986710016 * sixth + -948436992 * second
                + -1864630272 * sumSquared + partial * partial * -1807482880;
        Object result;
        if (mode != 1) {
            result = mode != 2 ? decodeStringOp(args) : decodeBase64Op(args);
        } else {
            // A null text is not checked and yields true; any other text must fully match the
            // decrypted pattern, since String.matches tests the whole string.
            String text = (String) args[0];
            int zero = 2 % 2;
            int state = callState;
            int step = state + 121;
            callParity = step % 128;
            int parity = step % 2;
            if (text != null) {
                state += 65;
                callParity = state % 128;
                // Both branches decrypt the same literal inputs with a mask and offset computed
                // from different platform values. Each then tests the text against the resulting
                // regular expression and returns false on a mismatch.
                if (state % 2 == 0) {
                    char mask = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 97) + 32423);
                    int offset = TextUtils.getTrimmedLength("") * -388040224;
                    Object[] out;
                    // decryptString writes its result into out[0], and pattern refers to the same
                    // array, so it sees that result.
                    Object[] pattern = out = new Object[1];
                    decryptString("", mask, offset,
                            "",
                            "\0\0\0\0", out);
                    if (!text.matches(((String) pattern[0]).intern())) {
                        return false;
                    }
                } else {
                    char mask = (char) (31799 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                    int offset = -388040224 - TextUtils.getTrimmedLength("");
                    Object[] out;
                    Object[] pattern = out = new Object[1];
                    decryptString("", mask, offset,
                            "",
                            "\0\0\0\0", out);
                    if (!text.matches(((String) pattern[0]).intern())) {
                        return false;
                    }
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Returns a new codec on each call. The flags 11 combine Base64.NO_PADDING, NO_WRAP and
     * URL_SAFE, so output has no padding and no line breaks and uses the URL-safe alphabet.
     */
    public static Base64Codec withDefaultCharset() {
        int zero = 2 % 2;
        int step = callState + 7;
        callParity = step % 128;
        if (step % 2 == 0) {
            getInstance(DEFAULT_CHARSET, 11);
            throw null;
        }
        return getInstance(DEFAULT_CHARSET, 11);
    }

    /**
     * Uses the same flags as withDefaultCharset but stores the caller's charset for all later text
     * conversions.
     */
    public static Base64Codec withCharset(Charset charset) {
        int zero = 2 % 2;
        int step = callParity + 55;
        callState = step % 128;
        int parity = step % 2;
        Base64Codec codec = getInstance(charset, 11);
        int next = callState + 21;
        callParity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return codec;
    }

    /**
     * Reads one flag value from the varargs array. The loop ends once index passes 0, which takes
     * a single pass on the path that reads flags[0]. Both callers pass the single value 11.
     */
    private static Base64Codec getInstance(Charset charset, int... flags) {
        int zero = 2 % 2;
        int step = callState + 39;
        callParity = step % 128;
        int parity = step % 2;
        int length = flags.length;
        int index = 0;
        int value = 0;
        while (index <= 0) {
            int next = callParity + 23;
            callState = next % 128;
            if (next % 2 != 0) {
                value = flags[1];
                index += 77;
                continue;
            }
            value = flags[0];
            index++;
        }
        return new Base64Codec(charset, value);
    }

    /**
     * Only getInstance calls this constructor, so instances come only from the two factories.
     */
    private Base64Codec(Charset charset, int base64Flags) {
        this.charset = charset;
        this.base64Flags = base64Flags;
    }

    /**
     * Returns the charset given at construction, which every text conversion of this codec uses.
     */
    public final Charset getCharset() {
        int zero = 2 % 2;
        int state = callState;
        int step = state + 11;
        callParity = step % 128;
        int parity = step % 2;
        Charset charset = this.charset;
        int next = state + 121;
        callParity = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return charset;
    }

    /**
     * The result holds ASCII Base64 characters laid out by the instance flags; the charset plays
     * no part at this step.
     */
    public final byte[] encode(byte[] data) {
        int zero = 2 % 2;
        int step = callParity + 125;
        callState = step % 128;
        byte[] encoded;
        if (step % 2 != 0) {
            encoded = Base64.encode(data, base64Flags);
            int trap = 40 / 0;
        } else {
            encoded = Base64.encode(data, base64Flags);
        }
        int next = callState + 45;
        callParity = next % 128;
        int parity = next % 2;
        return encoded;
    }

    /**
     * The encoded ASCII bytes are turned into a String with the instance charset, which gives the
     * same text for any ASCII-compatible charset.
     */
    public final String encodeToString(byte[] data) {
        int zero = 2 % 2;
        int step = callParity + 77;
        callState = step % 128;
        int parity = step % 2;
        byte[] encoded = encode(data);
        if (parity != 0) {
            toCharsetString(encoded);
            ((Object) null).hashCode();
            throw null;
        }
        String text = toCharsetString(encoded);
        int next = callParity + 45;
        callState = next % 128;
        int nextParity = next % 2;
        return text;
    }

    /**
     * The text is first converted to bytes with the instance charset, so decoding needs a codec
     * with the same charset to get the original string back.
     */
    public final String encodeToString(String text) {
        int zero = 2 % 2;
        int step = callParity + 111;
        callState = step % 128;
        int parity = step % 2;
        String encoded = encodeToString(text.getBytes(charset));
        int next = callState + 59;
        callParity = next % 128;
        if (next % 2 == 0) {
            int trap = 17 / 0;
        }
        return encoded;
    }

    /**
     * The text becomes bytes through the instance charset. invokeState then receives third and
     * fifth arguments that sum to 2, which routes to decodeBase64Op and returns the raw decoded
     * bytes.
     */
    public final byte[] decode(String text) {
        int zero = 2 % 2;
        int step = callParity + 73;
        callState = step % 128;
        int parity = step % 2;
        Object[] args = {getCharsetBytes(text)};
        int freeMemory = (int) Runtime.getRuntime().freeMemory();
        int myUid = android.os.Process.myUid();
        int uptime = (int) SystemClock.uptimeMillis();
        byte[] bytes = (byte[]) invokeState(freeMemory, android.os.Process.myUid(), -541615235, myUid, args,
                541615237, uptime);
        int next = callState + 11;
        callParity = next % 128;
        if (next % 2 == 0) {
            int trap = 61 / 0;
        }
        return bytes;
    }

    /**
     * Builds a string by running each input character through a keyed stream whose position and
     * scratch values live in a fresh CipherState. seedText needs at least one character and
     * keyText at least three, since positions 0 and 2 of their copies change before the loop. The
     * result goes into out[0].
     */
    private static void decryptString(String seedText, char mask, int offset, String inputText, String keyText, Object[] out) {
        try {
            int zero = 2 % 2;
            int step = decryptState + 75;
            decryptParity = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
            Object inputValue;
            if (inputText != null) {
                int inputStep = decryptState + 15;
                decryptParity = inputStep % 128;
                if (inputStep % 2 == 0) {
                    inputText.toCharArray();
                    throw null;
                }
                inputValue = inputText.toCharArray();
            } else {
                inputValue = inputText;
            }
            char[] input = (char[]) inputValue;
            char[] seed = (char[]) (seedText != null ? seedText.toCharArray() : seedText);
            CipherState state = new CipherState();
            int seedLength = seed.length;
            // The loop overwrites entries of these copies, and later characters depend on the
            // updated values.
            char[] seedCopy = new char[seedLength];
            int keyLength = keyChars.length;
            char[] keyCopy = new char[keyLength];
            System.arraycopy(seed, 0, seedCopy, 0, seedLength);
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            seedCopy[0] ^= mask;
            keyCopy[2] += (char) offset;
            int inputLength = input.length;
            char[] output = new char[inputLength];
            state.index = 0;
            int loopStep = decryptState + 95;
            decryptParity = loopStep % 128;
            if (loopStep % 2 == 0) {
                int remainder = 4 % 3;
            }
            // Produces one output character per input character. state.index is both the loop
            // counter and the position read from input and written to output.
            while (state.index < inputLength) {
                Throwable e;
                invoke: {
                    int keyIndex;
                    int seedIndex;
                    try {
                        Object[] keyArgs = {state};
                        // Each helper method is looked up in ReflectionCache by an integer key and
                        // loaded with ReflectionCache.load when the lookup returns null. The
                        // helpers are invoked with a null target, as static methods. These first
                        // two calls return the key and seed positions used in this step.
                        Object method = ReflectionCache.get(-2032591012);
                        if (method == null) {
                            method = ReflectionCache.load((char) (14252
                                    - TextUtils.indexOf("", '0', 0, 0)), Color.alpha(0) + 4710,
                                    19 - TextUtils.getTrimmedLength(""), 1790873760, false, "",
                                    new Class[]{Object.class});
                        }
                        keyIndex = (Integer) ((Method) method).invoke(null, keyArgs);
                        Object[] seedArgs = {state};
                        Object seedMethod = ReflectionCache.get(-1705618179);
                        if (seedMethod == null) {
                            char loadMask = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                            int loadOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1022;
                            int loadLength = 37 - KeyEvent.getDeadChar(0, 0);
                            byte low = (byte) 0;
                            byte high = (byte) low;
                            seedMethod = ReflectionCache.load(loadMask, loadOffset, loadLength, 1982978817, false,
                                    decodeName(low, high, (byte) high), new Class[]{Object.class});
                        }
                        seedIndex = (Integer) ((Method) seedMethod).invoke(null, seedArgs);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break invoke;
                    }
                    // Reads the seed copy at positions 0 to 3 in turn, so seedText needs four
                    // characters once the input is that long. The scaled value and the key
                    // character go to the update method, which changes state before state.value is
                    // read below.
                    int scaledSeed = seedCopy[state.index % 4] * 32718;
                    char keyValue = keyCopy[keyIndex];
                    try {
                        Object[] updateArgs = new Object[3];
                        updateArgs[2] = (int) keyValue;
                        updateArgs[1] = scaledSeed;
                        updateArgs[0] = state;
                        Object method = ReflectionCache.get(1730843051);
                        if (method == null) {
                            char loadMask = (char) (2172 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                            int loadOffset = (android.os.Process.myTid() >> 22) + 2827;
                            int loadLength = 18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            byte low = (byte) 0;
                            byte high = (byte) (low + 1);
                            method = ReflectionCache.load(loadMask, loadOffset, loadLength, -1957880233, false,
                                    decodeName(low, high, (byte) (high - 1)), new Class[]{Object.class, int.class, int.class});
                        }
                        ((Method) method).invoke(null, updateArgs);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break invoke;
                    }
                    // The mix method turns the scaled seed entry and the key entry into the
                    // character stored back into keyCopy at seedIndex. seedCopy at that position
                    // takes the updated state.value, and both feed later iterations.
                    int scaledIndexed = seedCopy[seedIndex] * 32718;
                    char indexedKey = keyCopy[keyIndex];
                    char charValue;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) indexedKey;
                        mixArgs[0] = scaledIndexed;
                        Object method = ReflectionCache.get(-279291048);
                        if (method == null) {
                            char loadMask = (char) KeyEvent.getDeadChar(0, 0);
                            int loadOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 2578;
                            int loadLength = Color.rgb(0, 0, 0) + 16777240;
                            byte tableLength = (byte) nameTable.length;
                            method = ReflectionCache.load(loadMask, loadOffset, loadLength, 54383780, false,
                                    decodeName((byte) 0, tableLength, (byte) (tableLength - 4)), new Class[]{int.class, int.class});
                        }
                        charValue = (Character) ((Method) method).invoke(null, mixArgs);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break invoke;
                    }
                    keyCopy[seedIndex] = charValue;
                    seedCopy[seedIndex] = state.value;
                    int outIndex = state.index;
                    char inputChar = input[state.index];
                    // The output character XORs the updated seed entry, the input character, and
                    // the three key fields, each XORed with the same long constant. The final cast
                    // keeps only the low 16 bits.
                    output[outIndex] = (char) (int) (seedCopy[seedIndex] ^ inputChar ^ (keyLong ^ 0xeb47764ef70290cfL)
                            ^ (int) (keyInt ^ 0xeb47764ef70290cfL)
                            ^ (char) (int) (keyChar ^ 0xeb47764ef70290cfL));
                    state.index++;
                    continue;
                }
                // Method.invoke wraps exceptions from the invoked method in
                // InvocationTargetException. When a cause is present it is rethrown so the
                // original failure surfaces; otherwise the reflective error itself is thrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            out[0] = new String(output);
        } catch (Throwable undeclared) {
            // rethrow lets any Throwable, checked or not, leave this method without a throws
            // clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Expects args[0] to be a codec and args[1] the Base64 text. The bytes from decode are turned
     * back into a String with that codec's charset.
     */
    private static Object decodeStringOp(Object[] args) {
        Base64Codec codec = (Base64Codec) args[0];
        String text = (String) args[1];
        int zero = 2 % 2;
        int step = callState + 13;
        callParity = step % 128;
        int parity = step % 2;
        byte[] decoded = codec.decode(text);
        if (parity == 0) {
            codec.fromCharsetBytes(decoded);
            ((Object) null).hashCode();
            throw null;
        }
        String result = codec.fromCharsetBytes(decoded);
        int next = callParity + 23;
        callState = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Decodes the Base64 text to a string with the instance charset and parses it. JSONException
     * propagates when the decoded text is not a JSON object.
     */
    public final JSONObject decodeJson(String text) throws JSONException {
        int zero = 2 % 2;
        JSONObject object = new JSONObject(decodeToString(text));
        int step = callParity + 67;
        callState = step % 128;
        int parity = step % 2;
        return object;
    }

    private static Object decodeBase64Op(Object[] args) {
        byte[] data = (byte[]) args[0];
        int zero = 2 % 2;
        int step = callState + 39;
        callParity = step % 128;
        int parity = step % 2;
        // data is only reassigned when Base64.decode returns, so the retry works on the original
        // input bytes. If the retry also fails, its IllegalArgumentException propagates to the
        // caller.
        fallback: {
            try {
                if (parity == 0) {
                    data = Base64.decode(data, 32);
                } else {
                    // Flag 8 is Base64.URL_SAFE, the alphabet that encode uses with the factory
                    // flags.
                    data = Base64.decode(data, 8);
                }
            } catch (IllegalArgumentException e) {
                // Retry with the default alphabet when the first decode fails.
                data = Base64.decode(data, 0);
                break fallback;
            }
            int decodedStep = callParity + 73;
            callState = decodedStep % 128;
            int decodedParity = decodedStep % 2;
        }
        int next = callParity + 7;
        callState = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return data;
    }

    /**
     * Converts with the instance charset; decode uses this before the text reaches the Base64
     * decoder.
     */
    private byte[] getCharsetBytes(String text) {
        int zero = 2 % 2;
        int step = callParity + 111;
        callState = step % 128;
        int parity = step % 2;
        Charset charset = this.charset;
        if (parity != 0) {
            text.getBytes(charset);
            ((Object) null).hashCode();
            throw null;
        }
        return text.getBytes(charset);
    }

    /**
     * Used by encodeToString; this and fromCharsetBytes build the same String from bytes with the
     * instance charset.
     */
    private String toCharsetString(byte[] data) {
        int zero = 2 % 2;
        String text = new String(data, charset);
        int step = callState + 113;
        callParity = step % 128;
        int parity = step % 2;
        return text;
    }

    /**
     * Used by decodeStringOp to turn decoded bytes back into text.
     */
    private String fromCharsetBytes(byte[] data) {
        int zero = 2 % 2;
        String text = new String(data, charset);
        int step = callState + 13;
        callParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return text;
    }

    /**
     * Fixed key values XORed into the output of decryptString; the static initializer runs this
     * before any decryption.
     */
    static void loadCipherKeys() {
        keyLong = -1493094669926362929L;
        keyInt = -150826801;
        keyChar = '\u09ea';
    }

    /**
     * The third and fifth arguments sum to 1, which selects the pattern check in invokeState. A
     * null text returns true; any other text returns whether it matches the decrypted pattern.
     */
    public static boolean matchesFormat(String text) {
        Object[] args = {text};
        int priority = Thread.currentThread().getPriority();
        int currentPriority = Thread.currentThread().getPriority();
        int activeCount = Thread.activeCount();
        return (Boolean) invokeState(priority, new Random().nextInt(), -692529974, currentPriority, args,
                692529975, activeCount);
    }

    /**
     * Uses the same packing as decode, but the byte array reaches decodeBase64Op directly, with no
     * charset conversion.
     */
    private static byte[] decodeBytes(byte[] data) {
        Object[] args = {data};
        int freeMemory = (int) Runtime.getRuntime().freeMemory();
        int myUid = android.os.Process.myUid();
        int uptime = (int) SystemClock.uptimeMillis();
        return (byte[]) invokeState(freeMemory, android.os.Process.myUid(), -541615235, myUid, args, 541615237,
                uptime);
    }

    /**
     * Passes this codec and the text with third and fifth arguments summing to 0, so invokeState
     * falls through to decodeStringOp.
     */
    public final String decodeToString(String text) {
        Object[] args = {this, text};
        int freeMemory = (int) Runtime.getRuntime().freeMemory();
        int nextInt = new Random().nextInt();
        int activeCount = Thread.activeCount();
        return (String) invokeState(freeMemory, android.os.Process.myTid(), 1881025863, nextInt, args,
                -1881025863, activeCount);
    }

    /**
     * Builds a string from bytes, starting at base plus 106 and subtracting successive nameTable
     * entries from readIndex onward. The output length is 1 minus four times shift. Every call
     * here passes shift 0, so last is 0 and the loop stores one byte and returns on its first pass
     * without reading the table. The String constructor with a zero high byte maps each byte to a
     * character from 0 to 255.
     */
    private static String decodeName(int shift, byte base, int start) {
        int readIndex = 3 - start * 2;
        byte[] table = nameTable;
        int current = base + 106;
        int scaled = shift * 4;
        byte[] out = new byte[1 - scaled];
        int last = 0 - scaled;
        int pos;
        // When the table is null, last is added back into current; with shift 0 that adds nothing.
        if (table == null) {
            pos = 0;
            current += -last;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) current;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            readIndex++;
            current += -table[readIndex];
        }
    }

    /**
     * Sets the table that decodeName reads and sets nameSeed; the static initializer calls this
     * first.
     */
    static void initKeys() {
        nameTable = new byte[]{};
        nameSeed = 231;
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked ones included, is
     * thrown as is. The declared return type lets callers write throw rethrow(e), and the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
