/*
 * Shows challenge HTML in a WebView with JavaScript turned off and watches every request the page
 * makes. showChallenge and refreshChallenge hand the HTML from ChallengeData to loadHtml, which
 * transforms it through HtmlTransformer and loads it with a MIME type that decodeInto builds at
 * runtime and the shared CHARSET. The nested ChallengeWebViewClient sends each intercepted request
 * to resolveUri, which compares the URI against strings that decryptInto rebuilds. Based on that
 * comparison, resolveUri lets the request load normally, reports a submission to the listener, or
 * replaces the request with a generated response. Both decoders call helper Methods fetched from
 * MethodCache, and each class keeps its own static counters, which are updated on the way into and
 * out of most methods.
 */
package atd.challenge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import atd.cipher.CipherState;
import atd.cipher.ShiftState;
import atd.html.HtmlTransformer;
import atd.listener.ChallengeListener;
import atd.model.ChallengeData;
import atd.runtime.Encodings;
import atd.runtime.MethodCache;

import com.adyen.threeds2.R;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Random;

/**
 * The webView field initializer runs only after the superclass constructor returns, so
 * findViewById can find the container only if the superclass has already inflated the layout named
 * by getLayoutId.
 */
public final class HtmlChallengeView extends ChallengeView<ChallengeData, ChallengeListener> {
    /**
     * Byte deltas that decodeMethodName adds one by one to build helper method names;
     * initNameTable assigns it when the class loads.
     */
    private static byte[] nameTable = null;
    private static int nameTableKey = 0;
    /**
     * keyLong, keyInt and keyChar are each XORed with one fixed long in decodeInto, and every
     * decoded character mixes in the results; initKeys assigns all three.
     */
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;
    /**
     * Each update adds a constant and keeps the sum modulo 128, so both counters stay in 0..127.
     */
    private static int decodeCounter;
    private static int decodeResult;
    private static int initResult;
    private static int initCounter;
    /**
     * Same scheme as the decode counters, but these are shared by the instance methods, so calls
     * on any view instance move them.
     */
    private static int opaqueCounter;
    private static int opaqueResult;
    /**
     * One charset serves both loadDataWithBaseURL and createResponse, so the encoding name that is
     * declared always matches how the bytes were produced.
     */
    static final Charset CHARSET;
    private final WebView webView = (WebView) findViewById(R.id.webView_htmlChallengeContainer);

    static {
        // initNameTable and initKeys run here before the class can be used, so the tables and keys
        // are set before any decode call reads them.
        initNameTable();
        decodeCounter = 0;
        decodeResult = 1;
        initResult = 0;
        initCounter = 1;
        opaqueCounter = 0;
        opaqueResult = 1;
        initKeys();
        TextUtils.indexOf("", '0');
        View.MeasureSpec.getSize(0);
        ViewConfiguration.getKeyRepeatTimeout();
        Color.argb(0, 0, 0, 0);
        View.combineMeasuredStates(0, 0);
        PointF.length(0.0F, 0.0F);
        Color.rgb(0, 0, 0);
        TextUtils.getCapsMode("", 0, 0);
        ViewConfiguration.getMaximumDrawingCacheSize();
        Color.blue(0);
        CHARSET = Encodings.DEFAULT_CHARSET;
        // initCounter was set to 1 just above, so entry is 14 and initResult becomes 14.
        int entry = initCounter + 13;
        initResult = entry % 128;
        int entryParity = entry % 2;
    }

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public HtmlChallengeView(Context context) {
        this(context, null);
    }

