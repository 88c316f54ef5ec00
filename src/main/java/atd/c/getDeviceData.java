/*
 * Base class that passes a runtime-decoded name and a caller's keyURL to
 * AuthenticationRequestParameters, and accepts a value in getDeviceData(Object) only when it is a
 * non-empty string. Names are built by three routines: decryptString transforms character pairs
 * over 16 rounds through a reflectively resolved helper, while decryptCipher and decodeName build
 * byte strings by running differences over cipherBytesB and cipherBytesA. initReflection decodes a
 * class and method name, gets an object from a static no-argument method and calls a one-argument
 * Set method on it with a static field value. The static counters are shared by all these methods
 * and change on every call.
 */
package atd.c;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Set;

public abstract class getDeviceData extends AuthenticationRequestParameters {

    private static int counterA;

    private static int counterB;

    private static int stateA, stateB;

    /**
     * After XOR with a 64-bit constant and truncation to char, charC and charD key the half-round
     * that updates the second char, and charA and charB key the one that updates the first.
     */
    private static char charA, charB, charC, charD;

    /**
     * Difference bytes read by decodeName; set empty by initSetA.
     */
    private static byte[] cipherBytesA = null;

    private static int cipherKeyA = 0;

    /**
     * Difference bytes read by decryptCipher; set empty by initSetB.
     */
    private static byte[] cipherBytesB = null;

    private static int cipherKeyB = 0;

    static {
        // initSetB runs before initSetA, and both run before the key chars are assigned.
        initSetB();
        counterA = 0;
        counterB = 1;
        initSetA();
        stateA = 0;
        stateB = 1;
        charA = '\u55de';
        charB = '\u558f';
        charC = '\u7920';
        charD = '\u43ad';
    }

