/*
 * Builds the two strings handed to the superclass constructor by running a table-driven character
 * decoder over static tables. Each argument helper derives five integers from platform calls,
 * passes them to decode with a one-slot output array, and interns the string it gets back. decode
 * finds its helper methods through atd.e.ChallengeResult, first by a numeric id and otherwise by a
 * name built in lookupName from keyBytes, and calls them by reflection. The static initializer
 * fills the tables and seeds that the constructor's helpers read, and several methods update the
 * static counters as they run.
 */
package atd.c;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.ay.ChallengeResultCompleted;

import java.lang.reflect.Method;

public final class ChallengeResult extends AuthenticationRequestParameters {

    private static int counterA;
    private static int flagA;
    private static int seedA;
    private static int keyMask;
    private static int counterB;
    private static int flagB;
    private static int seedB;
    private static byte[] keyBytes;
    private static int keySeed;
    private static byte[] byteTable;
    private static short[] shortTable;

    /**
     * The cast makes any non-String argument throw ClassCastException, while null passes the cast;
     * otherwise the method returns true. As a side effect flagB becomes (flagA + 55) % 128 and
     * then flagA becomes (flagB + 37) % 128, so starting from flagA 0 gives flagB 55 and flagA 92.
     */
    @Override
    final boolean getDeviceData(Object obj) {
        int unused = 2 % 2;
        int next = flagA + 55;
        int flag = flagB = next % 128;
        int parity = next % 2;
        String value = (String) obj;
        int following = flag + 37;
        flagA = following % 128;
        int followingParity = following % 2;
        return true;
    }

    static {
        // initialize sets keyBytes and keySeed, and the lines below set the remaining seeds,
        // counters and byteTable; decode and lookupName read all of them.
        initialize();
        counterA = 0;
        counterB = 1;
        flagA = 0;
        flagB = 1;
        seedA = -1810137792;
        keyMask = 1257414661;
        seedB = -1053709352;
        byteTable = new byte[]{};
    }

    public ChallengeResult() {
        // Both arguments come from static helpers, so they are computed before the superclass
        // constructor runs.
        super(firstArgument(), secondArgument());
    }

