/*
 * Parses a challenge-style message JSON into a counter integer, a completion indicator, a
 * transaction status and optional extra data, and exposes them through getters, with BuildConfig
 * clearing them after the superclass does its own reset. The constructor reads ACS_COUNTER_A_TO_S
 * and then CHALLENGE_COMPLETION_INDICATOR, and the indicator's getSDKAppID result decides which
 * reader fetches TRANSACTION_STATUS and whether extra data is parsed at all. Most methods also
 * advance two static counter pairs whose parity selects branches. Private static helpers rebuild
 * strings from static tables, and the static getSDKReferenceNumber(long, long) uses them to reach
 * a class, method and Set method reflectively, rethrowing failures unchecked through rethrow.
 */
package atd.d;

import android.graphics.Color;
import android.media.AudioTrack;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Set;

import kotlinx.serialization.json.JsonObject;

public final class AuthenticationRequestParameters extends ChallengeResultCancelled {
    /**
     * Set only when the completion indicator's getSDKAppID is true, otherwise null; BuildConfig
     * calls its getSDKReferenceNumber before dropping it.
     */
    private getSDKReferenceNumber extraData;
    /**
     * Integer value of ACS_COUNTER_A_TO_S, returned by getSDKAppID and zeroed by BuildConfig.
     */
    private int referenceNumber;
    /**
     * Built from the TRANSACTION_STATUS string and read by AuthenticationRequestParameters(), so
     * it must be non-null when that getter runs.
     */
    private atd.j.ChallengeResult statusValue;
    private atd.j.getSDKReferenceNumber transactionData;
    /**
     * Only decryptChars touches this pair; each update stores (other counter + constant) % 128,
     * which keeps the value in 0..127 while the counters stay non-negative.
     */
    private static int stateCounterA;
    private static int stateCounterB;
    /**
     * The low three bits pick the method-name index in the static reflective lookup; after static
     * initialisation it holds 225, and 225 & 7 gives index 1.
     */
    private static int lookupIndex;
    /**
     * Byte table read by decryptName, starting one past the computed position and moving forward
     * one entry per character.
     */
    private static byte[] lookupBytesA = null;
    private static int lookupSeed;
    /**
     * Byte table read by decryptLiteral through an index that starts at 3 - keyOffset * 4.
     */
    private static byte[] lookupBytesB;
    /**
     * Shared by the instance getters and the static lookup, so every instance advances the same
     * pair.
     */
    private static int stateIndexA;
    private static int stateIndexB;
    /**
     * lookupChars supplies one char per output position in decryptChars, and lookupKey is passed
     * unchanged into every mixing call there.
     */
    private static char[] lookupChars;
    private static long lookupKey;