    /**
     * While stateB is 1, as the static block leaves it, step = 30 is even, so the normal path
     * runs. Its second step is 64, also even, and the result passes through unchanged.
     */
    @Override
    final boolean getDeviceData(Object obj) {
        int unused = 2 % 2;
        int step = stateB + 29;
        stateA = step % 128;
        int parity = step % 2;
        // A non-String argument throws ClassCastException here.
        String str = (String) obj;
        if (parity != 0) {
            isNotEmpty(str);
            throw null;
        }
        boolean result = isNotEmpty(str);
        int nextStep = stateB + 63;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int filler = 50 / 0;
        }
        return result;
    }

    /**
     * The first superclass argument is the string decryptName decodes at construction time.
     */
    public getDeviceData(String keyURL) {
        super(decryptName(), keyURL);
    }

    private static String decryptName() {
        // The output length is 19 adjusted by a platform call result, and decryptString truncates
        // its output to this many chars.
        int length = ExpandableListView.getPackedPositionChild(0L) + 19;
        Object[] tree = new Object[1];
        decryptString("",
                length, tree);
        return ((String) tree[0]).intern();
    }

    private static boolean isNotEmpty(String str) {
        int unused = 2 % 2;
        // With stateB = 1, step = 72 is even, so the normal path runs. A non-empty string then
        // gives nextStep = 32, which is even, so the method returns true; an empty or null string
        // returns false.
        int step = stateB + 71;
        stateA = step % 128;
        if (step % 2 != 0) {
            TextUtils.isEmpty(str);
            throw null;
        }
        boolean empty = TextUtils.isEmpty(str);
        boolean z = false;
        if (empty) {
            return false;
        }
        int nextStep = stateB + 31;
        stateA = nextStep % 128;
        return nextStep % 2 == 0 ? true : z;
    }

    // Decodes the characters pairwise in 16 rounds through reflectively resolved helpers.
    private static void decryptString(String str, int length, Object[] matrix) {
        try {
            int unused = 2 % 2;
            int step = counterA + 5;
            counterB = step % 128;
            int parity = step % 2;
            // The input must have an even length, since each pass reads index and index + 1.
            char[] arrayOfChars = (char[]) (str != null ? str.toCharArray() : str);
            atd.ay.BuildConfig buildConfig = new atd.ay.BuildConfig();
            char[] arrayOfChars2 = new char[arrayOfChars.length];
            buildConfig.getSDKAppID = 0;
            char[] tmpChars = new char[2];
            int loopStep = counterA + 29;
            counterB = loopStep % 128;
            int loopParity = loopStep % 2;
            // The pair index buildConfig.getSDKAppID is changed only by the helper invoked with
            // buildConfig after each pair.
            while (buildConfig.getSDKAppID < arrayOfChars.length) {
                int pairStep = counterB + 59;
                counterA = pairStep % 128;
                int pairParity = pairStep % 2;
                tmpChars[0] = arrayOfChars[buildConfig.getSDKAppID];
                tmpChars[1] = arrayOfChars[buildConfig.getSDKAppID + 1];
                int branch = counterA + 17;
                counterB = branch % 128;
                if (branch % 2 == 0) {
                    int filler = 5 / 5;
                }
                // rotCount starts at 58224 and drops by 40503 each round, so each round mixes in a
                // different amount.
                int rotCount = 58224;
                int iteration = 0;
                while (true) {
                    Throwable e;
                    failed: {
                        if (iteration < 16) {
                            char second = tmpChars[1];
                            char first = tmpChars[0];
                            // Since + binds tighter than ^, mixed is (first + rotCount) ^ ((first
                            // << 4) + key). The helper receives the second char, mixed, first >>>
                            // 5 and charD, and returns the new second char.
                            int mixed = first + rotCount ^ (first << 4) + (char) (int) (charC ^ 0x8ad5e4f7015aa0c9L);
                            int shifted = first >>> 5;
                            char key = charD;
                            char newSecond;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) key;
                                args[2] = shifted;
                                args[1] = mixed;
                                args[0] = (int) second;
                                Object method = atd.e.ChallengeResult.getSDKReferenceNumber(-1514854054);
                                if (method == null) {
                                    char resolveChar = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                    int resolveId = 913 - KeyEvent.keyCodeFromString("");
                                    int resolveSize = 44 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                                    byte nameBase = (byte) 0;
                                    byte nameOffset = (byte) nameBase;
                                    method = atd.e.ChallengeResult.getSDKAppID(resolveChar, resolveId, resolveSize, 1238541990,
                                            false, decryptCipher(nameBase, nameOffset, (byte) (nameOffset + 1)),
                                            new Class[]{int.class, int.class, int.class, int.class});
                                }
                                newSecond = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                e = ex;
                                break failed;
                            }
                            tmpChars[1] = newSecond;
                            char firstAgain = tmpChars[0];
                            // This is the mirror half-round, which uses the updated second char
                            // and the charA/charB keys to replace the first char.
                            int mixed2 = newSecond + rotCount
                                    ^ (newSecond << 4) + (char) (int) (charA ^ 0x8ad5e4f7015aa0c9L);
                            int shifted2 = newSecond >>> 5;
                            char key2 = charB;
                            char newFirst;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) key2;
                                args[2] = shifted2;
                                args[1] = mixed2;
                                args[0] = (int) firstAgain;
                                Object method = atd.e.ChallengeResult.getSDKReferenceNumber(-1514854054);
                                if (method == null) {
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    char resolveChar = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    int resolveId = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                            + 914;
                                    int resolveSize = KeyEvent.getDeadChar(0, 0) + 44;
                                    byte nameBase = (byte) 0;
                                    byte nameOffset = (byte) nameBase;
                                    method = atd.e.ChallengeResult.getSDKAppID(resolveChar, resolveId, resolveSize, 1238541990,
                                            false, decryptCipher(nameBase, nameOffset, (byte) (nameOffset + 1)),
                                            new Class[]{int.class, int.class, int.class, int.class});
                                }
                                newFirst = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                e = ex;
                                break failed;
                            }
                            tmpChars[0] = newFirst;
                            rotCount -= 40503;
                            iteration++;
                            continue;
                        }
                        // The pair is stored only after all 16 rounds finish.
                        arrayOfChars2[buildConfig.getSDKAppID] = tmpChars[0];
                        arrayOfChars2[buildConfig.getSDKAppID + 1] = tmpChars[1];
                        try {
                            Object[] args = new Object[2];
                            args[1] = buildConfig;
                            args[0] = buildConfig;
                            Object method = atd.e.ChallengeResult.getSDKReferenceNumber(1047242843);
                            if (method == null) {
                                char resolveChar = (char) Gravity.getAbsoluteGravity(0, 0);
                                int resolveId = 2132 - KeyEvent.normalizeMetaState(0);
                                float minVolume = AudioTrack.getMinVolume();
                                int resolveSize = 31 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                                byte nameBase = (byte) 0;
                                byte nameOffset = (byte) nameBase;
                                method = atd.e.ChallengeResult.getSDKAppID(resolveChar, resolveId, resolveSize, -770955353, false,
                                        decryptCipher(nameBase, nameOffset, (byte) nameOffset), new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            // The break leaves the round loop and moves on to the next pair.
                            break;
                        } catch (Throwable ex) {
                            e = ex;
                        }
                    }
                    // The underlying cause of a failed reflective call is thrown instead of its
                    // wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The result keeps only the first length chars, so length must not exceed the input
            // length.
            matrix[0] = new String(arrayOfChars2, 0, length);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void initReflection() {
        try {
            int unused = 2 % 2;
            // The bytes 1, -1, 1 give decodeName a 28-byte output whose first byte is 97, because
            // k = 7 and n3 = 103 - 6.
            byte first = (byte) 1;
            byte second = (byte) -first;
            byte third = (byte) -second;
            Object[] tmp = new Object[1];
            decodeName(first, second, third, tmp);
            // This resolves the decoded class and reads its static getSDKTransactionID field, then
            // discards the value.
            Class.forName((String) tmp[0]).getField("getSDKTransactionID").get(null);
            // This step updates stateB twice, first to (stateA + 9) % 128 and then to (stateA +
            // 59) % 128.
            int state = stateA;
            int step = state + 9;
            stateB = step % 128;
            if (step % 2 == 0) {
                int filler = 4 % 3;
            }
            state += 59;
            stateB = state % 128;
            int parity = state % 2;
            Throwable e;
            failed: {
                Object lObject;
                try {
                    Object[] holderName = new Object[1];
                    decodeName(first, second, third, holderName);
                    Class<?> holder = Class.forName((String) holderName[0]);
                    byte zero = (byte) 0;
                    Object[] getterName = new Object[1];
                    // The arguments (0, 26, 0) give a 21-byte name, with the first difference read
                    // at index 31.
                    decodeName(zero, (byte) (zero | 0x1a), zero, getterName);
                    // The null parameter list resolves a no-argument method, and it is invoked
                    // statically.
                    Method getter = holder.getMethod((String) getterName[0], null);
                    getter.setAccessible(true);
                    lObject = getter.invoke(null, null);
                } catch (Throwable ex) {
                    e = ex;
                    break failed;
                }
                Object value = atd.ap.AuthenticationRequestParameters.class.getField("getSDKTransactionID").get(null);
                try {
                    Object[] args = {value};
                    int nameLength = Color.blue(0) + 3;
                    Object[] tmp2 = new Object[1];
                    // Color.blue(0) is 0, so the Set method name is 3 chars long; the method is
                    // looked up with a single Object parameter.
                    decryptString("", nameLength, tmp2);
                    Method method = Set.class.getMethod(((String) tmp2[0]).intern(), Object.class);
                    method.setAccessible(true);
                    // The Boolean result is not checked, and returning here skips the rethrow
                    // below.
                    Boolean bool = (Boolean) method.invoke(lObject, args);
                    return;
                } catch (Throwable ex) {
                    e = ex;
                }
            }
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The output size is 1 - count * 4, and each byte after the first adds source[key3++]. For
     * example, decryptCipher(0, 0, 1) gives size 1 and returns the single byte 114 (116 - 2)
     * without reading source.
     */
    private static String decryptCipher(short count, byte key, short ivLen) {
        byte[] source = cipherBytesB;
        int size = 1 - count * 4;
        int key2 = 116 - ivLen * 2;
        int key3 = key * 3 + 4;
        byte[] cipherText = new byte[size];
        int iteration;
        if (source == null) {
            int nextKey3 = key3;
            nextKey3++;
            iteration = 0;
            key2 = key3 + key2;
            key3 = nextKey3;
        } else {
            iteration = 0;
        }
        while (true) {
            int n = iteration + 1;
            cipherText[iteration] = (byte) key2;
            if (n == size) {
                return new String(cipherText, 0);
            }
            byte delta = source[key3];
            key3++;
            iteration = n;
            key2 += delta;
        }
    }

    /**
     * The output is i7 * 7 + 21 bytes long. The first byte is 103 - n * 6, and each next byte is
     * the previous one minus arrayOfByte[++i1] minus 5, so reads start at index i6 + 5.
     */
    private static void decodeName(int n, short i6, byte i7, Object[] reference) {
        byte[] arrayOfByte = cipherBytesA;
        int k = i7 * 7;
        int i1 = i6 + 4;
        int n3 = 103 - n * 6;
        byte[] cipherText = new byte[k + 21];
        int n2 = k + 20;
        int i2;
        if (arrayOfByte == null) {
            // If the source array is null, the starting byte is derived from the final index
            // instead.
            n3 = n2 + -n3 - 5;
            i2 = 0;
        } else {
            i2 = 0;
        }
        while (true) {
            cipherText[i2] = (byte) n3;
            if (i2 == n2) {
                reference[0] = new String(cipherText, 0);
                return;
            }
            i1++;
            i2++;
            n3 = n3 + -arrayOfByte[i1] - 5;
        }
    }

    /**
     * Sets decodeName's source array and a key value of 164.
     */
    static void initSetA() {
        cipherBytesA = new byte[]{};
        cipherKeyA = 164;
    }

    /**
     * Sets decryptCipher's source array and a key value of 16.
     */
    static void initSetB() {
        cipherBytesB = new byte[]{};
        cipherKeyB = 16;
    }

    /**
     * The cast to T is unchecked and erased, so checked exceptions propagate without a throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
