/*
 * Holds a choice string and an optional detail string, serializes them into a JSON object, and
 * tests whether the value equals one of two accepted strings. The JSON keys, the superclass key
 * and the accepted strings are all built at run time by decoded(), which creates each character
 * from an offset plus a reflectively resolved transform keyed by decodeKey, then rotates and
 * optionally reverses the result. The static initializer must set encodedBytes and decodeKey
 * before any decoding runs, and every public method updates the shared static counters as it goes.
 */
package atd.params;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.codec.DecodeState;
import atd.reflection.MethodCache;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request parameter whose superclass key comes from decoded() and whose value is also kept in
 * its own field, so getStringValue and getValue can differ after subclass-level changes.
 */
public final class ChoiceParameter extends RequestParameter {

    /**
     * Raw choice string returned by getStringValue; nulled together with detail by clear().
     */
    private String value;
    /**
     * Extra text written under a second decoded key; because toJson uses putOpt, a null detail
     * leaves that key out entirely.
     */
    private String detail;
    /**
     * Second argument passed to the per-character transform in decodeString; starts at 0 and is
     * replaced by initDecodeKey during class initialization.
     */
    private static int decodeKey = 0;
    /**
     * Set to TRUE as the last assignment of the static initializer.
     */
    public static final Boolean ENABLED;

    /**
     * Byte table read by decodeName; when it is null, decodeName seeds its first byte from the
     * position and length instead of from base.
     */
    private static byte[] encodedBytes = null;
    private static int encodedOffset;

    // Counters that are advanced on every call; their parity selects the branch taken.
    private static int decodeState;
    private static int decodeCounter;
    private static int initCounter;
    private static int initState;
    private static int callState;
    private static int callCounter;

    /**
     * Succeeds only for String input: the cast throws ClassCastException for any other type, and
     * the result is whatever isKnownValue returns.
     */
    @Override
    final boolean accepts(Object obj) {
        int zero = 2 % 2;
        // With callCounter seeded to 1, the first call computes 1 + 71 = 72, an even number, so it
        // reaches the returning path.
        int next = callCounter + 71;
        callState = next % 128;
        int parity = next % 2;
        String str = (String) obj;
        if (parity != 0) {
            isKnownValue(str);
            throw null;
        }
        return isKnownValue(str);
    }

