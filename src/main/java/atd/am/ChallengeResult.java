/*
 * Builds RSAPublicKey and RSAPrivateKey objects from BigInteger pairs through
 * java.security.KeyFactory, where the algorithm name given to KeyFactory.getInstance is produced
 * at call time by decodeString rather than written as a literal. Each factory method computes five
 * integers from Android framework calls, passes them with a one-element Object array to
 * decodeString, and reads the name back from slot zero. decodeString combines those integers with
 * the static seed and table fields, calling helper methods it gets from cachedMethod, or from
 * loadMethod when the cache returns null, with a name made by buildKeyString. The static
 * initializer fills keyBytes and the seed, offset and table fields before any of these methods can
 * run. A GeneralSecurityException from the key factory is replaced by the CRYPTO_FAILURE exception
 * from AuthenticationRequestParameters.
 */
package atd.am;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.decoding.ChallengeResultCompleted;
import atd.errors.AuthenticationRequestParameters;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * Every member is static, so the class is used only through its two public factory methods and is
 * never instantiated by the shown code.
 */
public final class ChallengeResult {

    /**
     * Called from the static initializer after initKeys; sets the values decodeString reads: seedA
     * and offsetSeed as helper arguments and index offsets, tableOffset as a helper argument, and
     * byteTable as the character source.
     */
    static void initTables() {
        seedA = -1128664574;
        offsetSeed = 1257414671;
        tableOffset = -1328345214;
        byteTable = new byte[]{};
    }
    /**
     * decodeString reads characters from this table, and its being non-null selects the byte path
     * over shortTable.
     */
    private static byte[] byteTable;

    /**
     * Runs first in the static initializer; keyBytes is the only table buildKeyString reads.
     */
    static void initKeys() {
        keyBytes = new byte[]{};
        stringSeed = 49;
    }

    private static byte[] keyBytes;
    private static int stringSeed;
    /**
     * decodeString reads from this table in place of byteTable when byteTable is null.
     */
    private static short[] shortTable;