    private static String firstArgument() {
        int lengthKey = TextUtils.indexOf("", "", 0, 0) - 15;
        float minVolume = AudioTrack.getMinVolume();
        // AudioTrack.getMinVolume returns 0.0, so the sign term is 0 and shift is 46.
        short shift = (short) (46 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
        // getPackedPositionGroup(0L) gives 0, so mask is 119.
        byte mask = (byte) (ExpandableListView.getPackedPositionGroup(0L) + 119);
        int index = 555098806 + (byte) KeyEvent.getModifierMetaStateMask();
        // resolveOpacity returns its first argument when both are equal, so seed is 1950151824.
        int seed = Drawable.resolveOpacity(0, 0) + 1950151824;
        Object[] result = new Object[1];
        decode(lengthKey, shift, mask, index, seed, result);
        return ((String) result[0]).intern();
    }

    private static String secondArgument() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // uptimeMillis is positive once the device is running, so the sign term is 1 and lengthKey
        // is -15.
        int lengthKey = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 16;
        // The fade duration shifted right by 16 is 0 for any value below 65536, giving a shift of
        // -16.
        short shift = (short) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) - 16);
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the sum is 83.
        byte mask = (byte) (Color.rgb(0, 0, 0) + 16777299);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // With a positive elapsedRealtime the sign term is 1, so index is 555098821.
        int index = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 555098820;
        int seed = 1950151814 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] result = new Object[1];
        decode(lengthKey, shift, mask, index, seed, result);
        return ((String) result[0]).intern();
    }

    // Decodes a string from the static tables, using helper methods looked up by reflection,
    // and stores it in out[0].
    private static void decode(int lengthKey, short shift, byte mask, int index, int seed, Object[] out) {
        // The outer try sends every Throwable, including checked exceptions from Method.invoke,
        // through rethrow so the method needs no throws clause.
        try {
            int unused = 2 % 2;
            // completed carries the decoding state: the table cursor, the previous and current
            // characters, and the loop counter.
            ChallengeResultCompleted completed = new ChallengeResultCompleted();
            StringBuilder builder = new StringBuilder();
            int referenceKey = keyMask;
            Throwable e;
            // Any failed reflective step sets e and breaks out of this block, which skips writing
            // out[0] and goes on to the rethrow code below.
            decoding: {
                int count;
                try {
                    Object[] args = new Object[2];
                    args[1] = referenceKey;
                    args[0] = lengthKey;
                    // A lookup by numeric id returning null means no method is available under
                    // that id, so the method is resolved by a name built in lookupName plus its
                    // parameter types.
                    Object method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736);
                    if (method == null) {
                        char c = (char) (11032 - TextUtils.indexOf("", ""));
                        int offset = View.resolveSizeAndState(0, 0, 0) + 2022;
                        int nameLength = TextUtils.getCapsMode("", 0, 0) + 21;
                        // The name arguments depend on keyBytes.length cast to byte: second is
                        // first minus 5 and the size key is second plus 1.
                        byte first = (byte) keyBytes.length;
                        byte second = (byte) (first - 5);
                        method = atd.e.ChallengeResult.getSDKAppID(c, offset, nameLength, -395349068, false,
                                lookupName(first, second, (byte) (second + 1)), new Class[]{int.class, int.class});
                    }
                    // The two-int helper combines lengthKey with keyMask to give the character
                    // count.
                    count = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    e = thrown;
                    break decoding;
                }
                int usesByteTable;
                // A count of -1 selects the branch that computes the real count from a table. Any
                // other value is used as the count unchanged.
                if (count == -1) {
                    int next = counterA + 17;
                    counterB = next % 128;
                    int parity = next % 2;
                    usesByteTable = 1;
                } else {
                    usesByteTable = 0;
                }
                if (usesByteTable != 0) {
                    byte[] table = byteTable;
                    // Each byteTable entry goes through a one-int reflective helper, and an
                    // exception on any entry aborts the whole decode.
                    if (table != null) {
                        int length = table.length;
                        byte[] decoded = new byte[length];
                        for (int j = 0; j < length; j++) {
                            byte value = table[j];
                            byte decodedValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = atd.e.ChallengeResult.getSDKReferenceNumber(284189654);
                                if (method == null) {
                                    char c = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
                                    int offset = ImageFormat.getBitsPerPixel(0) + 2603;
                                    int nameLength = ExpandableListView.getPackedPositionGroup(0L) + 27;
                                    byte first = (byte) 0;
                                    byte second = (byte) (first - 1);
                                    method = atd.e.ChallengeResult.getSDKAppID(c, offset, nameLength, -57152470, false,
                                            lookupName(first, second, (byte) (second + 1)), new Class[]{int.class});
                                }
                                decodedValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                e = thrown;
                                break decoding;
                            }
                            decoded[j] = decodedValue;
                        }
                        table = decoded;
                    }
                    if (table != null) {
                        byte[] source = byteTable;
                        int deviceKey = seedA;
                        int position;
                        try {
                            Object[] args = new Object[2];
                            args[1] = deviceKey;
                            args[0] = index;
                            Object method = atd.e.ChallengeResult.getSDKReferenceNumber(67697736);
                            if (method == null) {
                                char c = (char) (11032 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                int offset = 2022 - (ViewConfiguration.getEdgeSlop() >> 16);
                                int nameLength = 21 - TextUtils.indexOf("", "");
                                byte first = (byte) keyBytes.length;
                                byte second = (byte) (first - 5);
                                method = atd.e.ChallengeResult.getSDKAppID(c, offset, nameLength, -395349068, false,
                                        lookupName(first, second, (byte) (second + 1)), new Class[]{int.class, int.class});
                            }
                            // The same two-int helper as the count lookup now maps index and seedA
                            // to a position in byteTable.
                            position = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            e = thrown;
                            break decoding;
                        }
                        // Each term is XORed with the long constant and cut to its low 32 bits,
                        // and the outer cast confines the count to -128..127.
                        count = (byte) ((byte) (int) (source[position] ^ 0x13990fa74af2a00bL)
                                + (int) (keyMask ^ 0x13990fa74af2a00bL));
                    } else {
                        // When byteTable is null the count comes from shortTable instead, and the
                        // outer short cast limits it to the short range.
                        count = (short) ((short) (int) (shortTable[index
                                + (int) (seedA ^ 0x13990fa74af2a00bL)] ^ 0x13990fa74af2a00bL)
                                + (int) (keyMask ^ 0x13990fa74af2a00bL));
                    }
                }
                // A count of zero or below skips all appending, so out[0] receives an empty
                // string.
                if (count > 0) {
                    int start = index + count - 2 + (int) (seedA ^ 0x13990fa74af2a00bL);
                    int step;
                    if (usesByteTable != 0) {
                        int next = counterB + 75;
                        counterA = next % 128;
                        int parity = next % 2;
                        step = 1;
                    } else {
                        step = 0;
                    }
                    // The cursor starts at start, plus one only on the path where the count was
                    // recomputed from a table.
                    completed.AuthenticationRequestParameters = start + step;
                    int key = seedB;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = key;
                        args[1] = seed;
                        args[0] = completed;
                        // The four-argument helper receives the state object, seed, seedB and the
                        // builder. The object it returns is cast to StringBuilder and gets the
                        // character currently held in completed.getSDKTransactionID.
                        Object method = atd.e.ChallengeResult.getSDKReferenceNumber(-955226012);
                        if (method == null) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            char c = (char) (23954
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                            int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 2873;
                            int nameLength = 23 - ExpandableListView.getPackedPositionGroup(0L);
                            byte first = (byte) 1;
                            byte second = (byte) -first;
                            method = atd.e.ChallengeResult.getSDKAppID(c, offset, nameLength, 729278360, false,
                                    lookupName(first, second, (byte) (second + 1)),
                                    new Class[]{Object.class, int.class, int.class, Object.class});
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break decoding;
                    }
                    ((StringBuilder) appended).append(completed.getSDKTransactionID);
                    // This first character becomes the previous character from which the loop
                    // derives the next one.
                    completed.getDeviceData = completed.getSDKTransactionID;
                    byte[] table = byteTable;
                    if (table != null) {
                        int length = table.length;
                        byte[] decoded = new byte[length];
                        for (int j = 0; j < length; j++) {
                            decoded[j] = (byte) (int) (table[j] ^ 0x13990fa74af2a00bL);
                        }
                        table = decoded;
                    }
                    // hasByteTable depends only on whether byteTable is non-null, not on the
                    // branch taken for the count.
                    int hasByteTable = table != null ? 1 : 0;
                    // The counter starts at 1 because one character is already appended, so a
                    // count of 3 yields one character from the helper and two from the loop.
                    completed.getSDKReferenceNumber = 1;
                    while (completed.getSDKReferenceNumber < count) {
                        if (hasByteTable != 0) {
                            int next = counterB + 87;
                            counterA = next % 128;
                            char c;
                            // The parity of the counter sum picks one of two formulas. Only the
                            // additive formula moves the cursor down by one.
                            if (next % 2 != 0) {
                                byte value = (byte) (int) (byteTable[completed.AuthenticationRequestParameters = completed.AuthenticationRequestParameters]
                                        + 1412177169348730891L);
                                // Each character is computed from the previous one, so the
                                // characters must be produced strictly in order.
                                c = (char) (completed.getDeviceData << ((byte) (value << shift) ^ mask));
                            } else {
                                byte value = (byte) (int) (byteTable[completed.AuthenticationRequestParameters--]
                                        ^ 0x13990fa74af2a00bL);
                                c = (char) (completed.getDeviceData + ((byte) (value + shift) ^ mask));
                            }
                            completed.getSDKTransactionID = c;
                        } else {
                            // The shortTable path walks the cursor downward one entry per
                            // character, just as the additive byte path does.
                            short value = (short) (int) (shortTable[completed.AuthenticationRequestParameters--]
                                    ^ 0x13990fa74af2a00bL);
                            completed.getSDKTransactionID = (char) (completed.getDeviceData + ((short) (value + shift) ^ mask));
                        }
                        builder.append(completed.getSDKTransactionID);
                        completed.getDeviceData = completed.getSDKTransactionID;
                        completed.getSDKReferenceNumber++;
                    }
                }
                out[0] = builder.toString();
                return;
            }
            // Method.invoke wraps failures from the invoked method in InvocationTargetException,
            // so the cause is thrown when present; otherwise the caught throwable itself is
            // thrown.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds the name of a reflectively looked-up method from keyBytes.
    private static String lookupName(short base, short start, int sizeKey) {
        byte[] source = keyBytes;
        int size = 1 - sizeKey * 4;
        int current = base + 97;
        int position = start + 4;
        byte[] name = new byte[size];
        int written;
        if (source == null) {
            written = 0;
            current = position + size;
        } else {
            written = 0;
        }
        while (true) {
            position++;
            name[written] = (byte) current;
            if (++written == size) {
                // The two-argument byte constructor uses 0 as the high byte of every char, so each
                // byte maps to a char in the range 0..255.
                return new String(name, 0);
            }
            current += source[position];
        }
    }

    /**
     * Runs first in the static initializer, so keyBytes exists before any name lookup.
     */
    static void initialize() {
        keyBytes = new byte[]{};
        keySeed = 102;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
