/*
 * Builds the string handed to the superclass constructor by joining a list of strings with a
 * separator that decodeString produces at runtime. The static block fills cipherBytes and
 * cipherKey (initBytes) and the seeds and cipherTable (initKeys) before any instance exists, and
 * decodeString reads all of them. decodeString gets helper methods by reflection and uses them to
 * compute a character count and a starting table index. It then produces characters one at a time,
 * each being the previous character plus a transformed table entry, and returns the string through
 * a one-element array.
 */
package atd.c;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.ay.ChallengeResultCompleted;

import java.lang.reflect.Method;
import java.util.List;

public final class ChallengeResultCancelled extends getDeviceData {

    /**
     * Source bytes for decode, set by initBytes; its length also feeds the name arguments that
     * decodeString builds before resolving a helper.
     */
    private static byte[] cipherBytes = null;

    /**
     * Set to 23 by initBytes; decodeString takes its low bit as a name argument when resolving the
     * append helper.
     */
    private static int cipherKey;

    /**
     * Set by initKeys; while it is non-null, decodeString reads bytes from it rather than from
     * shortTable.
     */
    private static byte[] cipherTable;

    /**
     * counterA and counterB are updated in turn, each set to (the other + a constant) % 128, so
     * for non-negative inputs they stay within 0..127.
     */
    private static int counterA;

    private static int counterB;

    private static int stateA, stateB;

    /**
     * Read only on the path where cipherTable is null, indexed the same way as the byte table.
     */
    private static short[] shortTable;

    /**
     * seedB, seedA and fieldA are set by initKeys; the seeds are XORed with a 64-bit constant and
     * truncated to int before use as offsets and addends, and fieldA goes to the append helper as
     * its mix argument.
     */
    private static int seedB;
    private static int seedA;
    private static int fieldA;

    static {
        // Statics are set in order: the byte source first, then the counters, then the seeds and
        // table that decodeString needs.
        cipherKey = 0;
        initBytes();
        counterA = 0;
        counterB = 1;
        stateA = 0;
        stateB = 1;
        initKeys();
        // These platform calls run only for their side effects; their results are discarded.
        Color.alpha(0);
        SystemClock.elapsedRealtime();
        Color.red(0);
        android.os.Process.myPid();
        ExpandableListView.getPackedPositionForChild(0, 0);
        // With stateA = 0, next = 105, so stateB becomes 105 and the even branch is skipped.
        int next = stateA + 105;
        stateB = next % 128;
        if (next % 2 == 0) {
            int filler = 39 / 0;
        }
    }

    /**
     * The joined string becomes the keyURL argument of getDeviceData's constructor.
     */
    public ChallengeResultCancelled(List<String> keyExpectedStart) {
        super(joinDecoded(keyExpectedStart));
    }