    /**
     * Makes a public key from modulus n and public exponent e; the framework values computed below
     * become the decoding inputs for the algorithm name.
     */
    public static RSAPublicKey createPublicKey(BigInteger n, BigInteger e) {
        int check = 2 % 2;
        RSAPublicKey generatePublic;
        try {
            int constAcc = MotionEvent.axisFromString("") - 4;
            short shift = (short) Gravity.getAbsoluteGravity(0, 0);
            byte mask = (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int index = 162835959 - (ViewConfiguration.getTouchSlop() >> 8);
            int seed = 98455753 - KeyEvent.normalizeMetaState(0);
            // decodeString returns nothing and writes its string into result[0], so a fresh
            // one-slot array is made for each call.
            Object[] result = new Object[1];
            decodeString(constAcc, shift, mask, index, seed, result);
            // KeyFactory.getInstance can throw NoSuchAlgorithmException for the decoded name, and
            // generatePublic can throw InvalidKeySpecException for a bad n or e; both are
            // GeneralSecurityException subclasses caught below.
            generatePublic = (RSAPublicKey) KeyFactory.getInstance(((String) result[0]).intern())
                    .generatePublic(new RSAPublicKeySpec(n, e));
        } catch (GeneralSecurityException e2) {
            // e2 is not passed to toException, so callers get only the CRYPTO_FAILURE exception.
            throw AuthenticationRequestParameters.CRYPTO_FAILURE.toException();
        }
        // flagD is assigned only in the static initializer, where it is set to 1, so next is 38
        // here; flagC becomes 38 and the odd branch is not entered.
        int next = flagD + 37;
        flagC = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return generatePublic;
    }

    /**
     * Same steps as createPublicKey, but with private exponent d and RSAPrivateKeySpec.
     */
    public static RSAPrivateKey createPrivateKey(BigInteger n, BigInteger d) {
        int check = 2 % 2;
        RSAPrivateKey rsaPrivateKey;
        try {
            int constAcc = -5 - (android.os.Process.myTid() >> 22);
            long elapsed = SystemClock.elapsedRealtimeNanos();
            // The nested conditional is the sign of elapsed (-1, 0 or 1), so shift comes out as 2,
            // 1 or 0.
            short shift = (short) (1 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1));
            byte mask = (byte) (-1 - TextUtils.lastIndexOf("", '0'));
            int index = 162835959 - (ViewConfiguration.getScrollBarSize() >> 8);
            float friction = ViewConfiguration.getScrollFriction();
            // The sign of friction is added, so seed is 98455751, 98455752 or 98455753.
            int seed = (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 98455752;
            Object[] result = new Object[1];
            decodeString(constAcc, shift, mask, index, seed, result);
            rsaPrivateKey = (RSAPrivateKey) KeyFactory.getInstance(((String) result[0]).intern())
                    .generatePrivate(new RSAPrivateKeySpec(n, d));
        } catch (GeneralSecurityException e) {
            throw AuthenticationRequestParameters.CRYPTO_FAILURE.toException();
        }
        // With flagD fixed at 1, next is 50 here, flagC becomes 50 and the odd branch is not
        // entered.
        int next = flagD + 49;
        flagC = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return rsaPrivateKey;
    }

    /**
     * Passed as the third argument to the helper found under id -955226012 in decodeString.
     */
    private static int tableOffset;
    /**
     * Read in decodeString's counter steps and written only in its byte loop, where it is set to
     * (flagB + 97) % 128.
     */
    private static int counterA;
    private static int counterB;
    private static int flagA;
    private static int flagB;
    /**
     * Sent with indexAccum to the helper under id 67697736 and, after an XOR with the long
     * constant, added to table indexes.
     */
    private static int seedA;
    /**
     * Sent with constAcc to the first helper call, and added to the table value when decodeString
     * computes the output length.
     */
    private static int offsetSeed;
    private static int flagC;
    private static int flagD;

    static {
        // Both init calls run when the class loads, so the tables and seeds are set before either
        // factory method can reach decodeString.
        initKeys();
        counterA = 0;
        flagB = 1;
        counterB = 0;
        flagA = 1;
        flagC = 0;
        flagD = 1;
        initTables();
        ViewConfiguration.getMinimumFlingVelocity();
        TextUtils.indexOf("", '0', 0, 0);
        TextUtils.indexOf("", '0', 0, 0);
        Color.argb(0, 0, 0, 0);
        TypedValue.complexToFloat(0);
        // counterB is 0 at this point, so next is 29 and flagA becomes 29.
        int next = counterB + 29;
        flagA = next % 128;
        int parity = next % 2;
    }

    /**
     * The unchecked cast to the type parameter is erased, so t is thrown unchanged even when it is
     * a checked exception; the RuntimeException return type lets callers write throw rethrow(...)
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    // Builds a short string from keyBytes, used as the name of a reflectively resolved helper.
    private static String buildKeyString(short keySwitch, int lengthKey, short tableSizeKey) {
        // With keySwitch 0, index starts at 3; the loop pre-increments it, so the first keyBytes
        // entry read is index 4.
        int index = 3 - keySwitch * 3;
        // The first byte written is 101 minus lengthKey; for example, lengthKey 0 gives 101.
        int shiftKey = 101 - lengthKey;
        // The output holds 2 * tableSizeKey + 1 bytes, so tableSizeKey 0 yields one byte and the
        // loop returns before reading keyBytes.
        int lastIndex = tableSizeKey * 2;
        byte[] table = keyBytes;
        byte[] array = new byte[lastIndex + 1];
        int tableIndex;
        // Both branches start writing at slot 0; only a null keyBytes changes the start value, to
        // index minus shiftKey.
        if (table == null) {
            tableIndex = 0;
            shiftKey = index + -shiftKey;
        } else {
            tableIndex = 0;
        }
        while (true) {
            index++;
            array[tableIndex] = (byte) shiftKey;
            if (tableIndex == lastIndex) {
                // The hibyte-0 String constructor turns each byte into a char whose high 8 bits
                // are zero.
                return new String(array, 0);
            }
            tableIndex++;
            // Each following byte is the previous byte minus the next keyBytes entry, so every
            // byte depends on all earlier ones.
            shiftKey += -table[index];
        }
    }

    // Decodes an obfuscated string into result[0]; helper methods are resolved by reflection.
    private static void decodeString(int constAcc, short key2ShiftAccum, byte typeShiftAccum, int indexAccum, int seedAccum, Object[] result) {
        // Any Throwable raised in the body, checked or not, leaves through rethrow at the end.
        try {
            int check = 2 % 2;
            // completed carries position, current, previous and count between this loop and the
            // helper under id -955226012, which receives it as its first argument.
            ChallengeResultCompleted completed = new ChallengeResultCompleted();
            StringBuilder resultBuilder = new StringBuilder();
            int seed = offsetSeed;
            Throwable failure;
            // Any helper failure breaks out of this block with failure set, so result[0] is
            // written only when every step succeeds.
            decode: {
                int decodeOffset;
                try {
                    Object[] args = new Object[2];
                    args[1] = seed;
                    args[0] = constAcc;
                    // The cache is checked first; loadMethod runs only on a null result, with
                    // buildKeyString(0, 0, 0) supplying a one-byte name and two int parameter
                    // types.
                    Object method = atd.am.ChallengeResult.cachedMethod(67697736);
                    if (method == null) {
                        char c = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 11032);
                        int offset = 2022 - TextUtils.getOffsetAfter("", 0);
                        int nameLength = 21 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        method = atd.am.ChallengeResult.loadMethod(c, offset, nameLength, -395349068, false,
                                buildKeyString(first, second, (byte) second), new Class[]{int.class, int.class});
                    }
                    // The helper's result is the number of characters to produce: the first
                    // character plus decodeOffset - 1 more from the loop below.
                    decodeOffset = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                int adjust;
                // A -1 result can set adjust; on a first call counterA is 0, so next is 89, which
                // is odd, and adjust becomes 1.
                if (decodeOffset == -1) {
                    int next = counterA + 89;
                    flagB = next % 128;
                    if (next % 2 != 0) {
                        adjust = 1;
                    } else {
                        adjust = 0;
                    }
                } else {
                    int next = counterA + 21;
                    flagB = next % 128;
                    int parity = next % 2;
                    adjust = 0;
                }
                // When adjust is set, the length is taken from the tables instead of the helper,
                // and adjust is also added to the start position.
                if (adjust != 0) {
                    byte[] splitTable = byteTable;
                    if (splitTable != null) {
                        int length = splitTable.length;
                        byte[] keyByteTable = new byte[length];
                        int i = 0;
                        // Each byte of byteTable goes through the helper under id 284189654; the
                        // results fill a new array held only in the local splitTable, so the
                        // static byteTable is left as it was.
                        while (i < length) {
                            byte raw = splitTable[i];
                            byte value;
                            try {
                                Object[] args = {(int) raw};
                                Object method = atd.am.ChallengeResult.cachedMethod(284189654);
                                if (method == null) {
                                    char c = (char) (48 - AndroidCharacter.getMirror('0'));
                                    int offset = (byte) KeyEvent.getModifierMetaStateMask() + 2603;
                                    float friction = ViewConfiguration.getScrollFriction();
                                    int nameLength = (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 26;
                                    // The helper name is built with keyLength = keyBytes.length,
                                    // giving a name of 2 * (keyLength - 4) + 1 bytes.
                                    byte keyLength = (byte) keyBytes.length;
                                    method = atd.am.ChallengeResult.loadMethod(c, offset, nameLength, -57152470, false,
                                            buildKeyString((byte) 0, keyLength, (byte) (keyLength - 4)), new Class[]{int.class});
                                }
                                value = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            keyByteTable[i] = value;
                            i++;
                            int next = flagB + 97;
                            counterA = next % 128;
                            int parity = next % 2;
                        }
                        splitTable = keyByteTable;
                    }
                    if (splitTable != null) {
                        byte[] table = byteTable;
                        int tableSeed = seedA;
                        int tableIndex;
                        try {
                            Object[] args = new Object[2];
                            args[1] = tableSeed;
                            args[0] = indexAccum;
                            Object method = atd.am.ChallengeResult.cachedMethod(67697736);
                            if (method == null) {
                                long cpuTime = android.os.Process.getElapsedCpuTime();
                                char c = (char) (11033 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                int offset = 2023
                                        - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                                int nameLength = 21 - ExpandableListView.getPackedPositionGroup(0L);
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                method = atd.am.ChallengeResult.loadMethod(c, offset, nameLength, -395349068, false,
                                        buildKeyString(first, second, (byte) second), new Class[]{int.class, int.class});
                            }
                            // tableIndex comes from the same two-int helper as above, now called
                            // with indexAccum and seedA.
                            tableIndex = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        // The narrowing casts keep only the low bits of each XOR with the long
                        // constant, so the length is a byte-sized sum of a table entry and
                        // offsetSeed.
                        decodeOffset = (byte) ((byte) (int) (table[tableIndex] ^ 0x13990fa74af2a00bL)
                                + (int) (offsetSeed ^ 0x13990fa74af2a00bL));
                    } else {
                        decodeOffset = (short) ((short) (int) (shortTable[indexAccum
                                + (int) (seedA ^ 0x13990fa74af2a00bL)] ^ 0x13990fa74af2a00bL)
                                + (int) (offsetSeed ^ 0x13990fa74af2a00bL));
                    }
                }
                // A length of zero or less skips all reads, and result[0] becomes an empty string.
                if (decodeOffset > 0) {
                    // Reads go downward from this start index through position--, so characters
                    // come from the table in reverse order.
                    completed.position = indexAccum + decodeOffset - 2
                            + (int) (seedA ^ 0x13990fa74af2a00bL) + adjust;
                    int tableKey = tableOffset;
                    Object builder;
                    try {
                        Object[] args = new Object[4];
                        args[3] = resultBuilder;
                        args[2] = tableKey;
                        args[1] = seedAccum;
                        args[0] = completed;
                        Object method = atd.am.ChallengeResult.cachedMethod(-955226012);
                        if (method == null) {
                            char c = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 23953);
                            long packed = ExpandableListView.getPackedPositionForGroup(0);
                            int offset = 2873 - (packed < 0L ? -1 : packed == 0L ? 0 : 1);
                            int nameLength = View.resolveSize(0, 0) + 23;
                            byte first = (byte) 0;
                            byte second = (byte) (first + 3);
                            method = atd.am.ChallengeResult.loadMethod(c, offset, nameLength, 729278360, false,
                                    buildKeyString(first, second, (byte) (second - 3)),
                                    new Class[]{Object.class, int.class, int.class, Object.class});
                        }
                        // The helper gets completed, seedAccum, tableOffset and resultBuilder; the
                        // code then appends whatever completed.current holds after the call.
                        builder = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decode;
                    }
                    ((StringBuilder) builder).append(completed.current);
                    // previous holds the running value, since each later character is computed
                    // from the one before it.
                    completed.previous = completed.current;
                    byte[] splitTable = byteTable;
                    if (splitTable != null) {
                        int next = counterA + 49;
                        flagB = next % 128;
                        int parity = next % 2;
                        int length = splitTable.length;
                        byte[] keyByteTable2 = new byte[length];
                        for (int i2 = 0; i2 < length; i2++) {
                            keyByteTable2[i2] = (byte) (int) (splitTable[i2] ^ 0x13990fa74af2a00bL);
                        }
                        splitTable = keyByteTable2;
                    }
                    // Only whether a byte table exists is used here: a non-null table makes the
                    // loop read byteTable instead of shortTable.
                    int decodeOffset1 = splitTable != null ? 1 : 0;
                    completed.count = 1;
                    int next = counterA + 3;
                    flagB = next % 128;
                    int parity = next % 2;
                    // count starts at 1 because one character has already been appended; for
                    // example, decodeOffset 3 gives two more iterations and three characters in
                    // all.
                    while (completed.count < decodeOffset) {
                        if (decodeOffset1 != 0) {
                            int step = counterA + 33;
                            flagB = step % 128;
                            int stepParity = step % 2;
                            // The post-decrement reads the entry at position, then moves position
                            // one slot down.
                            byte value = (byte) (int) (byteTable[completed.position--]
                                    ^ 0x13990fa74af2a00bL);
                            // The sum is cast to char, so it wraps within 16 bits.
                            completed.current = (char) (completed.previous + ((byte) (value + key2ShiftAccum) ^ typeShiftAccum));
                        } else {
                            short value = (short) (int) (shortTable[completed.position--]
                                    ^ 0x13990fa74af2a00bL);
                            completed.current = (char) (completed.previous + ((short) (value + key2ShiftAccum) ^ typeShiftAccum));
                        }
                        resultBuilder.append(completed.current);
                        completed.previous = completed.current;
                        completed.count++;
                    }
                }
                result[0] = resultBuilder.toString();
                return;
            }
            // Method.invoke wraps a helper's own exception in InvocationTargetException, so the
            // cause is rethrown in its place when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // The hidden method table that decodeString calls by this class's name: atd.reflect.MethodCache's.
    static Object cachedMethod(int id) {
        // decodeString treats a null return as a cache miss and falls back to loadMethod.
        return atd.reflect.MethodCache.get(id);
    }

    /**
     * All seven arguments go unchanged to MethodCache.load; decodeString always passes isField as
     * false and casts the result to Method.
     */
    static Object loadMethod(char key, int offset, int length, int id, boolean isField, String name, Class[] types) {
        return atd.reflect.MethodCache.load(key, offset, length, id, isField, name, types);
    }
}
