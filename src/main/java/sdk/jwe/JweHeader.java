/*
 * Represents the protected header of an encrypted token as a JSON object that holds an algorithm,
 * an encryption method and optional extra entries. The public constructor serializes these through
 * encodeHeader and passes the bytes to the parent JoseHeader. The package-private constructor lets
 * the parent decode a string, then reads both values back with AlgorithmParser and
 * EncryptionMethodParser. The two JSON key names are produced at run time by decrypt, which
 * rewrites characters through two methods obtained reflectively from MethodCache. Static counters
 * are shared by all instances and are changed by most calls.
 */
package sdk.jwe;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import sdk.algorithm.Algorithm;
import sdk.algorithm.AlgorithmParser;
import sdk.cipher.CipherState;
import sdk.common.Charsets;
import sdk.common.MethodCache;
import sdk.encryption.EncryptionMethod;
import sdk.encryption.EncryptionMethodParser;
import sdk.error.SdkError;
import sdk.exception.ValidationException;
import sdk.jose.JoseHeader;
import sdk.validation.ValidationError;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JweHeader extends JoseHeader {
    /**
     * Table read by decodeName. initNameTable replaces it with an empty array while the class is
     * being set up.
     */
    private static byte[] nameBytes = null;
    /**
     * Set to 33 by initNameTable. decrypt masks it to its low three bits (33 & 7 = 1) to get the
     * start value it passes to decodeName.
     */
    private static int nameSeed;
    // Flow counters used by decrypt(...)
    private static int decodeCursor;
    private static int decodeStep;
    // Flow counters used by the remaining members
    private static int flowCursor;
    private static int flowStep;
    /**
     * Passed to CipherState.prepare after an XOR with a fixed mask, and passed unchanged as the
     * third argument of the reflectively loaded character method.
     */
    private static long cipherSeed;
    /**
     * Set by either constructor and reset to null by clear.
     */
    private Algorithm algorithm;
    private EncryptionMethod encryptionMethod;

    static {
        nameSeed = 0;
        // initNameTable overwrites the zero just given to nameSeed with 33, so this call has to
        // come after that assignment.
        initNameTable();
        decodeCursor = 0;
        decodeStep = 1;
        flowCursor = 0;
        flowStep = 1;
        cipherSeed = 2533481913801554979L;
    }

    /**
     * Builds the header JSON from the algorithm, the encryption method and any extra entries.
     */
    private static byte[] encodeHeader(Algorithm algorithm, EncryptionMethod encryptionMethod, JSONObject extra) {
        int unused = 2 % 2;
        try {
            JSONObject header = new JSONObject();
            // Shifting the edge slop right by 16 gives 0 for any slop below 65536, so length is 1,
            // the same length the parsing constructor uses.
            int length = (ViewConfiguration.getEdgeSlop() >> 16) + 1;
            Object[] result = new Object[1];
            decrypt("", length, result);
            header.put(((String) result[0]).intern(), algorithm.getName());
            // lastIndexOf finds nothing in an empty string and returns -1, so length1 is 1.
            int length1 = -TextUtils.lastIndexOf("", '0');
            Object[] result1 = new Object[1];
            decrypt("", length1, result1);
            header.put(((String) result1[0]).intern(), encryptionMethod.getName());
            // Extra entries are copied after the two fixed keys. JSONObject.put overwrites, so an
            // extra entry with a decoded key name replaces the fixed value.
            if (extra != null) {
                int step = flowStep + 109;
                flowCursor = step % 128;
                int parity = step % 2;
                Iterator<String> iterator = extra.keys();
                if (parity != 0) {
                    int crash = 24 / 0;
                }
                int step1 = flowStep + 87;
                flowCursor = step1 % 128;
                int parity1 = step1 % 2;
                while (iterator.hasNext()) {
                    int step2 = flowCursor + 63;
                    flowStep = step2 % 128;
                    int parity2 = step2 % 2;
                    String key = iterator.next();
                    header.put(key, extra.get(key));
                    if (parity2 == 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                }
            }
            return header.toString().getBytes(Charsets.DEFAULT);
        } catch (JSONException e) {
            // JSON failures reach callers as the SDK's crypto failure, not as JSONException.
            throw SdkError.CRYPTO_FAILURE.toException();
        }
    }

    /**
     * Decodes an obfuscated string and stores the result in result[0].
     */
    private static void decrypt(String encrypted, int length, Object[] result) {
        try {
            int unused = 2 % 2;
            char[] input;
            if (encrypted != null) {
                int step = decodeCursor + 109;
                decodeStep = step % 128;
                if (step % 2 == 0) {
                    encrypted.toCharArray();
                    ((Object) null).hashCode();
                    throw null;
                }
                input = encrypted.toCharArray();
            } else {
                input = null;
            }
            CipherState state = new CipherState();
            // The first four characters returned by prepare form a key block and are left out of
            // the result.
            char[] chars = CipherState.prepare(cipherSeed ^ 0xa6d4710feb36e2eeL, input, length);
            // Decoding starts at index 4 because positions 0 to 3 are only read, through
            // chars[position % 4].
            state.position = 4;
            int step1 = decodeStep + 57;
            decodeCursor = step1 % 128;
            int parity1 = step1 % 2;
            while (state.position < chars.length) {
                int step2 = decodeStep + 123;
                decodeCursor = step2 % 128;
                int parity2 = step2 % 2;
                state.offset = state.position - 4;
                int index = state.position;
                // Each character is XORed with one of the first four in turn: position 5 pairs
                // with chars[1], and position 8 with chars[0].
                long mixed = chars[state.position] ^ chars[state.position % 4];
                long offset = state.offset;
                long seed = cipherSeed;
                try {
                    Object[] args = new Object[3];
                    args[2] = seed;
                    args[1] = offset;
                    args[0] = mixed;
                    // The method is looked up in the cache by id first and loaded only on a miss.
                    Object method = MethodCache.get(1062840620);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        char c = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1483);
                        float minVolume = AudioTrack.getMinVolume();
                        int i6 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2114;
                        int i7 = 18 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                        byte b = (byte) 0;
                        byte b1 = (byte) b;
                        method = MethodCache.load(c, i6, i7, -750901552, false,
                                decodeName(b, b1, (byte) (b1 - 1)), new Class[]{long.class, long.class, long.class});
                    }
                    // The loaded method returns the decoded character, which overwrites the input
                    // character in place.
                    char decoded = (Character) ((Method) method).invoke(null, args);
                    chars[index] = decoded;
                    Object[] args1 = new Object[2];
                    args1[1] = state;
                    args1[0] = state;
                    // Nothing else in this loop changes state.position, so this second call has to
                    // move it forward or the loop never ends.
                    Object method1 = MethodCache.get(1871846875);
                    if (method1 == null) {
                        char c = (char) (6290 - KeyEvent.keyCodeFromString(""));
                        int i6 = 890 - View.combineMeasuredStates(0, 0);
                        int i7 = 23 - TextUtils.getTrimmedLength("");
                        byte b = (byte) (nameSeed & 7);
                        byte b1 = (byte) (b - 1);
                        method1 = MethodCache.load(c, i6, i7, -2081058265, false,
                                decodeName(b, b1, (byte) (b1 - 1)), new Class[]{Object.class, Object.class});
                    }
                    ((Method) method1).invoke(null, args1);
                } catch (Throwable e) {
                    // Reflection wraps errors from the invoked method. The cause is rethrown so
                    // callers see the original error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Skips the four-character key block, so the result has chars.length - 4 characters.
            result[0] = new String(chars, 4, chars.length - 4);
        } catch (Throwable thrown) {
            // decrypt declares no checked exceptions, so sneakyThrow rethrows whatever was caught
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    public JweHeader(Algorithm algorithm, EncryptionMethod encryptionMethod, JSONObject extra) {
        // The header bytes must exist before super runs, so encodeHeader is static and the fields
        // are only assigned after the call.
        super(encodeHeader(algorithm, encryptionMethod, extra));
        this.algorithm = algorithm;
        this.encryptionMethod = encryptionMethod;
    }

    JweHeader(String encoded) throws ValidationException {
        // The parent decodes the string and is given the validation error named for input that is
        // not base64url.
        super(encoded, ValidationError.JWE_HEADER_NOT_BASE64URL_ENCODED);
        try {
            JSONObject header = getJson();
            // resolveSize with a zero, unspecified measure spec returns the size 0, so length is
            // 1, matching encodeHeader.
            int length = View.resolveSize(0, 0) + 1;
            Object[] result = new Object[1];
            decrypt("", length, result);
            // getString throws JSONException when the key is missing or null, and that exception
            // turns into the crypto failure below.
            algorithm = AlgorithmParser.parse(header.getString(((String) result[0]).intern()));
            int length1 = -TextUtils.lastIndexOf("", '0');
            Object[] result1 = new Object[1];
            decrypt("", length1, result1);
            encryptionMethod = EncryptionMethodParser.parse(header.getString(((String) result1[0]).intern()));
        } catch (JSONException e) {
            throw SdkError.CRYPTO_FAILURE.toException();
        }
    }

    @Override
    public final void clear() {
        int unused = 2 % 2;
        int step = flowStep + 67;
        flowCursor = step % 128;
        if (step % 2 != 0) {
            super.clear();
            algorithm = null;
            encryptionMethod = null;
            throw null;
        }
        // The parent clears its state first, then both parsed values are dropped, so the getters
        // return null from then on.
        super.clear();
        algorithm = null;
        encryptionMethod = null;
        int step1 = flowStep + 17;
        flowCursor = step1 % 128;
        int parity1 = step1 % 2;
    }

    /**
     * Returns the algorithm given to or parsed by a constructor, or null after clear.
     */
    public final Algorithm getAlgorithm() {
        int unused = 2 % 2;
        int step = flowStep + 3;
        flowCursor = step % 128;
        int parity = step % 2;
        Algorithm current = algorithm;
        if (parity != 0) {
            int crash = 99 / 0;
        }
        return current;
    }

    /**
     * Returns the encryption method given to or parsed by a constructor, or null after clear.
     */
    public final EncryptionMethod getEncryptionMethod() {
        int unused = 2 % 2;
        int cursor = flowCursor;
        int step = cursor + 21;
        flowStep = step % 128;
        int parity = step % 2;
        EncryptionMethod current = this.encryptionMethod;
        int step1 = cursor + 31;
        flowStep = step1 % 128;
        int parity1 = step1 % 2;
        return current;
    }

    /**
     * Builds a reflective method name from the name table.
     */
    private static String decodeName(short start, int length, short offset) {
        // Builds length * 3 + 1 bytes. Each byte after the first is the previous value minus the
        // next table byte, read from index offset + 5 onward. When length is 0 the loop returns
        // after one byte and never reads the table.
        int index = offset + 4;
        byte[] table = nameBytes;
        int last = length * 3;
        int value = 115 - start * 3;
        byte[] out = new byte[last + 1];
        int position;
        if (table == null) {
            // Without a table, the starting value is negated and then shifted by last.
            value = -value + last;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) value;
            index++;
            if (position == last) {
                // This String constructor takes 0 as the high byte of every character, so each
                // output byte becomes one character.
                return new String(out, 0);
            }
            position++;
            value = -table[index] + value;
        }
    }

    static void initNameTable() {
        nameBytes = new byte[]{};
        nameSeed = 33;
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause. The
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
