/*
 * Builds two insertion-ordered request header maps, one for the JSON media type and one for the
 * JOSE media type, and merges two JSONObject instances key by key. Header names are produced at
 * run time by decrypt. decrypt substitutes pairs of characters over a grid of characters, sized by
 * a width character, then applies an XOR mask. It fetches its helper methods by reflection through
 * MethodResolver, and those lookups use names that buildName assembles from keyBytes. The static
 * initializer fills keyBytes, charTable and fallbackChar on class load, so every public method
 * runs after they are set.
 */
package atd.http;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.DigraphState;
import atd.core.Encodings;
import atd.reflection.MethodResolver;
import atd.media.MediaTypes;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpHeaders {

    /**
     * Returns a new map with two entries built on the JSON media type: the first value carries the
     * default encoding and the second is the bare MIME type. The names come from decrypt and are
     * interned.
     */
    public static Map<String, List<String>> jsonHeaders() {
        // LinkedHashMap keeps entries in put order, so callers iterating the map see the first
        // header before the second.
        Map<String, List<String>> headers = new LinkedHashMap<>();
        List<String> firstValues = Arrays.asList(
                new String[]{
                        MediaTypes.ContentType.APPLICATION_JSON
                                .withEncoding(Encodings.DEFAULT)
                                .asHeaderValue()
                });
        // decrypt hands its result back through this one-element array instead of a return value,
        // and the cast below expects a String in slot 0.
        Object[] firstName = new Object[1];
        decrypt(
                (byte) (36 - (ViewConfiguration.getEdgeSlop() >> 16)),
                12 - KeyEvent.normalizeMetaState(0),
                "",
                firstName);
        // intern() yields the canonical String instance, so equal names share one object.
        headers.put(((String) firstName[0]).intern(), firstValues);

        List<String> secondValues = Arrays.asList(
                new String[]{
                        MediaTypes.ContentType.APPLICATION_JSON
                                .getMimeType()
                });
        Object[] secondName = new Object[1];
        decrypt(
                (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 88),
                Color.rgb(0, 0, 0) + 16777222,
                "",
                secondName);
        headers.put(((String) secondName[0]).intern(), secondValues);

        counterB = (sequenceB + 91) % 128;
        return headers;
    }

    /**
     * Same shape as jsonHeaders but for the JOSE media type, and with two values in the second
     * entry.
     */
    public static Map<String, List<String>> joseHeaders() {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        List<String> firstValues = Arrays.asList(
                new String[]{
                        MediaTypes.ContentType.APPLICATION_JOSE
                                .withEncoding(Encodings.DEFAULT)
                                .asHeaderValue()
                });
        Object[] firstName = new Object[1];
        decrypt(
                (byte) (Color.red(0) + 36),
                12 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                "",
                firstName);
        headers.put(((String) firstName[0]).intern(), firstValues);

        // Arrays.asList keeps the array order, so the JOSE MIME type is listed before the JSON
        // one.
        List<String> secondValues = Arrays.asList(
                new String[]{
                        MediaTypes.ContentType.APPLICATION_JOSE
                                .getMimeType(),
                        MediaTypes.ContentType.APPLICATION_JSON
                                .getMimeType()
                });
        Object[] secondName = new Object[1];
        decrypt(
                (byte) (Long.signum(SystemClock.uptimeMillis()) + 87),
                Long.signum(SystemClock.elapsedRealtimeNanos()) + 5,
                "",
                secondName);
        headers.put(((String) secondName[0]).intern(), secondValues);

        counterB = (sequenceB + 105) % 128;
        return headers;
    }

    /**
     * Returns a new object holding the entries of both objects; on equal keys the second one wins.
     */
    public static JSONObject merge(JSONObject from, JSONObject headers) throws JSONException {
        JSONObject newAttributes = new JSONObject();

        // from is copied first and headers second, so a key present in both ends with the value
        // from headers. Swapping the loops would reverse that precedence. A null argument fails at
        // keys().
        for (Iterator<String> iterator = from.keys(); iterator.hasNext(); ) {
            sequenceB = (counterB + 11) % 128;
            String key = iterator.next();
            newAttributes.put(key, from.get(key));
        }

        for (Iterator<String> iterator = headers.keys(); iterator.hasNext(); ) {
            counterB = (sequenceB + 7) % 128;
            String key = iterator.next();
            newAttributes.put(key, headers.get(key));
        }

        return newAttributes;
    }

    private static int keyLength;
    private static int sequenceA;
    private static int counterA;
    private static int sequenceB;
    private static int counterB;
    /**
     * Read by buildName: each entry is a step subtracted from a running byte value.
     */
    private static byte[] keyBytes;
    /**
     * Grid of characters that decrypt indexes as row * width + column. decrypt maps each entry
     * through a resolved helper into a new array, so this array itself is not modified.
     */
    private static char[] charTable;
    /**
     * Passed through the same helper as the table entries to obtain width, the row length of the
     * grid.
     */
    private static char fallbackChar;

    /**
     * Decodes a string of the given length with a digraph substitution over the character table,
     * then applies an XOR mask; the result is stored in out[0].
     */
    private static void decrypt(byte key, int offset, String input, Object[] out) {
        // Any throwable raised inside is passed to rethrow, so callers get the original exception
        // type without a throws clause.
        try {
            counterA = (sequenceA + 61) % 128;
            char[] buf = input != null ? input.toCharArray() : null;
            DigraphState holder = new DigraphState();
            // If charTable is null, map stays null and no table mapping is done.
            char[] map = charTable;
            if (map != null) {
                counterA = (sequenceA + 123) % 128;
                char[] arr = new char[map.length];
                for (int i = 0; i < map.length; i++) {
                    char c = map[i];
                    char decoded;
                    try {
                        // Resolved methods are cached by numeric id, so resolve runs only when
                        // cached returns null.
                        Object method = MethodResolver.cached(-975916682);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            char s = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                            float minVolume1 = AudioTrack.getMinVolume();
                            int l = (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 1059;
                            int j = (android.os.Process.myPid() >> 22) + 30;
                            byte b = 0;
                            method = MethodResolver.resolve(s, l, j, 699612810, false,
                                    buildName(b, b, (byte) (b + 1)), new Class[]{int.class});
                        }
                        // invoke is called with a null receiver, so the resolved method is static;
                        // its boxed result is cast to Character.
                        decoded = (Character) ((Method) method).invoke(null, (int) c);
                    } catch (Throwable t) {
                        // Method.invoke wraps a helper's own exception in
                        // InvocationTargetException. Throwing getCause() surfaces that inner
                        // exception, and any throwable without a cause is rethrown as is.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        } else {
                            throw t;
                        }
                    }
                    arr[i] = decoded;
                }
                map = arr;
            }
            char c = fallbackChar;
            char width;
            try {
                Object method = MethodResolver.cached(-975916682);
                if (method == null) {
                    char s = (char) TextUtils.indexOf("", "", 0, 0);
                    int l = View.MeasureSpec.makeMeasureSpec(0, 0) + 1059;
                    int j = 30 - (android.os.Process.myPid() >> 22);
                    byte b = 0;
                    method = MethodResolver.resolve(s, l, j, 699612810, false,
                            buildName(b, b, (byte) (b + 1)), new Class[]{int.class});
                }
                // width is the row length used in every row * width + column index below.
                width = (Character) ((Method) method).invoke(null, (int) c);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                } else {
                    throw t;
                }
            }
            int i;
            char[] out2 = new char[offset];
            // With an odd length the last character has no partner, so it is decoded alone by
            // subtracting key and the pair loop stops before it. For example, offset 5 decodes
            // index 4 alone and pairs 0-1 and 2-3.
            if (offset % 2 != 0) {
                i = offset - 1;
                out2[i] = (char) (buf[i] - key);
            } else {
                i = offset;
            }
            if (i > 1) {
                holder.position = 0;
                // holder.position marks the start of the current pair and advances by 2.
                while (holder.position < i) {
                    holder.first = buf[holder.position];
                    holder.second = buf[holder.position + 1];
                    // Two equal characters get no table lookup; each is just shifted down by key.
                    if (holder.first == holder.second) {
                        counterA = (sequenceA + 99) % 128;
                        out2[holder.position] = (char) (holder.first - key);
                        out2[holder.position + 1] = (char) (holder.second - key);
                    } else {
                        int column;
                        try {
                            // This method reads the row and column fields of holder in the
                            // branches below without setting them first, so their values depend on
                            // this helper call and on DigraphState.
                            Object[] args = new Object[]{holder, holder, (int) width, holder, holder, (int) width,
                                    holder, holder, (int) width, holder, holder, (int) width, holder};
                            Object method = MethodResolver.cached(1542667810);
                            if (method == null) {
                                char s = (char) ((android.os.Process.myTid() >> 22) + 41121);
                                int l = 2191 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout());
                                int j = Long.signum(SystemClock.elapsedRealtime()) + 14;
                                byte b = 0;
                                method = MethodResolver.resolve(s, l, j, -1214991906, false, buildName(b, b, b),
                                        new Class[]{Object.class, Object.class, int.class, Object.class, Object.class,
                                                int.class, Object.class, Object.class, int.class, Object.class,
                                                Object.class, int.class, Object.class});
                            }
                            column = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            } else {
                                throw t;
                            }
                        }
                        // When the helper's column matches holder.secondColumn, a second helper
                        // gives the table index for the first character. The second character
                        // takes the cell at its own row and column.
                        if (column == holder.secondColumn) {
                            int index;
                            try {
                                Object[] args = new Object[]{holder, holder, (int) width, (int) width, holder, holder,
                                        (int) width, (int) width, holder, (int) width, holder};
                                Object method = MethodResolver.cached(-708167063);
                                if (method == null) {
                                    char s = (char) (57610 - ExpandableListView.getPackedPositionChild(0L));
                                    int l = View.MeasureSpec.getSize(0) + 2383;
                                    int j = 24 - KeyEvent.keyCodeFromString("");
                                    byte b = 0;
                                    method = MethodResolver.resolve(s, l, j, 967685525, false,
                                            buildName(b, b, (byte) (b | 0x36)),
                                            new Class[]{Object.class, Object.class, int.class, int.class, Object.class,
                                                    Object.class, int.class, int.class, Object.class, int.class,
                                                    Object.class});
                                }
                                index = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                } else {
                                    throw t;
                                }
                            }
                            int nextRight = (holder.secondRow * width) + holder.secondColumn;
                            out2[holder.position] = map[index];
                            out2[holder.position + 1] = map[nextRight];
                        } else if (holder.firstRow == holder.secondRow) {
                            // Same row: each column moves one step left with wraparound. Adding
                            // width before subtracting 1 keeps the value non-negative, e.g. width
                            // 5 and column 0 give (0 + 5 - 1) % 5 = 4.
                            holder.firstColumn = ((holder.firstColumn + width) - 1) % width;
                            holder.secondColumn = ((holder.secondColumn + width) - 1) % width;
                            int nextLeft = (holder.firstRow * width) + holder.firstColumn;
                            int nextRight = (holder.secondRow * width) + holder.secondColumn;
                            out2[holder.position] = map[nextLeft];
                            out2[holder.position + 1] = map[nextRight];
                            counterA = (sequenceA + 83) % 128;
                        } else {
                            // Different row and column: each character keeps its own row and takes
                            // the other's column. For example, with width 5, first at row 1 column
                            // 3 and second at row 2 column 0 give indices 1*5+0 = 5 and 2*5+3 =
                            // 13.
                            int nextLeft = (holder.firstRow * width) + holder.secondColumn;
                            int nextRight = (holder.secondRow * width) + holder.firstColumn;
                            out2[holder.position] = map[nextLeft];
                            out2[holder.position + 1] = map[nextRight];
                        }
                    }
                    holder.position += 2;
                }
            }
            i = 0;
            int secretInt = 13722;
            // The mask runs only after all substitution, and it covers every output character,
            // including an odd trailing one.
            while (i < offset) {
                sequenceA = (counterA + 41) % 128;
                out2[i] ^= secretInt;
                i += 1;
            }
            out[0] = new String(out2);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds a reflective method name from keyBytes.
     */
    private static String buildName(int arrayStart, short validLength, byte pad) {
        // The output length is 1 - validLength * 3. So validLength 0 gives one byte, -1 gives
        // four, and any positive value makes the array size negative and throws
        // NegativeArraySizeException.
        int seed = 121 - pad;
        byte[] byteArray = keyBytes;
        int current = arrayStart * 2 + 4;
        int length = 1 - validLength * 3;
        byte[] tmpByteArray = new byte[length];
        int readCounter;
        int step;
        int writeCounter;
        if (byteArray == null) {
            readCounter = current;
            step = length;
            writeCounter = 0;
        } else {
            writeCounter = 0;
            // The first byte is seed itself. Each later byte subtracts the next keyBytes value,
            // read from index arrayStart * 2 + 4 onward, from the running value. For example, seed
            // 120 with steps 3 and 5 gives bytes 120, 117, 112.
            tmpByteArray[writeCounter++] = (byte) seed;
            if (writeCounter == length) {
                // new String(bytes, 0) uses 0 as the high byte of each char, so every byte becomes
                // a char from 0 to 255, read as unsigned.
                return new String(tmpByteArray, 0);
            }
            step = byteArray[current];
            readCounter = current;
            current = seed;
        }
        while (true) {
            readCounter++;
            current -= step;
            tmpByteArray[writeCounter++] = (byte) current;
            if (writeCounter == length) {
                break;
            }
            step = byteArray[readCounter];
        }
        return new String(tmpByteArray, 0);
    }

    static {
        // Static initializers run once, when the class is initialized and before any of its static
        // methods, so decrypt and buildName always see these values set.
        initKeyData();
        sequenceA = 0;
        counterA = 1;
        sequenceB = 0;
        counterB = 1;
        charTable = new char[]{};
        fallbackChar = '\ud394';
    }

    /**
     * Package-visible, so it can run again after class load; each call replaces keyBytes with a
     * new array.
     */
    static void initKeyData() {
        keyBytes = new byte[]{
        };
        keyLength = 44;
    }

    /**
     * Throws any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, so the throwable passes through unchanged.
        // The declared RuntimeException return lets callers write throw rethrow(t), so the
        // compiler treats that path as ending there.
        throw (T) thrown;
    }
}