    public HtmlChallengeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HtmlChallengeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // With scripts off, the page cannot send requests from scripts, but its navigations and
        // resource loads still pass through the client installed next.
        this.webView.getSettings().setJavaScriptEnabled(false);
        // From here on, every request the page makes goes through resolveUri, including form
        // submissions.
        this.webView.setWebViewClient(new ChallengeWebViewClient());
    }

    @Override
    protected final int getLayoutId() {
        int i = 2 % 2;
        // Counter step: when opaqueCounter is 0, entry is 35, so opaqueResult becomes 35 and the
        // parity is 1.
        int entry = opaqueCounter + 35;
        opaqueResult = entry % 128;
        int entryParity = entry % 2;
        int layoutId = R.layout.a3ds2_view_challenge_html_container;
        if (entryParity == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return layoutId;
    }

    /**
     * Loads the first challenge page; the HTML is taken from ChallengeData.getHtml.
     */
    public final void showChallenge(ChallengeData challengeData) {
        int i = 2 % 2;
        int entry = opaqueResult + 67;
        opaqueCounter = entry % 128;
        int entryParity = entry % 2;
        // If the HTML is null or empty, loadHtml does nothing, so the WebView keeps whatever it
        // showed before.
        loadHtml(challengeData.getHtml());
        int exit = opaqueResult + 51;
        opaqueCounter = exit % 128;
        int exitParity = exit % 2;
    }

    /**
     * Uses the same path as showChallenge, but with the refresh HTML, so the new page replaces the
     * one shown before.
     */
    public final void refreshChallenge(ChallengeData challengeData) {
        int i = 2 % 2;
        int entry = opaqueCounter + 81;
        opaqueResult = entry % 128;
        int entryParity = entry % 2;
        loadHtml(challengeData.getRefreshHtml());
        int exit = opaqueCounter + 3;
        opaqueResult = exit % 128;
        if (exit % 2 == 0) {
            int fault = 46 / 0;
        }
    }

    /**
     * Transforms the markup, then loads it as inline data; TextUtils.isEmpty treats null and ""
     * alike, so both are skipped.
     */
    private void loadHtml(String str) {
        int i = 2 % 2;
        int entry = opaqueResult + 87;
        opaqueCounter = entry % 128;
        int entryParity = entry % 2;
        if (!TextUtils.isEmpty(str)) {
            // The transformer instance and the raw HTML travel in this array; the invoke call
            // returns the transformed markup as a String.
            Object[] transformArgs = {HtmlTransformer.getInstance(), str};
            int freeMemory = (int) Runtime.getRuntime().freeMemory();
            int nextInt = new Random().nextInt();
            int activeCount = Thread.activeCount();
            String content = (String) HtmlTransformer.invoke(freeMemory,
                    android.os.Process.myTid(), 1881025863, nextInt, transformArgs, -1881025863, activeCount);
            WebView webView = this.webView;
            int capsMode = TextUtils.getCapsMode("", 0, 0);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // Takes the signum of the elapsed-time reading and subtracts it from 1: a positive
            // reading gives mask 0 and a zero reading gives 1; decodeInto XORs the mask into its
            // first seed character.
            char seedMask = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            // decodeInto returns its result through this one-element array rather than as a return
            // value.
            Object[] mimeType = new Object[1];
            decodeInto("",
                    "",
                    "\0\0\0\0", capsMode, seedMask, mimeType);
            // Arguments in order: base URL, transformed content, decoded MIME type, charset name,
            // and no history URL.
            webView.loadDataWithBaseURL("", content, ((String) mimeType[0]).intern(), CHARSET.toString(),
                    null);
            int exit = opaqueResult + 121;
            opaqueCounter = exit % 128;
            int exitParity = exit % 2;
        }
    }

    /**
     * Decodes {@code encoded} with a rolling seed and table and stores the result in {@code out[0]}.
     */
    private static void decodeInto(String seed, String encoded, String table, int tableDelta, char seedMask,
            Object[] out) {
        // Each output character comes from the matching encoded character XORed with a rolling
        // seed value. Three helpers update seedCopy and tableCopy as they go, so the order of the
        // characters matters.
        try {
            int i = 2 % 2;
            int entry = decodeCounter + 125;
            decodeResult = entry % 128;
            int entryParity = entry % 2;
            // A null table or encoded string stays null here; the .length access below then
            // throws, and the outer catch rethrows that error.
            char[] tableChars = (char[]) (table != null ? table.toCharArray() : table);
            char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            Object seedSource;
            if (seed != null) {
                int branch = decodeCounter + 61;
                decodeResult = branch % 128;
                int branchParity = branch % 2;
                seedSource = seed.toCharArray();
            } else {
                seedSource = seed;
            }
            char[] seedChars = (char[]) seedSource;
            CipherState state = new CipherState();
            int seedLength = seedChars.length;
            // toCharArray already returns fresh arrays, and the loop below then rewrites these
            // copies in place.
            char[] seedCopy = new char[seedLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(seedChars, 0, seedCopy, 0, seedLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            // Preconditions: the seed needs at least one character for this XOR, and the table
            // needs at least three for the addition on the next line.
            seedCopy[0] ^= seedMask;
            tableCopy[2] += (char) tableDelta;
            int outLength = encodedChars.length;
            char[] decoded = new char[outLength];
            state.index = 0;
            // state.index counts through the encoded characters and is also handed to the helpers,
            // which read it.
            while (state.index < outLength) {
                int step = decodeResult + 15;
                decodeCounter = step % 128;
                int stepParity = step % 2;
                Throwable failure;
                decode: {
                    int tableIndex;
                    int slot;
                    try {
                        // Reflective helpers are cached and resolved on first use.
                        Object[] indexArgs = {state};
                        Object indexMethod = MethodCache.get(-2032591012);
                        if (indexMethod == null) {
                            indexMethod = MethodCache.load((char) (14253
                                    - KeyEvent.keyCodeFromString("")),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 4710,
                                    19 - KeyEvent.getDeadChar(0, 0), 1790873760, false, "", new Class[]{Object.class});
                        }
                        // The helper is a static Method, so the receiver is null; its result picks
                        // the entry of tableCopy used for this character.
                        tableIndex = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        Object[] slotArgs = {state};
                        Object slotMethod = MethodCache.get(-1705618179);
                        if (slotMethod == null) {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            char loadKey = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                            int loadOffset = 1022 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                            int loadLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 37;
                            byte tableSize = (byte) nameTable.length;
                            slotMethod = MethodCache.load(loadKey, loadOffset, loadLength, 1982978817, false,
                                    decodeMethodName((byte) -1, tableSize, (byte) (tableSize - 4)),
                                    new Class[]{Object.class});
                        }
                        // The second helper returns the slot that receives the feedback writes
                        // below.
                        slot = (Integer) ((Method) slotMethod).invoke(null, slotArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decode;
                    }
                    // Cycles through the first four seed characters; for example, index 5 uses
                    // seedCopy[1]. This requires the seed to have at least four characters once
                    // the output is longer than its length.
                    int seedValue = seedCopy[state.index % 4] * 32718;
                    char tableValue = tableCopy[tableIndex];
                    try {
                        Object[] advanceArgs = new Object[3];
                        advanceArgs[2] = (int) tableValue;
                        advanceArgs[1] = seedValue;
                        advanceArgs[0] = state;
                        Object advanceMethod = MethodCache.get(1730843051);
                        if (advanceMethod == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            char loadKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2172);
                            int loadOffset = Color.red(0) + 2827;
                            int loadLength = 18 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                            byte nameStart = (byte) -1;
                            byte nameBase = (byte) (nameStart + 4);
                            advanceMethod = MethodCache.load(loadKey, loadOffset, loadLength, -1957880233, false,
                                    decodeMethodName(nameStart, nameBase, (byte) (nameBase - 3)),
                                    new Class[]{Object.class, int.class, int.class});
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decode;
                    }
                    int mixedSeed = seedCopy[slot] * 32718;
                    char tableEntry = tableCopy[tableIndex];
                    char mixed;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) tableEntry;
                        mixArgs[0] = mixedSeed;
                        Object mixMethod = MethodCache.get(-279291048);
                        if (mixMethod == null) {
                            char loadKey = (char) Color.red(0);
                            int loadOffset = View.combineMeasuredStates(0, 0) + 2578;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int loadLength = 25 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                            byte nameStart = (byte) -1;
                            byte nameBase = (byte) (nameStart + 1);
                            mixMethod = MethodCache.load(loadKey, loadOffset, loadLength, 54383780, false,
                                    decodeMethodName(nameStart, nameBase, (byte) nameBase),
                                    new Class[]{int.class, int.class});
                        }
                        mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decode;
                    }
                    // Feedback: the mixed character goes back into the table and state.value into
                    // the seed at the same slot, so each character depends on all the ones before
                    // it.
                    tableCopy[slot] = mixed;
                    seedCopy[slot] = state.value;
                    int position = state.index;
                    char encodedChar = encodedChars[state.index];
                    // The XOR chain is narrowed to char, so only its low 16 bits become the output
                    // character.
                    decoded[position] = (char) (int) (seedCopy[slot] ^ encodedChar
                            ^ (keyLong ^ 0xeb47764ef70290cfL)
                            ^ (int) (keyInt ^ 0xeb47764ef70290cfL)
                            ^ (char) (int) (keyChar ^ 0xeb47764ef70290cfL));
                    state.index++;
                    continue;
                }
                // Method.invoke wraps exceptions thrown by the helper in
                // InvocationTargetException, so the cause is rethrown when there is one.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            String result = new String(decoded);
            int exit = decodeResult + 55;
            decodeCounter = exit % 128;
            if (exit % 2 != 0) {
                int fault = 87 / 0;
                out[0] = result;
                return;
            }
            out[0] = result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static void initKeys() {
        keyLong = -1493094669926362929L;
        keyInt = -976925076;
        keyChar = '\u90cf';
    }

    /**
     * Builds 3*count+1 bytes: the first is 110 - base, and each later byte adds the next nameTable
     * entry, starting at index start + 5. The String(byte[], int) constructor maps each byte to a
     * char with high byte 0.
     */
    private static String decodeMethodName(int start, int base, int count) {
        int value = 110 - base;
        int last = count * 3;
        byte[] table = nameTable;
        int position = start + 4;
        byte[] bytes = new byte[last + 1];
        int index;
        if (table == null) {
            index = 0;
            value = position + last;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            bytes[index] = (byte) value;
            if (index == last) {
                return new String(bytes, 0);
            }
            index++;
            value = table[position] + value;
        }
    }

    static void initNameTable() {
        nameTable = new byte[]{};
        nameTableKey = 170;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime; the RuntimeException return type lets callers
        // write throw rethrow(...), so the compiler sees that the branch ends there.
        throw (T) thrown;
    }

    /**
     * Has its own static counters and table, which hide the outer class's fields of the same
     * names; the outer copies are reached only through HtmlChallengeView.CHARSET.
     */
    final class ChallengeWebViewClient extends WebViewClient {
        private static byte[] nameTable = null;
        private static int nameTableKey = 0;
        private static int decodeCounter;
        private static int decodeResult;
        private static int opaqueResult;
        private static int opaqueCounter;
        private static int charKey;
        /**
         * The view that created this client; resolveUri uses it to reach the listener.
         */
        private HtmlChallengeView owner;

        static {
            initNameTable();
            decodeCounter = 0;
            decodeResult = 1;
            opaqueResult = 0;
            opaqueCounter = 1;
            // Passed as the second argument to the mix helper for every character that decryptInto
            // decodes.
            charKey = 1117686854;
        }

        /**
         * For each character: adds offset, runs it through the mix helper with charKey, then calls
         * the advance helper. When all length characters are done, the result is rotated left by
         * rotation and, if requested, reversed, and the final string is written to out[0].
         */
        private static void decryptInto(int offset, int length, int rotation, String encoded, boolean reverse,
                Object[] out) {
            int i = 2 % 2;
            char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            ShiftState state = new ShiftState();
            char[] decoded = new char[length];
            state.index = 0;
            Throwable failure;
            decode: while (true) {
                // Nothing in this method increments state.index, so the loop finishes only because
                // the advance helper moves it forward.
                if (state.index >= length) {
                    if (rotation > 0) {
                        state.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(decoded, 0, copy, 0, length);
                        // Left rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
                        // The rotation must not exceed length, or arraycopy throws.
                        System.arraycopy(copy, 0, decoded, length - state.shift, state.shift);
                        System.arraycopy(copy, state.shift, decoded, 0, length - state.shift);
                    }
                    if (reverse) {
                        int branch = decodeResult + 43;
                        decodeCounter = branch % 128;
                        int branchParity = branch % 2;
                        char[] reversed = new char[length];
                        state.index = 0;
                        // This loop also depends on the advance helper to move state.index,
                        // because nothing here increments it.
                        while (state.index < length) {
                            int step = decodeCounter + 117;
                            decodeResult = step % 128;
                            int stepParity = step % 2;
                            reversed[state.index] = decoded[length
                                    - state.index - 1];
                            try {
                                // Advances the shared state.
                                Object[] advanceArgs = new Object[2];
                                advanceArgs[1] = state;
                                advanceArgs[0] = state;
                                Object advanceMethod = MethodCache.get(-1226189099);
                                if (advanceMethod == null) {
                                    char loadKey = (char) (TextUtils.getOffsetBefore("", 0) + 14615);
                                    int loadOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1948;
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    int loadLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 23;
                                    byte nameStart = (byte) 1;
                                    byte nameBase = (byte) (nameStart - 1);
                                    advanceMethod = MethodCache.load(loadKey, loadOffset, loadLength, 1519278377, false,
                                            decodeMethodName(nameStart, nameBase, (byte) nameBase),
                                            new Class[]{Object.class, Object.class});
                                }
                                ((Method) advanceMethod).invoke(null, advanceArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        }
                        int done = decodeCounter + 119;
                        decodeResult = done % 128;
                        int doneParity = done % 2;
                        decoded = reversed;
                    }
                    String result = new String(decoded);
                    int exit = decodeResult + 123;
                    decodeCounter = exit % 128;
                    if (exit % 2 != 0) {
                        int fault = 22 / 0;
                        out[0] = result;
                        return;
                    }
                    out[0] = result;
                    return;
                }
                int step = decodeResult + 105;
                decodeCounter = step % 128;
                int stepParity = step % 2;
                state.current = encodedChars[state.index];
                // encoded must hold at least length characters; the read on the line above has no
                // guard.
                decoded[state.index] = (char) (offset + state.current);
                int position = state.index;
                char value = decoded[position];
                int key = charKey;
                char mixed;
                try {
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = key;
                    mixArgs[0] = (int) value;
                    Object mixMethod = MethodCache.get(2012118797);
                    if (mixMethod == null) {
                        char loadKey = (char) (KeyEvent.getDeadChar(0, 0) + 33033);
                        int loadOffset = 749 - TextUtils.getOffsetBefore("", 0);
                        int loadLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 31;
                        byte nameStart = (byte) 0;
                        byte nameBase = (byte) nameStart;
                        mixMethod = MethodCache.load(loadKey, loadOffset, loadLength, -1685458703, false,
                                decodeMethodName(nameStart, nameBase, (byte) nameBase),
                                new Class[]{int.class, int.class});
                    }
                    mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                decoded[position] = mixed;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = state;
                    advanceArgs[0] = state;
                    Object advanceMethod = MethodCache.get(-1226189099);
                    if (advanceMethod == null) {
                        char loadKey = (char) (AndroidCharacter.getMirror('0') + 14567);
                        int loadOffset = View.combineMeasuredStates(0, 0) + 1948;
                        int loadLength = -16777192 - Color.rgb(0, 0, 0);
                        byte nameStart = (byte) 1;
                        byte nameBase = (byte) (nameStart - 1);
                        advanceMethod = MethodCache.load(loadKey, loadOffset, loadLength, 1519278377, false,
                                decodeMethodName(nameStart, nameBase, (byte) nameBase),
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // The helper's exception is unwrapped from the reflection wrapper, as in decodeInto.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(failure);
        }

        ChallengeWebViewClient() {
            // Records the enclosing view so that later requests can reach its listener.
            owner = HtmlChallengeView.this;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
            int i = 2 % 2;
            int entry = opaqueCounter + 65;
            opaqueResult = entry % 128;
            int entryParity = entry % 2;
            WebResourceResponse resolveUri;
            try {
                resolveUri = resolveUri(Uri.parse(str));
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                int messageOffset = android.os.Process.getGidForName("") + 136;
                int messageLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 21;
                int messageRotation = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 19;
                Object[] message = new Object[1];
                decryptInto(messageOffset, messageLength, messageRotation,
                        "",
                        false, message);
                // The response body is the decoded message followed by the URL string that failed.
                return createResponse(builder.append(((String) message[0]).intern()).append(str).toString());
            }
            int exit = opaqueResult + 25;
            opaqueCounter = exit % 128;
            if (exit % 2 == 0) {
                throw null;
            }
            return resolveUri;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            int i = 2 % 2;
            int entry = opaqueCounter + 29;
            opaqueResult = entry % 128;
            int entryParity = entry % 2;
            WebResourceResponse resolveUri = resolveUri(webResourceRequest.getUrl());
            int exit = opaqueResult + 7;
            opaqueCounter = exit % 128;
            int exitParity = exit % 2;
            return resolveUri;
        }

        /**
         * Returns null to let the WebView load the request itself, otherwise a replacement response.
         */
        private WebResourceResponse resolveUri(Uri uri) {
            int i = 2 % 2;
            int allowedOffset = 148 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int allowedLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 5;
            int allowedRotation = -ExpandableListView.getPackedPositionChild(0L);
            Object[] allowedScheme = new Object[1];
            decryptInto(allowedOffset, allowedLength, allowedRotation, "", true, allowedScheme);
            // This comparison is case-sensitive, unlike the scheme, host and path checks that
            // follow.
            if (!((String) allowedScheme[0]).intern().equals(uri.getScheme())) {
                int schemeOffset = 158 - View.getDefaultSize(0, 0);
                int schemeLength = 4 - TextUtils.lastIndexOf("", '0');
                int schemeRotation = 5 - TextUtils.getOffsetBefore("", 0);
                Object[] handledScheme = new Object[1];
                decryptInto(schemeOffset, schemeLength, schemeRotation, "", false, handledScheme);
                if (((String) handledScheme[0]).intern().equalsIgnoreCase(uri.getScheme())) {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int hostOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 144;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int hostLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6;
                    int hostRotation = (ViewConfiguration.getPressedStateDuration() >> 16) + 1;
                    Object[] handledHost = new Object[1];
                    decryptInto(hostOffset, hostLength, hostRotation, "", false, handledHost);
                    // Uri.getHost may be null; equalsIgnoreCase then returns false and the request
                    // gets the generated response.
                    if (((String) handledHost[0]).intern().equalsIgnoreCase(uri.getHost())) {
                        int branch = opaqueCounter + 11;
                        opaqueResult = branch % 128;
                        int branchParity = branch % 2;
                        float pointLength = PointF.length(0.0F, 0.0F);
                        int pathOffset = 143 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                        int pathLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 10;
                        int pathRotation = 10 - ExpandableListView.getPackedPositionGroup(0L);
                        Object[] handledPath = new Object[1];
                        decryptInto(pathOffset, pathLength, pathRotation, "", true, handledPath);
                        if (((String) handledPath[0]).intern().equalsIgnoreCase(uri.getPath())) {
                            int submit = opaqueResult + 43;
                            opaqueCounter = submit % 128;
                            int submitParity = submit % 2;
                            // A missing listener skips the notification, but the request is still
                            // answered with the empty response below.
                            if (owner.getListener() != null) {
                                // The raw query string is the submitted data; Uri.getQuery returns
                                // null when the URI has none.
                                owner.getListener().onSubmit(uri.getQuery());
                            }
                            // An empty body keeps the WebView from fetching the submission URL
                            // itself.
                            return createResponse("");
                        }
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                int messageOffset = TextUtils.getTrimmedLength("") + 131;
                int messageLength = Color.green(0) + 44;
                int messageRotation = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 19;
                Object[] message = new Object[1];
                decryptInto(messageOffset, messageLength, messageRotation,
                        "",
                        false, message);
                // Fallback body: the decoded message followed by the full URI text.
                return createResponse(stringBuilder.append(((String) message[0]).intern()).append(uri.toString()).toString());
            }
            int passThrough = opaqueResult + 65;
            opaqueCounter = passThrough % 128;
            int passThroughParity = passThrough % 2;
            // Null tells the WebView to load the request itself.
            return null;
        }

        /**
         * Wraps a string in an in-memory response; the bytes are encoded with CHARSET, so they
         * match the encoding name given to WebResourceResponse.
         */
        private static WebResourceResponse createResponse(String str) {
            int i = 2 % 2;
            int mimeOffset = (ViewConfiguration.getTapTimeout() >> 16) + 140;
            int mimeLength = 24 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            int mimeRotation = 17 - TextUtils.indexOf("", "", 0, 0);
            Object[] mimeType = new Object[1];
            decryptInto(mimeOffset, mimeLength, mimeRotation,
                    "",
                    false, mimeType);
            String mime = ((String) mimeType[0]).intern();
            String encoding = HtmlChallengeView.CHARSET.toString();
            byte[] bytes = str.getBytes(HtmlChallengeView.CHARSET);
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            WebResourceResponse response = new WebResourceResponse(mime, encoding, stream);
            int exit = opaqueResult + 45;
            opaqueCounter = exit % 128;
            if (exit % 2 == 0) {
                int fault = 37 / 0;
            }
            return response;
        }

        /**
         * Builds 3*count+1 bytes: the first is 100 - base, each later byte subtracts the next
         * table entry, and reading starts at index start*3 + 4.
         */
        private static String decodeMethodName(byte base, short count, short start) {
            int position = start * 3 + 4;
            int last = count * 3;
            int value = 100 - base;
            byte[] table = nameTable;
            byte[] bytes = new byte[last + 1];
            int index = -1;
            if (table == null) {
                value = -value + position++;
                index = -1;
            }
            while (true) {
                index++;
                bytes[index] = (byte) value;
                if (index == last) {
                    return new String(bytes, 0);
                }
                byte next = table[position];
                position++;
                value = -next + value;
            }
        }

        /**
         * Runs from this class's static initializer and fills the nested class's own nameTable,
         * not the outer one.
         */
        static void initNameTable() {
            nameTable = new byte[]{};
            nameTableKey = 50;
        }
    }
}
