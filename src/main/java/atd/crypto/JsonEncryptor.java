/*
 * Encrypts a JSONObject and later releases the encrypters it used. encrypt turns the object into
 * bytes and gets an encrypter handle from an EncrypterSource. It adds that handle to the
 * instance's handle list, passes the bytes to a byte-array method on the handle found by a decoded
 * name, and then overwrites the bytes. release calls a no-argument method on each non-null stored
 * handle, then clears and nulls the list, so it belongs after the last encrypt call. Both entry
 * points go through the static dispatch method, and every step updates the static fields
 * branchState and branchToggle, which all instances share.
 */
package atd.crypto;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.errors.AuthenticationRequestParameters;
import atd.model.ChallengeResultCancelled;
import atd.model.EncrypterSource;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEncryptor {
    /**
     * Byte table that decodeString reads from; initStrings sets it before any method can run.
     */
    private static byte[] stringData = null;
    private static int stringKey = 0;
    /**
     * branchState and branchToggle are rewritten as a sum modulo 128 at almost every step. Each
     * sum adds a positive constant to a value already in range, so both stay within 0 to 127.
     * Starting from 0, they never go negative.
     */
    private static int branchState;
    private static int branchToggle;
    /**
     * Encrypter handles created by encrypt, in creation order. release nulls this field, so a
     * later encrypt fails with a NullPointerException at the add. A second release finds it null
     * and only updates the state fields.
     */
    private ArrayList<Object> handles = new ArrayList<>();

    static {
        // Runs before the first use of the class, so stringData is set before dispatch or
        // decodeString can read it.
        initStrings();
        branchState = 0;
        branchToggle = 1;
    }

    /**
     * Entry point shared by encrypt and release. args holds the instance, plus the source and JSON
     * object when encrypting. release and encrypt each pass their own fixed selectorLow and
     * selectorHigh pair. The other int arguments come from runtime readings such as uptime, memory
     * sizes, thread count and process ids.
     */
    public static Object dispatch(Object[] args, int noise, int weightedNoise, int selectorLow, int selectorHigh,
            int offsetNoise, int scaledNoise) {
        try {
            int notLow = ~selectorLow;
            int bothSet = ~(~selectorHigh | notLow);
            int noiseMask = ~(~noise | notLow) | bothSet;
            int eitherSet = selectorHigh | selectorLow;
            int inverseMask = ~(noise | notLow) | bothSet;
            int linear = selectorHigh + selectorLow + offsetNoise + 1258674323 * weightedNoise + -126594725 * scaledNoise;
            int linearSquared = linear * linear;
            int polynomial = selectorHigh * -1656160718 - 817430035 + selectorLow * -1656161339 + noiseMask * 621
                    + eitherSet * 621 + inverseMask * 621 + offsetNoise * -1656160097 + weightedNoise * -2121497779
                    + scaledNoise * 1378977669 + linearSquared * -275906560;
            Object result;
            // The selector arguments decide between encrypting and releasing the collected handles
            if (-1449289074 * selectorHigh + 1954676736 + -212912869 * selectorLow + noiseMask * -1236376205
                    + eitherSet * -1236376205 + -1236376205 * inverseMask + 1609302016 * offsetNoise
                    + 881065984 * weightedNoise + -991690752 * scaledNoise + -541982720 * linearSquared
                    + polynomial * polynomial * -372375552 != 1) {
                result = encryptImpl(args);
            } else {
                JsonEncryptor instance = (JsonEncryptor) args[0];
                int zero = 2 % 2;
                // Like most mixed expressions in this class, the next three lines add a constant.
                // Here next is state + 11: for state 5, 5 ^ 11 is 14 and (5 & 11) << 1 is 2, and
                // ((14 | 2) << 1) - (14 ^ 2) gives 32 - 16 = 16.
                int state = branchState;
                int xorPart = state ^ 0xb;
                int carryPart = -(-((state & 0xb) << 1));
                int next = ((xorPart | carryPart) << 1) - (xorPart ^ carryPart);
                branchToggle = next % 128;
                int parity = next % 2;
                // A null list means release already ran, so the loop and the clear are skipped.
                ArrayList<Object> list = instance.handles;
                if (list != null) {
                    int andPart = state & 0x3d;
                    int orPart = -(-(state ^ 0x3d | andPart));
                    int sum = (andPart & orPart) + (orPart | andPart);
                    branchToggle = sum % 128;
                    int sumParity = sum % 2;
                    Iterator<Object> iterator = list.iterator();
                    int loopState = branchState;
                    int step = (loopState & 1) + (loopState | 1);
                    branchToggle = step % 128;
                    while (true) {
                        int stepParity = step % 2;
                        if (iterator.hasNext()) {
                            int current = branchState;
                            int andBits = current & 0x7b;
                            // Works out to current + 123, because (c | k) & ~(c & k) is c ^ k and
                            // adding twice the shared bits restores the sum.
                            int advanced = ((current | 0x7b) & ~andBits) + (andBits << 1);
                            branchToggle = advanced % 128;
                            int advancedParity = advanced % 2;
                            Object handle = iterator.next();
                            if (handle != null) {
                                int handleState = branchState;
                                int maskBits = handleState & 0x29;
                                // Works out to handleState + 41: -(-(y)) is y, and maskBits - ~y -
                                // 1 equals maskBits + y, which is (h & 41) + (h | 41).
                                int mixed = maskBits - ~-(-(handleState ^ 0x29 | maskBits)) - 1;
                                branchToggle = mixed % 128;
                                int mixedParity = mixed % 2;
                                try {
                                    // Resolves the handle's no-argument release method, cached after the first lookup
                                    Object releaseMethod = ChallengeResult.getSDKReferenceNumber(1593670236);
                                    if (releaseMethod == null) {
                                        // The first two lookup arguments derive from runtime
                                        // values. SystemClock.uptimeMillis is positive after boot,
                                        // so its sign is 1 and lookupOffset is 183.
                                        char lookupChar = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                                        long uptimeMillis = SystemClock.uptimeMillis();
                                        int lookupOffset = 184 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                                        int lookupLength = TextUtils.getOffsetBefore("", 0) + 23;
                                        byte[] encoded = stringData;
                                        byte first = (byte) (encoded[21] + 1);
                                        byte second = (byte) encoded[23];
                                        Object[] decoded = new Object[1];
                                        decodeString(first, second, (byte) second, decoded);
                                        releaseMethod = ChallengeResult.getSDKAppID(lookupChar, lookupOffset,
                                                lookupLength, -1298467424, false, (String) decoded[0], new Class[0]);
                                    }
                                    ((Method) releaseMethod).invoke(handle, null);
                                } catch (Throwable e) {
                                    // Method.invoke wraps a failure in an
                                    // InvocationTargetException, so the cause is rethrown to
                                    // surface the handle's own exception. Without a cause, the
                                    // throwable itself is rethrown.
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                int toggle = branchToggle;
                                // Works out to toggle + 23: ((t | 24) << 1) - (t ^ 24) is t + 24,
                                // and -2 - ~x is x - 1.
                                int afterInvoke = -2 - ~(((toggle | 0x18) << 1) - (toggle ^ 0x18));
                                branchState = afterInvoke % 128;
                                int afterParity = afterInvoke % 2;
                            }
                            int toggle = branchToggle;
                            step = (toggle ^ 0x3d) + ((toggle & 0x3d) << 1);
                            branchState = step % 128;
                            continue;
                        }
                        // Runs once the iterator is exhausted, so each handle has been released
                        // before the list is emptied and dropped.
                        instance.handles.clear();
                        instance.handles = null;
                        int toggle = branchToggle;
                        int xorBits = toggle ^ 0x57;
                        int doubled = (toggle & 0x57 | xorBits) << 1;
                        int negated = -xorBits;
                        int total = (doubled & negated) + (doubled | negated);
                        branchState = total % 128;
                        int totalParity = total % 2;
                        break;
                    }
                }
                int toggle = branchToggle;
                int finalState = (toggle ^ 0x15) + ((toggle & 0x15) << 1);
                branchState = finalState % 128;
                int finalParity = finalState % 2;
                result = null;
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Does the encryption for dispatch. It adds the new handle to the list before the encrypt
     * call, so release still reaches that handle if the call throws. Checked JSON and security
     * errors become the CRYPTO_FAILURE exception. The encrypter method's result is returned as a
     * ChallengeResultCancelled.
     */
    private static Object encryptImpl(Object[] args) {
        try {
            JsonEncryptor instance = (JsonEncryptor) args[0];
            EncrypterSource source = (EncrypterSource) args[1];
            JSONObject object = (JSONObject) args[2];
            int zero = 2 % 2;
            int state = branchState;
            int orBits = state | 0x3f;
            // Works out to state + 63, since -~-z - 1 is -z and 2(s | 63) - (s ^ 63) is s + 63.
            int next = (orBits << 1) - ~-(~(state & 0x3f) & orBits) - 1;
            branchToggle = next % 128;
            int parity = next % 2;
            byte[] bytes;
            Object handle;
            Exception failure;
            try {
                // Java rejects catching a checked exception that the try block cannot throw. This
                // unreachable throw lets the catch below name GeneralSecurityException.
                if (false) {
                    throw (GeneralSecurityException) null;
                }
                // The bytes come from the object's JSON text in the Encodings.CHARSET encoding.
                bytes = object.toString().getBytes(Encodings.CHARSET);
                handle = source.newEncrypter();
                instance.handles.add(handle);
            } catch (JSONException | GeneralSecurityException e) {
                failure = e;
                // getDeviceData on the CRYPTO_FAILURE constant supplies the throwable thrown in
                // place of the checked exception.
                throw AuthenticationRequestParameters.CRYPTO_FAILURE.getDeviceData();
            }
            int current = branchState;
            // Works out to current + 19; the result only updates branchToggle.
            int mixed = (current & ~0x13 | ~current & 0x13) - ~-(-((current & 0x13) << 1)) - 1;
            branchToggle = mixed % 128;
            int mixedParity = mixed % 2;
            int andBits = current & 0x53;
            int doubled = (current ^ 0x53 | andBits) << 1;
            int negated = -((current | 0x53) & ~andBits);
            int selector = ((doubled | negated) << 1) - (negated ^ doubled);
            branchToggle = selector % 128;
            // selector is branchState + 83, so an odd branchState gives branch 0. Both branches
            // resolve the same kind of target: a class from ChallengeResult.getDeviceData and a
            // method name decoded from stringData, called with the plaintext bytes.
            int branch = selector % 2;
            Class byteArrayClass = byte[].class;
            ChallengeResultCancelled cancelled;
            zeroing: {
                try {
                    if (branch == 0) {
                        Object[] invokeArgs = new Object[1];
                        invokeArgs[0] = bytes;
                        // Color.rgb(0, 0, 0) is 0xFF000000, so adding 16777216 gives char 0.
                        // getMirror('0') returns '0' (48), so the offset is 231 - 48 = 183.
                        Class handleClass = (Class) ChallengeResult.getDeviceData(
                                (char) (Color.rgb(0, 0, 0) + 16777216), 231 - AndroidCharacter.getMirror('0'),
                                23 - (ViewConfiguration.getTapTimeout() >> 16));
                        byte key = stringData[23];
                        byte keyCopy = (byte) key;
                        Object[] decoded = new Object[1];
                        decodeString((byte) (key - 1), keyCopy, (byte) (keyCopy + 1), decoded);
                        String methodName = (String) decoded[0];
                        Class[] parameterTypes = new Class[1];
                        parameterTypes[0] = byteArrayClass;
                        cancelled = (ChallengeResultCancelled) handleClass.getMethod(methodName, parameterTypes)
                                .invoke(handle, invokeArgs);
                        if (bytes == null) {
                            break zeroing;
                        }
                    } else {
                        Object[] invokeArgs = {bytes};
                        float minVolume = AudioTrack.getMinVolume();
                        // getMinVolume returns 0.0f, so lookupChar is 0. getDefaultSize(0, 0) sees
                        // an UNSPECIFIED spec and returns 0, so lookupOffset is 183.
                        char lookupChar = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        int lookupOffset = 183 - View.getDefaultSize(0, 0);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class handleClass = (Class) ChallengeResult.getDeviceData(lookupChar, lookupOffset,
                                23 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                        byte key = stringData[23];
                        byte keyCopy = (byte) key;
                        Object[] decoded = new Object[1];
                        decodeString((byte) (key - 1), keyCopy, (byte) (keyCopy + 1), decoded);
                        cancelled = (ChallengeResultCancelled) handleClass.getMethod((String) decoded[0], byteArrayClass)
                                .invoke(handle, invokeArgs);
                        if (bytes == null) {
                            break zeroing;
                        }
                    }
                } catch (Throwable e) {
                    // Unwraps an invocation failure as at the release call. Only JSON and security
                    // exceptions become CRYPTO_FAILURE; other throwables pass on unchanged.
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (JSONException | GeneralSecurityException cryptoError) {
                        failure = cryptoError;
                        throw AuthenticationRequestParameters.CRYPTO_FAILURE.getDeviceData();
                    }
                }
                // Overwrites the plaintext bytes once they have been encrypted
                int afterState = branchState;
                int andMask = afterState & 0x19;
                int orMask = afterState ^ 0x19 | andMask;
                int sum = (andMask ^ orMask) + ((orMask & andMask) << 1);
                branchToggle = sum % 128;
                // sum is branchState + 25, so an odd branchState fills with 1 and an even one with
                // 0. Either way, no plaintext byte survives.
                int fillParity = sum % 2;
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    if (fillParity == 0) {
                        Arrays.fill(bytes, (byte) 1);
                    } else {
                        Arrays.fill(bytes, (byte) 0);
                    }
                } catch (JSONException | GeneralSecurityException e) {
                    failure = e;
                    throw AuthenticationRequestParameters.CRYPTO_FAILURE.getDeviceData();
                }
            }
            // branchToggle + 115 moves branchState on before the result is returned.
            int finalState = branchToggle + 115;
            branchState = finalState % 128;
            if (finalState % 2 != 0) {
                throw null;
            }
            return cancelled;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Passes only this instance, so dispatch takes the path that releases every stored handle.
     */
    final void release() {
        Object[] args = {this};
        int activeCount = Thread.activeCount();
        int nextInt = new Random().nextInt();
        dispatch(args, activeCount, android.os.Process.myUid(), -2131215004, 2131215005, nextInt,
                android.os.Process.myPid());
    }

    /**
     * Passes the instance, source and object so that dispatch runs encryptImpl, and casts the
     * result it returns.
     */
    public final ChallengeResultCancelled encrypt(EncrypterSource source, JSONObject object) {
        Object[] args = {this, source, object};
        int uptime = (int) SystemClock.uptimeMillis();
        int totalMemory = (int) Runtime.getRuntime().totalMemory();
        return (ChallengeResultCancelled) dispatch(args, uptime, Thread.activeCount(), -180689070, 180689070,
                totalMemory, (int) Runtime.getRuntime().freeMemory());
    }

    /**
     * Writes the decoded String into out[0] rather than returning it. The output holds length * 2
     * + 11 bytes; for length 2 that is 15 bytes, indexes 0 to 14.
     */
    private static void decodeString(byte offset, short seed, byte length, Object[] out) {
        // The first output byte is 103 - 3 * seed, truncated to a byte. offset + 4 is the table
        // index that each later byte starts from.
        int value = 103 - seed * 3;
        byte[] encoded = stringData;
        int doubledLength = length * 2;
        int index = offset + 4;
        byte[] chars = new byte[doubledLength + 11];
        int last = doubledLength + 10;
        int position;
        if (encoded == null) {
            position = 0;
            value = index + -value;
        } else {
            position = 0;
        }
        while (true) {
            // Each stored byte is the running value. That value then drops by the next table byte,
            // so output byte n+1 is output byte n minus stringData[offset + 5 + n].
            chars[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor with hibyte 0 maps each byte to the char
                // with that low byte, giving chars 0 to 255.
                out[0] = new String(chars, 0);
                return;
            }
            index++;
            position++;
            value += -encoded[index];
        }
    }

    /**
     * Resets the shared table and key; the static initializer calls it once before setting the
     * branch fields.
     */
    static void initStrings() {
        stringData = new byte[]{};
        stringKey = 240;
    }

    /**
     * Type erasure turns the cast to T into no cast at all, so any throwable, checked or not, is
     * rethrown without a throws clause. The RuntimeException return type lets callers write throw
     * sneakyThrow(e), which marks the path as ending for the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
