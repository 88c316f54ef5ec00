/*
 * Opens HTTP or HTTPS connections from a URL string, installing one shared TLS socket factory on
 * HTTPS connections before handing each connection to the subclass's configure hook. The static
 * initializer fills the key fields first and then builds the TlsSocketFactory once. If building it
 * fails, class loading fails with a RuntimeException whose message comes from decodeString.
 * decodeString transforms a char array in two-char blocks over 16 rounds, fetching its per-round
 * helper and its per-block step through atd.reflect.MethodCache by numeric id. decryptName builds
 * the names passed to those lookups. The counter and parity fields are rewritten as methods run
 * and feed their branch tests.
 */
package atd.net;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class ConnectionFactory {
    /**
     * Source bytes that decryptName walks; assigned by initKeyBytes during static initialization.
     */
    private static byte[] keyBytes = null;
    private static int offset = 0;
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;
    private static int decodeCounter;
    private static int decodeParity;
    private static int initCounter;
    private static int initParity;
    private static int openCounter;
    private static int openParity;
    /**
     * Created once for the class and shared by every HTTPS connection that any subclass instance
     * opens; because it is final, a construction failure aborts class initialization.
     */
    private static final SSLSocketFactory socketFactory;

    /**
     * Subclass hook that receives every opened connection, with HTTPS ones already carrying
     * socketFactory, and returns the connection that openConnection gives back.
     */
    abstract HttpURLConnection configure(HttpURLConnection uRLConnection);

    static {
        // Both init calls must run before decodeString or decryptName can be reached, since those
        // read keyBytes and key0 to key3.
        initKeyBytes();
        decodeCounter = 0;
        decodeParity = 1;
        initCounter = 0;
        initParity = 1;
        openCounter = 0;
        openParity = 1;
        initCharConstants();
        try {
            // Only NoSuchAlgorithmException and KeyManagementException are caught; the original
            // exception is kept as the cause of the RuntimeException.
            socketFactory = new TlsSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Object[] objArr = new Object[1];
            // The message is produced into objArr[0] rather than returned; MeasureSpec.getSize(0)
            // is 0, so the requested length here is 38.
            decodeString("", (38 - View.MeasureSpec.getSize(0)), objArr);
            throw new RuntimeException(((String) objArr[0]).intern(), e);
        }
        int step = initParity + 37;
        initCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * A malformed string makes the URL constructor throw MalformedURLException, which is an
     * IOException and propagates to the caller.
     */
    public final HttpURLConnection openConnection(String str) throws IOException {
        int i = 2 % 2;
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        // Only HTTPS connections get the shared socket factory; plain HTTP connections go to
        // configure untouched.
        if (httpURLConnection instanceof HttpsURLConnection) {
            int step = openCounter + 43;
            openParity = step % 128;
            if (step % 2 == 0) {
                ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(socketFactory);
                ((Object) null).hashCode();
                throw null;
            }
            // The socket factory is set before configure runs, so the subclass sees a connection
            // whose TLS setup is already in place.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
            httpsURLConnection.setSSLSocketFactory(socketFactory);
            return configure(httpsURLConnection);
        }
        HttpURLConnection configured = configure(httpURLConnection);
        int step = openParity + 41;
        openCounter = step % 128;
        if (step % 2 != 0) {
            int unused = 24 / 0;
        }
        return configured;
    }

    // Decodes str two chars at a time with a 16-round block cipher whose round function is looked up by reflection.
    private static void decodeString(String str, int length, Object[] objArr) {
        try {
            int i = 2 % 2;
            int step = decodeCounter + 11;
            decodeParity = step % 128;
            Object source;
            if (step % 2 == 0) {
                int unused = 72 / 0;
                if (str == null) {
                    source = str;
                } else {
                    source = str.toCharArray();
                }
            } else if (str == null) {
                source = str;
            } else {
                source = str.toCharArray();
            }
            // A null str leaves input null, so the length reads below throw and the outer catch
            // passes that exception on.
            char[] input = (char[]) source;
            atd.cipher.CipherState state = new atd.cipher.CipherState();
            // Each finished block writes output at state.position and state.position + 1, so input
            // needs an even length. This method never advances state.position itself; the loop
            // depends on the per-block helper invoked with state to move it.
            char[] output = new char[input.length];
            state.position = 0;
            char[] block = new char[2];
            while (state.position < input.length) {
                int loopStep = decodeParity + 75;
                decodeCounter = loopStep % 128;
                int loopParity = loopStep % 2;
                // The running sum restarts at the same value for every block and drops by a fixed
                // step after each round.
                int sum = 58224;
                int round;
                if (loopParity != 0) {
                    block[0] = input[state.position];
                    block[1] = input[state.position];
                    round = 1;
                } else {
                    block[0] = input[state.position];
                    block[1] = input[state.position + 1];
                    round = 0;
                }
                while (true) {
                    Throwable failure;
                    failed: {
                        // Each of the 16 rounds first recomputes block[1] from block[0], then
                        // recomputes block[0] from the new block[1].
                        if (round < 16) {
                            char right = block[1];
                            char left = block[0];
                            // By Java precedence this is (left + sum) XOR ((left << 4) + key),
                            // where key is key0 XORed with the long constant and cut to a char.
                            int mixed = left + sum ^ (left << 4) + (char) (int) (key0 ^ 0x8ad5e4f7015aa0c9L);
                            int shifted = left >>> 5;
                            char firstKey = key1;
                            char newRight;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) firstKey;
                                args[2] = shifted;
                                args[1] = mixed;
                                args[0] = (int) right;
                                // The helper is looked up by id and only loaded through
                                // MethodCache.load on a cache miss, with a name built by
                                // decryptName.
                                Object method = atd.reflect.MethodCache.get(-1514854054);
                                if (method == null) {
                                    char lookupChar = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                    int lookupOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 913;
                                    int lookupLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 44;
                                    byte zero = (byte) 0;
                                    byte minusOne = (byte) (zero - 1);
                                    method = atd.reflect.MethodCache.load(lookupChar, lookupOffset, lookupLength,
                                            1238541990, false, decryptName(zero, minusOne, (byte) (minusOne + 1)),
                                            new Class[]{int.class, int.class, int.class, int.class});
                                }
                                // The helper is static, takes (right, mixed, shifted, key) as
                                // ints, and its Character result becomes the new right half.
                                newRight = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                // Any failure during lookup or invocation leaves the labeled block
                                // with failure set, skipping the rest of the round.
                                break failed;
                            }
                            block[1] = newRight;
                            char oldLeft = block[0];
                            // Mirrors the first half-round, using the updated right half, key2 and
                            // key3.
                            int mixedRight = newRight + sum ^ (newRight << 4)
                                    + (char) (int) (key2 ^ 0x8ad5e4f7015aa0c9L);
                            int shiftedRight = newRight >>> 5;
                            char secondKey = key3;
                            char newLeft;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) secondKey;
                                args[2] = shiftedRight;
                                args[1] = mixedRight;
                                args[0] = (int) oldLeft;
                                Object method = atd.reflect.MethodCache.get(-1514854054);
                                if (method == null) {
                                    char lookupChar = (char) KeyEvent.keyCodeFromString("");
                                    int lookupOffset = 912 - android.os.Process.getGidForName("");
                                    int lookupLength = 44 - View.resolveSizeAndState(0, 0, 0);
                                    byte zero = (byte) 0;
                                    byte minusOne = (byte) (zero - 1);
                                    method = atd.reflect.MethodCache.load(lookupChar, lookupOffset, lookupLength,
                                            1238541990, false, decryptName(zero, minusOne, (byte) (minusOne + 1)),
                                            new Class[]{int.class, int.class, int.class, int.class});
                                }
                                newLeft = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                            block[0] = newLeft;
                            // The sum is updated only after both halves of the round are done, so
                            // both halves of one round use the same sum.
                            sum -= 40503;
                            round++;
                            continue;
                        }
                        // After 16 rounds the transformed pair is stored at the current position.
                        output[state.position] = block[0];
                        output[state.position + 1] = block[1];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // The per-block helper receives the same CipherState in both argument
                            // slots.
                            Object method = atd.reflect.MethodCache.get(1047242843);
                            if (method == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                char lookupChar = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int lookupOffset = 2132 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                                int lookupLength = TextUtils.lastIndexOf("", '0', 0) + 32;
                                byte zero = (byte) 0;
                                byte minusOne = (byte) (zero - 1);
                                method = atd.reflect.MethodCache.load(lookupChar, lookupOffset, lookupLength,
                                        -770955353, false, decryptName(zero, minusOne, (byte) -minusOne),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            // Success leaves the inner loop, and the outer loop tests
                            // state.position again.
                            break;
                        } catch (Throwable thrown) {
                            failure = thrown;
                        }
                    }
                    // Method.invoke wraps exceptions thrown by the helper in an
                    // InvocationTargetException; throwing the cause surfaces the helper's own
                    // exception instead of the wrapper.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            // length must not exceed output.length, otherwise the String constructor throws
            // StringIndexOutOfBoundsException.
            String decoded = new String(output, 0, length);
            int endStep = decodeCounter + 65;
            decodeParity = endStep % 128;
            int endParity = endStep % 2;
            // The result travels back through objArr[0], because the method returns void.
            objArr[0] = decoded;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave a method that declares none, without wrapping
            // them.
            throw rethrow(thrown);
        }
    }

    /**
     * The values are read through fields, not literals, in the round computations of decodeString.
     */
    static void initCharConstants() {
        key2 = '\ub28b';
        key3 = '\u2435';
        key0 = '\u285f';
        key1 = '\ud389';
    }

    /**
     * Runs from the static initializer before any decryptName call reads keyBytes.
     */
    static void initKeyBytes() {
        keyBytes = new byte[]{};
        offset = 37;
    }

    // Builds a method name from the running sum over keyBytes.
    private static String decryptName(short count, byte start, int seed) {
        // Output length is count * 4 + 1. The callers in this class pass count 0, so length is 1,
        // and the loop writes one byte and returns before it ever reads source.
        int length = count * 4 + 1;
        int index = start + 4;
        byte[] source = keyBytes;
        int value = seed * 2 + 114;
        byte[] out = new byte[length];
        int pos;
        // When keyBytes is null the start index is folded into the first value. Otherwise the
        // first value is seed * 2 + 114 as computed above.
        if (source == null) {
            pos = 0;
            value = index + value;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            // Each pass stores the current value and then adds the next source byte at the
            // incremented index, so each output byte is a running sum.
            out[pos] = (byte) value;
            index++;
            if (next == length) {
                // The deprecated hibyte constructor with 0 maps each byte b to the char (b &
                // 0xff).
                return new String(out, 0);
            }
            // An index past the end of source throws ArrayIndexOutOfBoundsException, so a longer
            // output needs enough bytes after start + 4.
            byte delta = source[index];
            pos = next;
            value = delta + value;
        }
    }

    /**
     * Type erasure turns the cast into a no-op, so a checked throwable is thrown unchanged. The
     * return type lets callers write throw rethrow(t) to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
