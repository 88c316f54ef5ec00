/*
 * EntryPair reads two Entry objects and one reference string out of a JSON object and can later
 * clear them. The JSON key names are not stored as literals. The constructor builds each key at
 * runtime by calling the static decoder with a mask char and a shift int, both computed from
 * Android framework calls. The decoder runs a per-character cipher loop whose steps are methods
 * looked up through MethodCache and invoked by reflection on a shared CipherState. Every method
 * also reads and writes the static flowCounter/flowToggle or decodeCounter/decodeToggle fields, so
 * all instances share that state.
 */
package atd.record;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import atd.cipher.CipherState;
import atd.entry.Entry;
import atd.reflect.MethodCache;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public final class EntryPair {
    /**
     * Read only by decodeSlice and by the decoder's length-based argument. It is assigned by
     * initEncodedStrings during static initialization.
     */
    private static byte[] sliceTable = null;
    /**
     * Reset to 0 and then set by initEncodedStrings, so after class loading it holds 197. The
     * decoder uses its low two bits: 197 & 3 = 1.
     */
    private static int sliceSeed;

    // Counters mixed into the control flow of the decoder.
    private static int decodeCounter;
    private static int decodeToggle;

    // Counters mixed into the control flow of the instance methods.
    private static int flowCounter;
    private static int flowToggle;

    /**
     * The three masks are each XORed with the same 64-bit constant, and all three results are
     * folded into every decoded character.
     */
    private static long keyMaskLong;
    private static int keyMaskInt;
    private static char keyMaskChar;

    /**
     * The two entries and the reference number are set once by the constructor, and only clear
     * sets them to null.
     */
    private Entry firstAppId;
    private Entry secondAppId;
    private String referenceNumber;

    static {
        sliceSeed = 0;
        // This call must come after sliceSeed = 0, or its value 197 would be overwritten with
        // zero.
        initEncodedStrings();
        decodeCounter = 0;
        decodeToggle = 1;
        flowCounter = 0;
        flowToggle = 1;
        keyMaskLong = -1493094669926362929L;
        keyMaskInt = -150826801;
        keyMaskChar = '\u6aa6';
    }

    /**
     * Each of the three steps decodes a key, interns it and reads the JSON value under it. A
     * missing key or a value of the wrong type makes getJSONObject or getString throw
     * JSONException, so no partly built pair is returned.
     */
    public EntryPair(JSONObject json) throws JSONException {
        // combineMeasuredStates(0, 0) ORs two zero states, so the mask is 11313.
        char firstMask = (char) (View.combineMeasuredStates(0, 0) + 11313);
        // Shifting right by 16 gives 0 for any fling velocity below 65536.
        int firstShift = ViewConfiguration.getMinimumFlingVelocity() >> 16;
        Object[] objArr = new Object[1];
        getAccessToken("", firstMask, firstShift, "", "\0\0\0\0", objArr);
        this.firstAppId = Entry.fromJson(json.getJSONObject(((String) objArr[0]).intern()));
        // getThreadPriority returns a niceness between -20 and 19. Adding 20 gives 0 to 39, which
        // shifts right by 6 to 0, so the mask is 24731.
        char secondMask = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 24731);
        // getMode(0) is MeasureSpec.UNSPECIFIED, which is 0.
        int secondShift = View.MeasureSpec.getMode(0);
        Object[] objArr2 = new Object[1];
        getAccessToken("", secondMask, secondShift, "", "\0\0\0\0", objArr2);
        this.secondAppId = Entry.fromJson(json.getJSONObject(((String) objArr2[0]).intern()));
        // getAbsoluteGravity(0, 0) returns 0, giving 58535.
        char thirdMask = (char) (Gravity.getAbsoluteGravity(0, 0) + 58535);
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // This is one minus the sign of the timeout: a positive timeout gives shift 0, zero gives
        // 1, and a negative value gives 2.
        int thirdShift = 1 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
        Object[] objArr3 = new Object[1];
        getAccessToken("", thirdMask, thirdShift, "", "\0\0\0\0", objArr3);
        this.referenceNumber = json.getString(((String) objArr3[0]).intern());
    }

    /**
     * Each entry's own clear is called before its reference is dropped. Null fields are skipped,
     * so calling this again after a clear only resets referenceNumber.
     */
    public final void clear() {
        int i0 = 2 % 2;
        if (this.firstAppId != null) {
            int i = flowCounter + 67;
            flowToggle = i % 128;
            if (i % 2 == 0) {
                this.firstAppId.clear();
                this.firstAppId = null;
                throw null;
            }
            this.firstAppId.clear();
            this.firstAppId = null;
        }
        if (this.secondAppId != null) {
            int i2 = flowToggle + 91;
            flowCounter = i2 % 128;
            if (i2 % 2 != 0) {
                this.secondAppId.clear();
                this.secondAppId = null;
                throw null;
            }
            this.secondAppId.clear();
            this.secondAppId = null;
        }
        // The reference number is dropped even when both entries were already null.
        this.referenceNumber = null;
    }

    /**
     * The counter arithmetic around the read does not change the returned field.
     */
    public final Entry getFirstAppId() {
        int i0 = 2 % 2;
        int i = flowToggle + 1;
        flowCounter = i % 128;
        int i2 = i % 2;
        Entry entry = this.firstAppId;
        int i3 = flowToggle + 115;
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
        return entry;
    }

    public final String getReferenceNumber() {
        int i0 = 2 % 2;
        int i = flowToggle + 31;
        flowCounter = i % 128;
        int i2 = i % 2;
        String str = this.referenceNumber;
        if (i2 != 0) {
            int i3 = 98 / 0;
        }
        return str;
    }

    // Decodes an obfuscated string and stores it in out[0].
    private static void getAccessToken(String key, char keyMask, int tableShift, String data, String table, Object[] out) {
        // The key and table are copied, and one char of each is altered by keyMask and tableShift.
        // Then one output char is produced per data char, and the result goes back through out[0].
        try {
            int i0 = 2 % 2;
            char[] tableChars;
            if (table != null) {
                int i = decodeToggle + 9;
                decodeCounter = i % 128;
                int i2 = i % 2;
                tableChars = table.toCharArray();
                int i3 = decodeToggle + 103;
                decodeCounter = i3 % 128;
                int i4 = i3 % 2;
            } else {
                tableChars = null;
            }
            char[] dataChars;
            if (data != null) {
                int i = decodeToggle + 91;
                decodeCounter = i % 128;
                int i2 = i % 2;
                dataChars = data.toCharArray();
                int i3 = decodeToggle + 27;
                decodeCounter = i3 % 128;
                int i4 = i3 % 2;
            } else {
                dataChars = null;
            }
            char[] keyChars = key != null ? key.toCharArray() : null;
            CipherState state = new CipherState();
            char[] keyCopy = new char[keyChars.length];
            char[] tableCopy = new char[tableChars.length];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.length);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableChars.length);
            // Only the first key char is masked. The table shift lands on index 2, so the table
            // needs at least three chars; the constructor passes four.
            keyCopy[0] ^= keyMask;
            tableCopy[2] += (char) tableShift;
            char[] result = new char[dataChars.length];
            // CipherState is shared with the reflected methods, and index is both the loop
            // position and an input to them.
            state.index = 0;
            while (state.index < dataChars.length) {
                try {
                    // Each step first asks MethodCache for a Method by its numeric id and falls
                    // back to MethodCache.resolve with descriptor arguments and the parameter
                    // types the step invokes with.
                    Object method = MethodCache.get(-2032591012);
                    if (method == null) {
                        method = MethodCache.resolve((char) (TextUtils.indexOf("", "", 0, 0) + 14253),
                                TextUtils.indexOf("", '0', 0) + 4711, 19 - Drawable.resolveOpacity(0, 0),
                                1790873760, false, "", new Class[]{Object.class});
                    }
                    // The returned int is used as an index into tableCopy, and the next step's
                    // result indexes keyCopy.
                    int first = (Integer) ((Method) method).invoke(null, new Object[]{state});

                    method = MethodCache.get(-1705618179);
                    if (method == null) {
                        char deadChar = (char) KeyEvent.getDeadChar(0, 0);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1021;
                        int length = 37 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        byte b = (byte) 0;
                        byte b2 = b;
                        method = MethodCache.resolve(deadChar, offset, length, 1982978817, false,
                                decodeSlice(b, b2, b2), new Class[]{Object.class});
                    }
                    int second = (Integer) ((Method) method).invoke(null, new Object[]{state});

                    // state.index % 4 cycles through the four key positions: index 5 reads
                    // keyCopy[1].
                    int mixed = keyCopy[state.index % 4] * 32718;
                    char tableChar = tableCopy[first];
                    method = MethodCache.get(1730843051);
                    if (method == null) {
                        char edgeSlop = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 2172);
                        int offset = 2827 - KeyEvent.getDeadChar(0, 0);
                        int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 18;
                        byte b = (byte) (sliceSeed & 3);
                        byte b2 = (byte) (b - 1);
                        method = MethodCache.resolve(edgeSlop, offset, length, -1957880233, false,
                                decodeSlice(b, b2, b2), new Class[]{Object.class, int.class, int.class});
                    }
                    ((Method) method).invoke(null, new Object[]{state, mixed, (int) tableChar});

                    int mixed2 = keyCopy[second] * 32718;
                    char tableChar2 = tableCopy[first];
                    method = MethodCache.get(-279291048);
                    if (method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        char sign = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        int offset = TextUtils.indexOf("", '0', 0) + 2579;
                        int length = 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        byte b = (byte) sliceTable.length;
                        byte b2 = (byte) (b - 4);
                        method = MethodCache.resolve(sign, offset, length, 54383780, false,
                                decodeSlice(b, b2, b2), new Class[]{int.class, int.class});
                    }
                    char charValue = (Character) ((Method) method).invoke(null, new Object[]{mixed2, (int) tableChar2});

                    // These write-backs change the table and key for later iterations.
                    // keyCopy[second] is updated before the XOR below reads it.
                    tableCopy[second] = charValue;
                    keyCopy[second] = state.value;
                    int position = state.index;
                    char dataChar = dataChars[state.index];
                    // The output char is the updated key char XOR the data char XOR the three mask
                    // terms. The cast to char keeps only the low 16 bits.
                    result[position] = (char) (int) (keyCopy[second] ^ dataChar
                            ^ (keyMaskLong ^ 0xeb47764ef70290cfL)
                            ^ (int) (keyMaskInt ^ 0xeb47764ef70290cfL)
                            ^ (char) (int) (keyMaskChar ^ 0xeb47764ef70290cfL));
                    // The index advances only after the char is written, so each data position is
                    // produced exactly once.
                    state.index++;
                } catch (Throwable e) {
                    // Method.invoke wraps errors thrown by the target in
                    // InvocationTargetException. Unwrapping the cause rethrows the target's own
                    // throwable.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            String decoded = new String(result);
            int i = decodeToggle + 49;
            decodeCounter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            // The decoded value is returned through the caller's one-slot array because the method
            // is void.
            out[0] = decoded;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Builds a short string from the slice table.
    private static String decodeSlice(byte seed, byte count, byte offset) {
        int value = seed + 106;
        int position = 3 - offset * 2;
        int doubled = count * 2;
        byte[] table = sliceTable;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        // With no table, the starting value is lowered by last, which is -2*count.
        if (table == null) {
            value += last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            int next = index + 1;
            position++;
            if (index == last) {
                // The deprecated String(byte[], int hibyte) constructor turns each byte into a
                // char whose high byte is 0.
                return new String(bytes, 0);
            }
            value += table[position];
            index = next;
        }
    }

    /**
     * This runs from the static block, so it has completed before any decoder call can read
     * sliceTable.
     */
    static void initEncodedStrings() {
        sliceTable = new byte[]{};
        sliceSeed = 197;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
