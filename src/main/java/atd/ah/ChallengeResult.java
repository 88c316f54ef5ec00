/*
 * Generates a symmetric key from the supplied parameters and wraps it with an RSA public key under
 * OAEP, using an MGF1 SHA-256 spec built once at class load. The algorithm, digest and
 * transformation names are not literals; each is produced at run time by decryptString, which
 * passes every character through methods looked up reflectively and cached by numeric id. The
 * static block must set the decode table and key seed before any decryptString call. Static
 * counters are stepped modulo 128 on most calls; they are shared, unsynchronized state.
 */
package atd.ah;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import atd.af.BuildConfig;
import atd.ay.ChallengeStatusHandler;

import com.adyen.threeds2.exception.SDKRuntimeException;

import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Subclass of getDeviceData that overrides its name lookup, key generation and key wrapping
 * methods.
 */
final class ChallengeResult extends getDeviceData {

    /**
     * Read only by decodeString, where a null table shifts the start offsets; initDecodeTable sets
     * it to an empty array.
     */
    private static byte[] decodeTable = null;
    private static int decodeBase;
    /**
     * XORed with a constant to seed the per-string transform in decryptString, and also passed as
     * the third argument of each per-character reflective call.
     */
    private static long keySeed;
    /**
     * These counters are each set to (other + k) % 128, so they stay in 0..127; some methods
     * branch on the parity of the sum.
     */
    private static int decryptState;
    private static int decryptCounter;
    private static int initState;
    private static int initCounter;
    private static int callCounter;
    private static int callState;
    /**
     * Combines the two decrypted names with MGF1 SHA-256 and the default empty OAEP label; used
     * when wrapping in getSDKReferenceNumber.
     */
    private static final OAEPParameterSpec oaepSpec;