    // Decodes a string from lookupChars through reflectively resolved helper methods.
    private static void decryptChars(int length, char seed, int offset, Object[] out) {
        // Runs in two phases that share reader.getSDKTransactionID as the cursor: first each
        // position gets a mixed long in values, then each long is narrowed to a char. The cursor
        // is never incremented here; progress relies on the method under handle 1029820167, which
        // is passed the reader twice after every step.
        try {
            atd.ay.ChallengeResultError reader = new atd.ay.ChallengeResultError();
            long[] values = new long[length];
            reader.getSDKTransactionID = 0;
            Throwable failure;
            decode: while (true) {
                if (reader.getSDKTransactionID >= length) {
                    char[] chars = new char[length];
                    reader.getSDKTransactionID = 0;
                    while (reader.getSDKTransactionID < length) {
                        int i = stateCounterA + 67;
                        stateCounterB = i % 128;
                        int i2 = i % 2;
                        // Narrowing keeps only the low 16 bits of each mixed long.
                        chars[reader.getSDKTransactionID] = (char) (int) values[reader.getSDKTransactionID];
                        try {
                            Object[] args = new Object[2];
                            args[1] = reader;
                            args[0] = reader;
                            // When the handle lookup returns null, the Method is built through
                            // getSDKAppID from a char key, start, count, a second handle, a flag,
                            // a name from decryptLiteral and the parameter types.
                            Object method = atd.e.ChallengeResult.getSDKReferenceNumber(1029820167);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                // Subtracts the sign of a platform value, so a maximum volume of
                                // 1.0 gives key 25006 and 0.0 gives 25007.
                                char key = (char) (25007 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                int start = 1527 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                                // Shifting a delay below 65536 right by 16 yields 0, so count is
                                // 20 for typical values.
                                int count = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 20;
                                byte literalIndex = (byte) 0;
                                byte literalKey = (byte) literalIndex;
                                method = atd.e.ChallengeResult.getSDKAppID(key, start, count, -788119301, false,
                                        decryptLiteral(literalIndex, literalKey, (byte) literalKey),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // Leaves both loops so the shared failure handling after the labelled
                            // loop can unwrap the cause.
                            break decode;
                        }
                        int j = stateCounterB + 113;
                        stateCounterA = j % 128;
                        int j2 = j % 2;
                    }
                    // The result is returned through out[0] rather than a return value, so callers
                    // read the first slot after the call.
                    out[0] = new String(chars);
                    return;
                }
                int index = reader.getSDKTransactionID;
                // Requires offset + length to stay within lookupChars, or the read throws
                // ArrayIndexOutOfBoundsException.
                char value = lookupChars[offset + index];
                long key;
                try {
                    Object[] args = {(int) value};
                    Object method = atd.e.ChallengeResult.getSDKReferenceNumber(1454040975);
                    if (method == null) {
                        char methodKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                        int start = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2310;
                        int count = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 28;
                        byte literalIndex = (byte) 0;
                        byte literalKey = (byte) literalIndex;
                        method = atd.e.ChallengeResult.getSDKAppID(methodKey, start, count, -1160943501, false,
                                decryptLiteral(literalIndex, literalKey, (byte) (literalKey + 2)),
                                new Class[]{int.class});
                    }
                    // The char is first mapped through handle 1454040975 to a long key that feeds
                    // the mixing call.
                    key = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                long base = index;
                long lookup = lookupKey;
                long mixed;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) seed;
                    args[2] = lookup;
                    args[1] = base;
                    // Argument order is key, position, lookupKey, then seed, matching the long,
                    // long, long, int signature looked up below.
                    args[0] = key;
                    Object method = atd.e.ChallengeResult.getSDKReferenceNumber(-1845368192);
                    if (method == null) {
                        char methodKey = (char) (46737 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int start = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1851;
                        int count = (KeyEvent.getMaxKeyCode() >> 16) + 24;
                        byte literalIndex = (byte) 0;
                        byte literalKey = (byte) literalIndex;
                        method = atd.e.ChallengeResult.getSDKAppID(methodKey, start, count, 2120639868, false,
                                decryptLiteral(literalIndex, literalKey, (byte) (literalKey + 3)),
                                new Class[]{long.class, long.class, long.class, int.class});
                    }
                    mixed = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // Stored at the current cursor before the cursor-advancing call, so values fills
                // in cursor order.
                values[index] = mixed;
                try {
                    Object[] args = new Object[2];
                    args[1] = reader;
                    args[0] = reader;
                    Object method = atd.e.ChallengeResult.getSDKReferenceNumber(1029820167);
                    if (method == null) {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        char methodKey = (char) (25007
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                        int start = 1526 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                        int count = (ViewConfiguration.getLongPressTimeout() >> 16) + 20;
                        byte literalIndex = (byte) 0;
                        byte literalKey = (byte) literalIndex;
                        method = atd.e.ChallengeResult.getSDKAppID(methodKey, start, count, -788119301, false,
                                decryptLiteral(literalIndex, literalKey, (byte) literalKey),
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    // Returns to the loop top, where the cursor is compared with length again.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Reflective calls wrap thrown exceptions in InvocationTargetException, so the
            // underlying cause is thrown when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow passes the throwable on unchecked; writing throw in front of it tells the
            // compiler this path ends.
            throw rethrow(thrown);
        }
    }

    static void initLookupA() {
        // Replaces the table and sets lookupIndex to 225, overriding the 0 the static block
        // assigns first.
        lookupBytesA = new byte[]{};
        lookupIndex = 225;
    }

    static void initLookupB() {
        lookupBytesB = new byte[]{};
        // Sets the seed to 209 alongside the table used by decryptLiteral.
        lookupSeed = 209;
    }

    static {
        // The order matters: lookupIndex is set to 0 before initLookupA overwrites it, and
        // lookupBytesB is set to null before initLookupB fills it.
        lookupIndex = 0;
        lookupBytesB = null;
        initLookupB();
        stateCounterA = 0;
        stateCounterB = 1;
        initLookupA();
        stateIndexA = 0;
        stateIndexB = 1;
        lookupChars = new char[]{};
        lookupKey = 6091544505383089343L;
    }

    public AuthenticationRequestParameters(JsonObject messageJSON) throws atd.z.AuthenticationRequestParameters {
        super(messageJSON);
        // A value that is not an Integer fails the cast with ClassCastException rather than the
        // declared exception.
        referenceNumber = ((Integer) atd.b.getMessageVersion.getSDKTransactionID(messageJSON, atd.an.getSDKAppID.ACS_COUNTER_A_TO_S).getDeviceData()).intValue();
        transactionData = atd.j.getSDKReferenceNumber.getDeviceData((String) atd.b.getMessageVersion.getDeviceData(messageJSON, atd.an.getSDKAppID.CHALLENGE_COMPLETION_INDICATOR).getDeviceData(), atd.an.getSDKAppID.CHALLENGE_COMPLETION_INDICATOR);
        // The indicator's flag chooses between two readers for the same TRANSACTION_STATUS key,
        // and the same flag later controls whether extra data is parsed.
        String sDKAppID = this.transactionData.getSDKAppID() ? (String) atd.b.getMessageVersion.AuthenticationRequestParameters(messageJSON, atd.an.getSDKAppID.TRANSACTION_STATUS).getDeviceData() : (String) atd.b.getMessageVersion.getDeviceData(messageJSON, atd.an.getSDKAppID.TRANSACTION_STATUS).getDeviceData();
        this.statusValue = atd.j.ChallengeResult.getSDKTransactionID(sDKAppID);
        // When the flag is false, extraData stays null and getSDKTransactionID returns null.
        this.extraData = this.transactionData.getSDKAppID() ? getSDKReferenceNumber.getDeviceData(messageJSON) : null;
    }

    public final int getSDKAppID() {
        int i = stateIndexB + 37;
        stateIndexA = i % 128;
        int i2 = i % 2;
        // Reads the field after the counter update, so the result is the parsed counter whatever
        // the branch.
        int result = this.referenceNumber;
        if (i2 != 0) {
            int i3 = 36 / 0;
        }
        return result;
    }

    @Override
    final String AuthenticationRequestParameters(JsonObject jsonObject, atd.an.getSDKAppID AppIDEnum) throws atd.z.AuthenticationRequestParameters {
        int i = stateIndexA + 123;
        stateIndexB = i % 128;
        int i1 = i % 2;
        // Uses the getMessageVersion reader, unlike the readers the constructor uses, and casts
        // the value to String.
        String str = (String) atd.b.getMessageVersion.getMessageVersion(jsonObject, AppIDEnum).getDeviceData();
        int i2 = stateIndexB + 101;
        stateIndexA = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public final boolean getDeviceData() {
        int i3 = stateIndexB + 107;
        stateIndexA = i3 % 128;
        int i4 = i3 % 2;
        // After BuildConfig this field is null, so calling this getter then throws
        // NullPointerException.
        atd.j.getSDKReferenceNumber data = this.transactionData;
        if (i4 != 0) {
            data.getSDKTransactionID();
            ((Object) null).hashCode();
            throw null;
        }
        return data.getSDKTransactionID();
    }

    @Override
    public final void BuildConfig() {
        // The superclass resets first; this class then clears its own four fields.
        super.BuildConfig();
        this.referenceNumber = 0;
        this.transactionData = null;
        this.statusValue = null;
        getSDKReferenceNumber data = this.extraData;
        if (data != null) {
            int i = stateIndexB + 63;
            stateIndexA = i % 128;
            int i2 = i % 2;
            // Gives the extra data its own cleanup before the reference is dropped.
            data.getSDKReferenceNumber();
            this.extraData = null;
        }
        int i3 = stateIndexB + 45;
        stateIndexA = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    public static void getSDKReferenceNumber(long configKey, long base) {
        try {
            // The parity of stateIndexA + 77 selects between the full reflective path and a short
            // path.
            int i = stateIndexA + 77;
            stateIndexB = i % 128;
            if (i % 2 != 0) {
                byte nameIndex = (byte) 0;
                byte nameKey = (byte) (nameIndex + 1);
                Object[] className = new Object[1];
                decryptName(nameIndex, nameKey, (byte) nameKey, className);
                // Loads the decoded class and reads its static field, discarding the value.
                Class.forName((String) className[0]).getField("getSDKTransactionID").get(null);
                int i2 = stateIndexA + 75;
                stateIndexB = i2 % 128;
                if (i2 % 2 == 0) {
                    int i3 = 3 / 4;
                }
                byte ownerIndex = (byte) 0;
                byte ownerKey = (byte) (ownerIndex + 1);
                byte ownerLength = (byte) ownerKey;
                Throwable failure;
                lookup: {
                    Object target;
                    try {
                        Object[] ownerName = new Object[1];
                        decryptName(ownerIndex, ownerKey, ownerLength, ownerName);
                        Class<?> owner = Class.forName((String) ownerName[0]);
                        // Method name index comes from lookupIndex & 7 and its key is one less, so
                        // 225 gives index 1 and key 0.
                        byte methodIndex = (byte) (lookupIndex & 7);
                        byte methodKey = (byte) (methodIndex - 1);
                        Object[] methodName = new Object[1];
                        decryptName(methodIndex, methodKey, (byte) methodKey, methodName);
                        Method method = owner.getMethod((String) methodName[0], null);
                        method.setAccessible(true);
                        // Invokes a no-argument static method; its result becomes the receiver of
                        // the Set call below.
                        target = method.invoke(null, null);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break lookup;
                    }
                    Object obj = atd.ap.getDeviceData.class.getField("").get(null);
                    try {
                        Object[] args = {obj};
                        // Color.green(0) is 0, so the name has three chars.
                        int length = Color.green(0) + 3;
                        char seed = (char) Gravity.getAbsoluteGravity(0, 0);
                        // Addition binds tighter than the shift, so a thread priority of 0 gives
                        // (0 + 20) >> 6 = 0.
                        int offset = android.os.Process.getThreadPriority(0) + 20 >> 6;
                        Object[] setMethodName = new Object[1];
                        decryptChars(length, seed, offset, setMethodName);
                        // Looks up a Set method taking one Object under the decoded name and calls
                        // it on the earlier result; the returned Boolean is not used.
                        Method method2 = Set.class.getMethod(((String) setMethodName[0]).intern(), Object.class);
                        method2.setAccessible(true);
                        Boolean bool = (Boolean) method2.invoke(target, args);
                        return;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                // Reached only after a caught failure, and unwraps it the same way as
                // decryptChars.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            byte nameIndex = (byte) 0;
            byte nameKey = (byte) (nameIndex + 1);
            Object[] className = new Object[1];
            decryptName(nameIndex, nameKey, (byte) nameKey, className);
            Class.forName((String) className[0]).getField("getSDKTransactionID").get(null);
            throw null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean getSDKReferenceNumber() {
        int i = stateIndexA + 9;
        stateIndexB = i % 128;
        // The result depends only on the shared stateIndexA, not on this instance, and stays the
        // same across calls until another method changes stateIndexA.
        boolean z = i % 2 != 0;
        int i2 = stateIndexA + 77;
        stateIndexB = i2 % 128;
        int i3 = i2 % 2;
        return z;
    }

    public final String AuthenticationRequestParameters() {
        int i = stateIndexB + 11;
        stateIndexA = i % 128;
        int i2 = i % 2;
        // Requires statusValue, which BuildConfig sets to null, so calling this after a reset
        // throws NullPointerException.
        String sDKTransactionID = this.statusValue.getSDKTransactionID();
        int i3 = stateIndexA + 83;
        stateIndexB = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return sDKTransactionID;
    }

    public final getSDKReferenceNumber getSDKTransactionID() {
        int i = stateIndexA + 73;
        stateIndexB = i % 128;
        getSDKReferenceNumber result;
        if (i % 2 == 0) {
            result = this.extraData;
            int crash = 84 / 0;
        } else {
            // Returns the parsed extra data, or null when the completion indicator disabled it or
            // BuildConfig has run.
            result = this.extraData;
        }
        int i2 = stateIndexA + 93;
        stateIndexB = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    // Decodes a string from lookupBytesA into out[0].
    private static void decryptName(int nameIndex, byte lengthOffset, byte keyOffset, Object[] out) {
        // The first char comes from nameIndex * 6 + 97, and each later char subtracts the next
        // table byte plus 5 from the previous one.
        int i = nameIndex * 6 + 97;
        byte[] bytes = lookupBytesA;
        // The table position starts at 30 - lengthOffset * 27 and is incremented before each read,
        // so lengthOffset 1 first reads entry 4.
        int position = 30 - lengthOffset * 27;
        int scaled = keyOffset * 7;
        // Output length is keyOffset * 7 + 21, for example 28 bytes when keyOffset is 1.
        byte[] buffer = new byte[scaled + 21];
        int last = scaled + 20;
        int index;
        if (bytes == null) {
            i = last + -position - 5;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            buffer[index] = (byte) i;
            if (index == last) {
                // This deprecated String constructor uses 0 as the high byte of every char, so
                // each byte maps to one char from U+0000 to U+00FF.
                out[0] = new String(buffer, 0);
                return;
            }
            index++;
            i = i + -bytes[position] - 5;
        }
    }

    // Decodes a string from lookupBytesB.
    private static String decryptLiteral(byte lengthOffset, int keyOffset, int nameIndex) {
        int i = 111 - nameIndex;
        int i2 = 3 - keyOffset * 4;
        // Output length is lengthOffset * 4 + 1; callers here pass 0, giving one char, and the
        // loop returns before it reads lookupBytesB.
        int length = lengthOffset * 4 + 1;
        byte[] bytes2 = lookupBytesB;
        byte[] bytes = new byte[length];
        int index;
        if (bytes2 == null) {
            i = length + i;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            i2++;
            int next = index + 1;
            bytes[index] = (byte) i;
            if (next == length) {
                // Uses the same high-byte-zero String constructor as decryptName.
                return new String(bytes, 0);
            }
            i += bytes2[i2];
            index = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