    /**
     * The superclass receives the decoded key and the value, while both arguments are also stored
     * here for getStringValue and getDetail.
     */
    public ChoiceParameter(String value, String detail) {
        // Color.blue(0), KeyEvent.getDeadChar(0, 0) and MeasureSpec.getMode(0) each give 0, so the
        // key is decoded with base 186, length 11, shift 6 and reversal on.
        super(decoded(186 - Color.blue(0), KeyEvent.getDeadChar(0, 0) + 11, 6 - View.MeasureSpec.getMode(0), true), value);
        this.value = value;
        this.detail = detail;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        int zero = 2 % 2;
        JSONObject json = new JSONObject();
        // The main key/value pair is written only when the current value matches one of the two
        // accepted strings; otherwise the object may hold just the detail.
        if (isKnownValue((String) getValue())) {
            int next = callCounter + 33;
            callState = next % 128;
            if (next % 2 != 0) {
                json.put(getKey(), getValue());
                ((Object) null).hashCode();
                throw null;
            }
            json.put(getKey(), getValue());
        }
        // putOpt adds the entry only when both key and value are non-null, so a cleared or absent
        // detail produces no field.
        json.putOpt(decoded(185 - (ViewConfiguration.getPressedStateDuration() >> 16), View.resolveSizeAndState(0, 0, 0) + 12, 3 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), false), this.detail);
        int after = callCounter + 81;
        callState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return json;
    }

    /**
     * Resets the superclass state first, then drops both local strings so later getters return
     * null.
     */
    @Override
    public final void clear() {
        int zero = 2 % 2;
        int next = callCounter + 35;
        callState = next % 128;
        if (next % 2 != 0) {
            super.clear();
            this.value = null;
            this.detail = null;
            int fail = 9 / 0;
        } else {
            super.clear();
            this.value = null;
            this.detail = null;
        }
    }

    /**
     * Decodes both accepted strings on every call before comparing, and returns true if the
     * argument equals either one; a null argument matches neither, since String.equals(null) is
     * false.
     */
    private static boolean isKnownValue(String str) {
        int zero = 2 % 2;
        int next = callState + 73;
        callCounter = next % 128;
        int parity = next % 2;
        int firstBase = Color.blue(0) + 129;
        long threadTime = SystemClock.currentThreadTimeMillis();
        // currentThreadTimeMillis is never below -1, so this term is 1 for any positive thread
        // time, giving a length of 3 - 1 = 2.
        int firstLength = 3 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        int firstShift = TextUtils.indexOf("", "") + 2;
        // The first candidate is decoded without reversal and the second with reversal, so the two
        // strings differ even if their other inputs are close.
        boolean first = decoded(firstBase, firstLength, firstShift, false).equals(str);
        boolean second = decoded(130 - (ViewConfiguration.getPressedStateDuration() >> 16), (ViewConfiguration.getEdgeSlop() >> 16) + 2, 1 - TextUtils.getOffsetAfter("", 0), true).equals(str);
        if (!first) {
            int check = callState + 41;
            callCounter = check % 128;
            if (check % 2 == 0) {
                int fail = 70 / 0;
                if (second) {
                    return true;
                }
            } else if (second) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the field stored by the constructor, not the superclass value.
     */
    public final String getStringValue() {
        int zero = 2 % 2;
        int next = callCounter + 123;
        callState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.value;
    }

    public final String getDetail() {
        int zero = 2 % 2;
        int counter = callState;
        int next = counter + 105;
        callCounter = next % 128;
        int parity = next % 2;
        String detail = this.detail;
        int after = counter + 79;
        callCounter = after % 128;
        if (after % 2 == 0) {
            int fail = 7 / 0;
        }
        return detail;
    }

    /**
     * Adapts the out-parameter of decodeString to a return value and interns it, so repeated
     * decodes of the same key share one String instance.
     */
    private static String decoded(int base, int length, int shift, boolean reverse) {
        Object[] result = new Object[1];
        decodeString(base, length, shift, "", reverse, result);
        return ((String) result[0]).intern();
    }

    // Offsets each encoded character by base, passes it through a reflectively resolved
    // transform, then rotates the result by shift and optionally reverses it.
    private static void decodeString(int base, int length, int shift, String encoded, boolean reverse, Object[] out) {
        try {
            int zero = 2 % 2;
            // A null input gives a null source array, which is dereferenced as soon as length is
            // above zero.
            char[] source = encoded != null ? encoded.toCharArray() : null;
            DecodeState state = new DecodeState();
            // Output buffer sized by the requested length, not by the encoded input; each pass of
            // the outer loop fills the slot at state.index.
            char[] chars = new char[length];
            state.index = 0;
            Throwable error;
            decoding: while (true) {
                // Once every character is built, the buffer is rotated and reversed before it is
                // published.
                if (state.index >= length) {
                    if (shift > 0) {
                        int next = decodeCounter + 111;
                        decodeState = next % 128;
                        int parity = next % 2;
                        state.shift = shift;
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        // Rotates left by shift: with length 5 and shift 2, "abcde" becomes
                        // "cdeab". A shift larger than length makes arraycopy throw
                        // IndexOutOfBoundsException.
                        System.arraycopy(copy, 0, chars, length - state.shift, state.shift);
                        System.arraycopy(copy, state.shift, chars, 0, length - state.shift);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        // This loop never advances state.index itself; it ends only when the
                        // reflectively invoked method changes the index or throws.
                        while (state.index < length) {
                            int next = decodeCounter + 113;
                            decodeState = next % 128;
                            if (next % 2 != 0) {
                                reversed[state.index] = chars[(length >>> state.index) + 1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    // The method object is looked up by id in MethodCache and
                                    // resolved only on a miss, so later calls skip resolution.
                                    Object method = MethodCache.getCached(-1226189099);
                                    if (method == null) {
                                        char seed = (char) (KeyEvent.normalizeMetaState(0) + 14615);
                                        int offset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1948;
                                        int size = 24 - ExpandableListView.getPackedPositionGroup(0L);
                                        byte nameCount = (byte) 0;
                                        byte nameBase = (byte) nameCount;
                                        method = MethodCache.resolve(seed, offset, size, 1519278377,
                                                false, decodeName(nameCount, nameBase, (byte) nameBase), new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    // Any failure while resolving or invoking leaves the labelled
                                    // loop and reaches the unwrapping code after it.
                                    error = thrown;
                                    break decoding;
                                }
                            } else {
                                // Mirrors the buffer: with length 4, slot 0 takes chars[3] and
                                // slot 3 takes chars[0].
                                reversed[state.index] = chars[length - state.index - 1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = MethodCache.getCached(-1226189099);
                                    if (method == null) {
                                        char seed = (char) (14615 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                        int offset = 1948 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                        int size = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 24;
                                        byte nameCount = (byte) 0;
                                        byte nameBase = (byte) nameCount;
                                        method = MethodCache.resolve(seed, offset, size, 1519278377,
                                                false, decodeName(nameCount, nameBase, (byte) nameBase), new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decoding;
                                }
                            }
                        }
                        chars = reversed;
                    }
                    String result = new String(chars);
                    int next = decodeState + 117;
                    decodeCounter = next % 128;
                    if (next % 2 == 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    out[0] = result;
                    return;
                }
                state.current = source[state.index];
                // Each output character starts as the source character plus base, with the sum
                // truncated to a char.
                chars[state.index] = (char) (base + state.current);
                int position = state.index;
                char shifted = chars[position];
                int key = decodeKey;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) shifted;
                    // This transform takes the shifted character and decodeKey as two ints and
                    // returns a Character that replaces the slot.
                    Object method = MethodCache.getCached(2012118797);
                    if (method == null) {
                        char seed = (char) (33033 - ExpandableListView.getPackedPositionGroup(0L));
                        int offset = ExpandableListView.getPackedPositionChild(0L) + 750;
                        int size = (ViewConfiguration.getFadingEdgeLength() >> 16) + 31;
                        byte nameCount = (byte) 0;
                        byte nameBase = (byte) (nameCount + 1);
                        method = MethodCache.resolve(seed, offset, size, -1685458703, false,
                                decodeName(nameCount, nameBase, (byte) (nameBase - 1)), new Class[]{int.class, int.class});
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break;
                }
                chars[position] = charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    // Called after every character with the shared state as both arguments; the
                    // outer loop also relies on this call to move state.index forward.
                    Object method = MethodCache.getCached(-1226189099);
                    if (method == null) {
                        char seed = (char) (14615 - View.resolveSizeAndState(0, 0, 0));
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int offset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1948;
                        int size = (ViewConfiguration.getPressedStateDuration() >> 16) + 24;
                        byte nameCount = (byte) 0;
                        byte nameBase = (byte) nameCount;
                        method = MethodCache.resolve(seed, offset, size, 1519278377, false,
                                decodeName(nameCount, nameBase, (byte) nameBase), new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    // Moves on to the next character; the break below runs only when this call
                    // failed.
                    continue;
                } catch (Throwable thrown) {
                    error = thrown;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is thrown when present so callers see the original error.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Sends any throwable, checked ones included, through rethrow so the method needs no
            // throws clause.
            throw rethrow(undeclared);
        }
    }

    static void initDecodeKey() {
        // Must run before the first decode, because every character transform reads this key.
        decodeKey = 1117686841;
    }

    /**
     * Builds count * 2 + 1 bytes: the first comes from base + 99, or from position + last when
     * there is no table, and each later one adds the next table byte. With count 0, which every
     * caller passes, one byte is written and the method returns without reading the table.
     */
    private static String decodeName(short count, int base, short start) {
        int position = 4 - start * 3;
        int value = base + 99;
        byte[] table = encodedBytes;
        int last = count * 2;
        byte[] out = new byte[last + 1];
        int index;
        if (table == null) {
            index = 0;
            value = position + last;
            position++;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                // The hibyte constructor makes each char (0 << 8) | (b & 0xff), so each byte maps
                // to a char from 0 to 255.
                return new String(out, 0);
            }
            byte step = table[position];
            index++;
            value += step;
            position++;
        }
    }

    static void initEncodedBytes() {
        // An empty but non-null array sends decodeName down its table-present branch.
        encodedBytes = new byte[]{};
        encodedOffset = 12;
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method that declares none; the
     * RuntimeException return type only lets callers write throw rethrow(...), since the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs before the constructor or any static method can decode, so decodeName sees a
        // non-null table.
        initEncodedBytes();
        decodeState = 0;
        decodeCounter = 1;
        initCounter = 0;
        initState = 1;
        callState = 0;
        callCounter = 1;
        // Sets the transform key after the counters are seeded and before ENABLED is published.
        initDecodeKey();
        ViewConfiguration.getScrollBarSize();
        TypedValue.complexToFloat(0);
        Color.argb(0, 0, 0, 0);
        ViewConfiguration.getZoomControlsTimeout();
        android.os.Process.getElapsedCpuTime();
        TextUtils.getOffsetBefore("", 0);
        ViewConfiguration.getJumpTapTimeout();
        View.MeasureSpec.getSize(0);
        ViewConfiguration.getScrollDefaultDelay();
        ViewConfiguration.getMinimumFlingVelocity();
        AudioTrack.getMaxVolume();
        TextUtils.getTrimmedLength("");
        ViewConfiguration.getKeyRepeatTimeout();
        TextUtils.getCapsMode("", 0, 0);
        View.combineMeasuredStates(0, 0);
        Color.alpha(0);
        View.resolveSize(0, 0);
        android.os.Process.getThreadPriority(0);
        ExpandableListView.getPackedPositionGroup(0L);
        android.os.Process.myTid();
        TextUtils.lastIndexOf("", '0');
        ENABLED = Boolean.TRUE;
        int next = initCounter + 99;
        initState = next % 128;
        int parity = next % 2;
    }
}