    static {
        decodeBase = 0;
        initDecodeTable();
        decryptState = 0;
        decryptCounter = 1;
        initState = 0;
        initCounter = 1;
        callCounter = 0;
        callState = 1;
        // The seed has to be set before the first decryptString call, which reads it.
        initKeySeed();
        TextUtils.getOffsetBefore("", 0);
        View.MeasureSpec.makeMeasureSpec(0, 0);
        // Any value below 65536 shifted right by 16 gives 0, so this offset is 0 for ordinary
        // fling velocities.
        int digestOffset = ViewConfiguration.getMinimumFlingVelocity() >> 16;
        Object[] objArr = new Object[1];
        decryptString("", digestOffset, objArr);
        // First argument of OAEPParameterSpec is the message digest name; the second decrypted
        // string below is the mask generation function name.
        String intern = ((String) objArr[0]).intern();
        int mgfOffset = ViewConfiguration.getDoubleTapTimeout() >> 16;
        Object[] objArr2 = new Object[1];
        decryptString("", mgfOffset, objArr2);
        String mgfName = ((String) objArr2[0]).intern();
        MGF1ParameterSpec mgfSpec = MGF1ParameterSpec.SHA256;
        PSource.PSpecified pSource = PSource.PSpecified.DEFAULT;
        oaepSpec = new OAEPParameterSpec(intern, mgfName, mgfSpec, pSource);
        int step = initCounter + 53;
        initState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Expands text into a header of four chars followed by the payload via
     * ChallengeStatusHandler.getDeviceData, then rewrites each payload char and returns the
     * payload without the header in result[0]. For an expanded array of length 7, indices 4, 5 and
     * 6 are XORed with header chars 0, 1 and 2, giving a three-char string.
     */
    private static void decryptString(String text, int offset, Object[] result) {
        try {
            int unused = 2 % 2;
            Object source;
            if (text != null) {
                int step = decryptCounter + 121;
                decryptState = step % 128;
                if (step % 2 != 0) {
                    source = text.toCharArray();
                    int fault = 91 / 0;
                } else {
                    source = text.toCharArray();
                }
            } else {
                // A null text leaves source null, and that null array is passed on to the
                // expansion call.
                source = text;
            }
            char[] chars = (char[]) source;
            ChallengeStatusHandler handler = new ChallengeStatusHandler();
            char[] filteredText = ChallengeStatusHandler.getDeviceData(keySeed
                    ^ 0xa6d4710feb36e2eeL, chars, offset);
            handler.getSDKReferenceNumber = 4;
            // This method never increments the index itself; each iteration relies on the second
            // reflective call, which receives the handler.
            while (handler.getSDKReferenceNumber < filteredText.length) {
                handler.AuthenticationRequestParameters = handler.getSDKReferenceNumber - 4;
                int index = handler.getSDKReferenceNumber;
                // index % 4 picks the header char, so index 5 is mixed with header char 1.
                long mixed = filteredText[handler.getSDKReferenceNumber] ^ filteredText[handler.getSDKReferenceNumber % 4];
                long position = handler.AuthenticationRequestParameters;
                long seed = keySeed;
                Throwable failure;
                failed: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = seed;
                        args[1] = position;
                        args[0] = mixed;
                        // The reflective method is cached and looked up on first use.
                        Object method = atd.e.ChallengeResult.getSDKReferenceNumber(1062840620);
                        if (method == null) {
                            char c = (char) (1484 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                            int classIndex = 2114 - View.MeasureSpec.getSize(0);
                            int nameLength = (ViewConfiguration.getTapTimeout() >> 16) + 18;
                            byte base = (byte) (decodeBase & 1);
                            byte count = (byte) (base - 1);
                            method = atd.e.ChallengeResult.getSDKAppID(c, classIndex, nameLength, -750901552, false,
                                    decodeString(base, count, (byte) count), new Class[]{long.class, long.class, long.class});
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        // Leaving the labelled block skips the store and the second call and goes
                        // straight to the rethrow logic.
                        break failed;
                    }
                    filteredText[index] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = handler;
                        args[0] = handler;
                        Object method = atd.e.ChallengeResult.getSDKReferenceNumber(1871846875);
                        if (method == null) {
                            char c = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 6291);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int classIndex = 891 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                            int nameLength = 23 - TextUtils.getOffsetAfter("", 0);
                            byte base = (byte) 0;
                            byte count = (byte) base;
                            method = atd.e.ChallengeResult.getSDKAppID(c, classIndex, nameLength, -2081058265, false,
                                    decodeString(base, count, (byte) count), new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                // Method.invoke wraps errors in InvocationTargetException, so the underlying cause
                // is thrown when present, otherwise the caught throwable itself.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Skips the four header chars.
            String str = new String(filteredText, 4, filteredText.length - 4);
            int step = decryptCounter + 45;
            decryptState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            result[0] = str;
        } catch (Throwable undeclared) {
            // Lets checked throwables from reflection escape without a throws clause.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final String getDeviceData() {
        int unused = 2 % 2;
        int step = callCounter + 117;
        callState = step % 128;
        int parity = step % 2;
        int normalizeMetaState = KeyEvent.normalizeMetaState(0);
        Object[] objArr = new Object[1];
        decryptString("",
                normalizeMetaState, objArr);
        String intern = ((String) objArr[0]).intern();
        int nextStep = callState + 45;
        callCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return intern;
    }

    @Override
    public final atd.ai.AuthenticationRequestParameters AuthenticationRequestParameters(BuildConfig buildConfig, atd.ag.getSDKAppID getsdkappid) {
        int unused = 2 % 2;
        int step = callCounter + 3;
        callState = step % 128;
        int parity = step % 2;
        // Runs the check on the supplied object against atd.ag.AuthenticationRequestParameters
        // before any key is generated; its return value is not used.
        atd.ag.getSDKAppID.getSDKReferenceNumber(getsdkappid, atd.ag.AuthenticationRequestParameters.class);
        atd.ai.AuthenticationRequestParameters keyParams = buildKeyParams(buildConfig.AuthenticationRequestParameters());
        int nextStep = callCounter + 39;
        callState = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return keyParams;
    }

    /**
     * Gets a KeyGenerator for the algorithm named by getSDKTransactionID, passes the value of
     * AuthenticationRequestParameters() to init, and pairs the new key with the same parameters.
     * Only NoSuchAlgorithmException is mapped to CRYPTO_FAILURE; any other failure propagates
     * unchanged.
     */
    private static atd.ai.AuthenticationRequestParameters buildKeyParams(atd.ai.getDeviceData deviceData) {
        int unused = 2 % 2;
        atd.ai.AuthenticationRequestParameters keyParams;
        try {
            KeyGenerator instance = KeyGenerator.getInstance(deviceData.getSDKTransactionID());
            instance.init(deviceData.AuthenticationRequestParameters());
            SecretKey generateKey = instance.generateKey();
            keyParams = new atd.ai.AuthenticationRequestParameters(generateKey, deviceData);
        } catch (NoSuchAlgorithmException e) {
            throw atd.aa.AuthenticationRequestParameters.CRYPTO_FAILURE.getDeviceData();
        }
        int step = callCounter + 3;
        callState = step % 128;
        int parity = step % 2;
        return keyParams;
    }

    @Override
    public final byte[] getSDKReferenceNumber(atd.ai.AuthenticationRequestParameters authenticationRequestParameters, RSAPublicKey rSAPublicKey) throws SDKRuntimeException {
        int unused = 2 % 2;
        int step = callState + 61;
        callCounter = step % 128;
        int parity = step % 2;
        byte[] wrapped;
        try {
            int resolveSize = View.resolveSize(0, 0);
            Object[] objArr = new Object[1];
            decryptString("",
                    resolveSize, objArr);
            Cipher instance = Cipher.getInstance(((String) objArr[0]).intern());
            // Mode 3 is Cipher.WRAP_MODE; oaepSpec fixes the digest, the mask function and the
            // empty label.
            instance.init(3, rSAPublicKey, oaepSpec);
            wrapped = instance.wrap(authenticationRequestParameters);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException e) {
            throw atd.aa.AuthenticationRequestParameters.CRYPTO_FAILURE.getDeviceData();
        }
        int nextStep = callCounter + 41;
        callState = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return wrapped;
    }

    static void initKeySeed() {
        keySeed = 6832264562496203170L;
    }

    /**
     * Builds len = 1 + count * 3 bytes, starting from 112 + base * 3 and adding one table byte per
     * step. Both callers pass count 0 (base 23 & 1 = 1, so 1 - 1, or 0 directly), so len is 1 and
     * the method returns before reading the table. The two-argument String constructor takes each
     * byte as the low 8 bits of a char, with the high byte 0.
     */
    private static String decodeString(int base, short tableIndex, byte count) {
        byte[] key = decodeTable;
        int startPosition = 112 + base * 3;
        int endPosition = 4 + tableIndex * 2;
        int len = 1 + count * 3;
        byte[] value = new byte[len];
        int i = 0;
        if (key == null) {
            startPosition += endPosition;
            endPosition++;
        }
        while (true) {
            value[i] = (byte) startPosition;
            if (i == len - 1) {
                return new String(value, 0);
            }
            startPosition += key[endPosition];
            endPosition++;
            i++;
        }
    }

    /**
     * An odd base makes decodeBase & 1 equal 1 in decryptString.
     */
    static void initDecodeTable() {
        decodeTable = new byte[]{};
        decodeBase = 23;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure removes the cast to T, so a checked throwable passes through undeclared; callers
        // write "throw rethrow(...)" to keep the compiler's flow analysis satisfied.
        throw (T) thrown;
    }
}