    // Joins the entries with a separator that is decoded at runtime.
    private static String joinDecoded(List<String> keyExpectedStart) {
        // Each argument is a constant offset by a platform call result, and decodeString takes
        // these values as the count key, table offset, initial value, XOR key and add key.
        int check = -99 - ExpandableListView.getPackedPositionChild(0L);
        int offset = 1754689465 - View.MeasureSpec.getMode(0);
        int initial = (ViewConfiguration.getEdgeSlop() >> 16) + 1613907345;
        byte xorKey = (byte) Gravity.getAbsoluteGravity(0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // The signum of uptime is 1 whenever uptime is positive, which gives addKey = 1 - 113 =
        // -112.
        short addKey = (short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 113);
        Object[] reserves = new Object[1];
        decodeString(check, offset, initial, xorKey, addKey, reserves);
        // TextUtils.join puts the separator between the list entries, so an empty list gives an
        // empty string and a single entry comes back without a separator.
        return TextUtils.join(((String) reserves[0]).intern(), keyExpectedStart);
    }

    /**
     * Runs in three stages: first a reflective helper turns check and seedA into a count; then, if
     * that count is -1, a replacement count comes from the tables; finally count characters are
     * generated into sb. Any exception from a reflective call leaves through the failed label.
     */
    private static void decodeString(int check, int offset, int initial, byte xorKey, short addKey, Object[] reserves) {
        try {
            int unused = 2 % 2;
            ChallengeResultCompleted challengeRequestModel = new ChallengeResultCompleted();
            StringBuilder sb = new StringBuilder();
            int firstSeed = seedA;
            Throwable e;
            failed: {
                int count;
                try {
                    Object[] args = new Object[2];
                    args[1] = firstSeed;
                    args[0] = check;
                    // The lookup by numeric id returns an object that is used as a Method; when it
                    // returns null, getSDKAppID builds it from three computed values, an id, a
                    // name from decode and the parameter types.
                    Object method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        char resolveChar = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 11031);
                        int resolveId = 2022 - (ViewConfiguration.getTouchSlop() >> 8);
                        int resolveSize = Color.green(0) + 21;
                        byte nameBase = (byte) cipherBytes.length;
                        byte nameOffset = (byte) (nameBase - 4);
                        method = atd.e.ChallengeResult.getSDKAppID(resolveChar, resolveId, resolveSize, -395349068, false,
                                decode(nameBase, nameOffset, (byte) nameOffset), new Class[]{int.class, int.class});
                    }
                    // Static invocation: the helper receives check and firstSeed, and its Integer
                    // result becomes count.
                    count = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable ex) {
                    e = ex;
                    break failed;
                }
                int flag;
                // A count of -1 sets flag to 1, which selects the table-derived count and later
                // adds 1 to the start index.
                if (count == -1) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                if (flag != 0) {
                    // Each byte of cipherTable goes through a second helper into a new array, but
                    // only table's non-null state matters below.
                    byte[] table = cipherTable;
                    if (table != null) {
                        int length = table.length;
                        byte[] bytes = new byte[length];
                        for (int counter = 0; counter < length; counter++) {
                            int step = counterB + 13;
                            counterA = step % 128;
                            int stepParity = step % 2;
                            byte raw = table[counter];
                            byte byteValue;
                            try {
                                Object[] args = {(int) raw};
                                Object method = atd.e.ChallengeResult.getSDKReferenceNumber(284189654);
                                if (method == null) {
                                    char resolveChar = (char) View.combineMeasuredStates(0, 0);
                                    int resolveId = TextUtils.indexOf("", "", 0, 0) + 2602;
                                    int resolveSize = (ViewConfiguration.getScrollBarSize() >> 8) + 27;
                                    byte nameBase = (byte) 0;
                                    byte nameOffset = (byte) nameBase;
                                    method = atd.e.ChallengeResult.getSDKAppID(resolveChar, resolveId, resolveSize, -57152470, false,
                                            decode(nameBase, nameOffset, (byte) nameOffset), new Class[]{int.class});
                                }
                                byteValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                e = ex;
                                break failed;
                            }
                            bytes[counter] = byteValue;
                        }
                        table = bytes;
                    }
                    if (table != null) {
                        // The index comes from the helper using offset and seedB, and it reads the
                        // original cipherTable, not the transformed copy.
                        byte[] original = cipherTable;
                        int secondSeed = seedB;
                        int index;
                        try {
                            Object[] args = new Object[2];
                            args[1] = secondSeed;
                            args[0] = offset;
                            Object method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736);
                            if (method == null) {
                                char resolveChar = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 11032);
                                int resolveId = Color.red(0) + 2022;
                                int resolveSize = View.getDefaultSize(0, 0) + 21;
                                byte nameBase = (byte) cipherBytes.length;
                                byte nameOffset = (byte) (nameBase - 4);
                                method = atd.e.ChallengeResult.getSDKAppID(resolveChar, resolveId, resolveSize, -395349068, false,
                                        decode(nameBase, nameOffset, (byte) nameOffset), new Class[]{int.class, int.class});
                            }
                            index = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            e = ex;
                            break failed;
                        }
                        // The count is the table byte XOR the constant, truncated to byte, plus
                        // seedA XOR the constant truncated to int.
                        count = (byte) ((byte) (int) (original[index] ^ 0x13990fa74af2a00bL)
                                + (int) (seedA ^ 0x13990fa74af2a00bL));
                    } else {
                        count = (short) ((short) (int) (shortTable[offset
                                + (int) (seedB ^ 0x13990fa74af2a00bL)]
                                ^ 0x13990fa74af2a00bL)
                                + (int) (seedA ^ 0x13990fa74af2a00bL));
                    }
                }
                // A count of zero or less skips generation, so the result is an empty string.
                if (count > 0) {
                    int step = counterA + 19;
                    counterB = step % 128;
                    int stepParity = step % 2;
                    // The start index is offset + count - 2 + the truncated seedB + flag, and the
                    // loop below reads entries downward from it.
                    challengeRequestModel.AuthenticationRequestParameters = offset + count - 2
                            + (int) (seedB ^ 0x13990fa74af2a00bL) + flag;
                    int mix = fieldA;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = sb;
                        args[2] = mix;
                        args[1] = initial;
                        args[0] = challengeRequestModel;
                        // The helper gets the model, initial, mix and sb, and returns an object
                        // used as a StringBuilder; whatever getSDKTransactionID holds after the
                        // call is appended as the first character.
                        Object method = atd.e.ChallengeResult.getSDKReferenceNumber(-955226012);
                        if (method == null) {
                            char resolveChar = (char) (23952 - MotionEvent.axisFromString(""));
                            int resolveId = 2921 - AndroidCharacter.getMirror('0');
                            int resolveSize = 23 - (ViewConfiguration.getLongPressTimeout() >> 16);
                            byte nameBase = (byte) (cipherKey & 1);
                            byte nameOffset = (byte) (nameBase - 1);
                            method = atd.e.ChallengeResult.getSDKAppID(resolveChar, resolveId, resolveSize, 729278360, false,
                                    decode(nameBase, nameOffset, (byte) nameOffset),
                                    new Class[]{Object.class, int.class, int.class, Object.class});
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable ex) {
                        e = ex;
                        break failed;
                    }
                    ((StringBuilder) appended).append(challengeRequestModel.getSDKTransactionID);
                    // getDeviceData holds the previous character, which each new character is
                    // built on.
                    challengeRequestModel.getDeviceData = challengeRequestModel.getSDKTransactionID;
                    // The XORed copy decides only localLast; the loop reads cipherTable directly.
                    byte[] table = cipherTable;
                    if (table != null) {
                        int tableStep = counterB + 41;
                        counterA = tableStep % 128;
                        int tableParity = tableStep % 2;
                        int length = table.length;
                        byte[] bytes = new byte[length];
                        for (int counter = 0; counter < length; counter++) {
                            bytes[counter] = (byte) (int) (table[counter] ^ 0x13990fa74af2a00bL);
                        }
                        table = bytes;
                    }
                    int localLast = table != null ? 1 : 0;
                    // Starting at 1 accounts for the character already appended. For example,
                    // count = 3 runs the loop for 1 and 2, giving 3 characters in total.
                    challengeRequestModel.getSDKReferenceNumber = 1;
                    int loopStep = counterB + 111;
                    counterA = loopStep % 128;
                    int loopParity = loopStep % 2;
                    while (challengeRequestModel.getSDKReferenceNumber < count) {
                        int charStep = counterA + 59;
                        counterB = charStep % 128;
                        int charParity = charStep % 2;
                        if (localLast != 0) {
                            // The post-decrement walks the table backward. The new character is
                            // the previous one plus ((byte)(raw + addKey) ^ xorKey), so each
                            // character depends on all the earlier ones.
                            byte raw = (byte) (int) (cipherTable[challengeRequestModel.AuthenticationRequestParameters--]
                                    ^ 0x13990fa74af2a00bL);
                            challengeRequestModel.getSDKTransactionID =
                                    (char) (challengeRequestModel.getDeviceData + ((byte) (raw + addKey) ^ xorKey));
                            int afterStep = counterB + 83;
                            counterA = afterStep % 128;
                            int afterParity = afterStep % 2;
                        } else {
                            // The short path works the same way with shortTable entries and a
                            // short-width sum.
                            short raw = (short) (int) (shortTable[challengeRequestModel.AuthenticationRequestParameters--]
                                    ^ 0x13990fa74af2a00bL);
                            challengeRequestModel.getSDKTransactionID =
                                    (char) (challengeRequestModel.getDeviceData + ((short) (raw + addKey) ^ xorKey));
                        }
                        sb.append(challengeRequestModel.getSDKTransactionID);
                        challengeRequestModel.getDeviceData = challengeRequestModel.getSDKTransactionID;
                        challengeRequestModel.getSDKReferenceNumber++;
                    }
                }
                reserves[0] = sb.toString();
                return;
            }
            // Reflective failures arrive wrapped, so the underlying cause is thrown when there is
            // one.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions pass through without being declared.
            throw rethrow(undeclared);
        }
    }

    static void initKeys() {
        seedB = -577032116;
        seedA = 1257414760;
        fieldA = -717284720;
        // A one-element table keeps decodeString on the byte path.
        cipherTable = new byte[]{11};
    }

    /**
     * Builds length = half * 2 + 1 bytes, where the first byte is k and each later byte is the
     * previous one minus cipherBytes[mask++]. A length of 1 returns before cipherBytes is read.
     * new String(bytes, 0) maps each byte b to the char (b & 0xff).
     */
    private static String decode(short base, int half, int offset) {
        byte[] decryptedBytes = cipherBytes;
        int length = half * 2 + 1;
        int mask = 4 - offset * 3;
        int k = base + 97;
        byte[] result = new byte[length];
        int i;
        if (decryptedBytes == null) {
            mask++;
            k = -k + length;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            int next = i + 1;
            result[i] = (byte) k;
            if (next == length) {
                return new String(result, 0);
            }
            byte delta = decryptedBytes[mask];
            mask++;
            k = -delta + k;
            i = next;
        }
    }

    /**
     * Called first in the static block so that cipherBytes exists before its length is read.
     */
    static void initBytes() {
        cipherBytes = new byte[]{};
        cipherKey = 23;
    }

    /**
     * The unchecked cast to T erases at runtime, so any Throwable, checked ones included, is
     * thrown as is; the declared return type only lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
