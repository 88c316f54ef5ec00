/*
 * Checks an app's signing certificates, and a flag read from a system service, for the
 * IntegrityCheck interface. matchesSignature obtains the Signature array through
 * SignatureHelper.dispatch. anySignatureMatches then hashes each certificate with a MessageDigest
 * whose algorithm name is decoded at run time, renders the digest through formatBytes, and
 * compares it with the expected text after normalizeDigest. matchesAny merges the caller's entries
 * with DefaultEntries and passes the set to SignatureHelper.dispatch. Names for reflection and
 * lookup come from decodeShifted and decodeXor, which read the key fields the static initializer
 * sets. The static counters are rewritten modulo 128 by most methods and feed only parity
 * arithmetic.
 */
package atd.integrity;

import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.signing.SignatureHelper;
import atd.bridge.StringTable;
import atd.decode.ShiftState;
import atd.decode.XorState;
import atd.reflect.MethodCache;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

public final class AppIntegrityCheck implements IntegrityCheck {
    /**
     * Delta table read by decodeName: each byte after the first is the running value plus the next
     * table byte; initNameTable sets it.
     */
    private static byte[] nameTable;
    private static int nameTableSeed;
    /**
     * xorKeyInt, xorKeyChar and xorKeyLong are each XORed with the same long constant inside
     * decodeXor and folded into every output character.
     */
    private static int xorKeyInt;
    /**
     * Passed with every character to the reflective shift step in decodeShifted.
     */
    private static int shiftKey;
    private static char xorKeyChar;
    private static long xorKeyLong;
    // Control-flow counters; they only steer opaque branches.
    private static int decodeCounter;
    private static int decodeCounterNext;
    private static int initCounter;
    private static int initCounterNext;
    private static int flowCounter;
    private static int flowCounterNext;

    static {
        // Runs first so nameTable exists before decodeName can be reached by any decode call.
        initNameTable();
        decodeCounter = 0;
        decodeCounterNext = 1;
        initCounter = 0;
        initCounterNext = 1;
        flowCounter = 0;
        flowCounterNext = 1;
        // The keys are assigned inside the static initializer, so they are in place before any
        // instance method can call the decoders.
        initXorKeys();
        initShiftKey();
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Color.alpha(0);
        ViewConfiguration.getZoomControlsTimeout();
        AudioTrack.getMinVolume();
        ViewConfiguration.getWindowTouchSlop();
        ViewConfiguration.getTouchSlop();
        int step = initCounter + 95;
        initCounterNext = step % 128;
        int parity = step % 2;
    }

    /**
     * Returns false for a null expected digest without touching the context. Otherwise it fetches
     * the certificates and reports whether any one of them hashes to the expected value.
     */
    @Override
    public final boolean matchesSignature(Context context, String s) {
        int i = 2 % 2;
        if (s == null) {
            int counter = flowCounter;
            int step = counter + 125;
            flowCounterNext = step % 128;
            int parity = step % 2;
            int nextStep = counter + 69;
            flowCounterNext = nextStep % 128;
            int nextParity = nextStep % 2;
            return false;
        }
        // dispatch takes its payload as an Object array; the other integers passed with it come
        // from a fresh Random, process CPU time, the uid and runtime memory at call time.
        Object[] args = {context};
        int nextInt = new Random().nextInt();
        int cpuTime = (int) android.os.Process.getElapsedCpuTime();
        Signature[] signatures = (Signature[]) SignatureHelper.dispatch(1729025983,
                android.os.Process.myUid(), cpuTime, (int) Runtime.getRuntime().totalMemory(), args, -1729025983, nextInt);
        // A missing certificate array counts as no match rather than an error.
        if (signatures == null) {
            return false;
        }
        return anySignatureMatches(signatures, s);
    }

    /**
     * Returns the Boolean that dispatch computes over the merged entry set; a null result from
     * dispatch would throw NullPointerException on unboxing.
     */
    @Override
    public final boolean matchesAny(Context context, Collection<String> collection) {
        int i = 2 % 2;
        int step = flowCounterNext + 101;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // Copying into a new HashSet leaves the caller's collection untouched by addAll and
        // collapses duplicates. A null collection becomes an empty set, so the defaults are still
        // checked.
        Collection entries = collection != null ? new HashSet<>(collection) : new HashSet<>();
        entries.addAll(DefaultEntries.values());
        Object[] args = {context, entries};
        int totalMemory = (int) Runtime.getRuntime().totalMemory();
        int priority = Thread.currentThread().getPriority();
        boolean booleanValue = (Boolean) SignatureHelper.dispatch(2147376560,
                Thread.activeCount(), priority, (int) Runtime.getRuntime().freeMemory(), args, -2147376559, totalMemory);
        int nextStep = flowCounter + 123;
        flowCounterNext = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return booleanValue;
    }

    /**
     * Returns true on every call; the counter updates before the return do not affect the result.
     */
    @Override
    public final boolean isAvailable() {
        int i = 2 % 2;
        int step = flowCounter + 51;
        flowCounterNext = step % 128;
        int parity = step % 2;
        int counter = flowCounterNext;
        int nextStep = counter + 27;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        int lastStep = counter + 53;
        flowCounter = lastStep % 128;
        int lastParity = lastStep % 2;
        return true;
    }

    /**
     * Decodes a service name and asks the context for that service, returning false when it is
     * absent. Otherwise it decodes a class name and a method name, looks up that public
     * no-argument method, and invokes it on the service object. Its Boolean return value becomes
     * the result.
     */
    @Override
    public final boolean querySystemService(Context context) {
        try {
            int i = 2 % 2;
            // Each decode parameter is a constant adjusted by a platform value shifted right, so
            // the arguments are computed at run time rather than written literally.
            int offset = 268 - (ViewConfiguration.getScrollBarSize() >> 8);
            int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 8;
            int rotation = 5 - ExpandableListView.getPackedPositionType(0L);
            Object[] serviceName;
            Object[] serviceNameRef = serviceName = new Object[1];
            decodeShifted(offset, length, rotation, "", true, serviceName);
            // intern() returns the canonical String instance for the decoded name before the
            // lookup.
            Object systemService = context.getSystemService(((String) serviceNameRef[0]).intern());
            if (systemService == null) {
                return false;
            }
            int step = flowCounter + 65;
            flowCounterNext = step % 128;
            if (step % 2 == 0) {
                int quotient = 82 / 0;
            }
            boolean booleanValue;
            try {
                int classKey = -1284835800 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                char classMask = (char) (17806 - KeyEvent.normalizeMetaState(0));
                Object[] className;
                Object[] classNameRef = className = new Object[1];
                decodeXor("", classKey, classMask, "",
                        "",
                        className);
                // Class.forName throws ClassNotFoundException if the decoded name does not
                // resolve; that exception is rethrown below, not turned into false.
                Class<?> serviceClass = Class.forName((String) classNameRef[0]);
                int methodKey = View.MeasureSpec.makeMeasureSpec(0, 0);
                char methodMask = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 25293);
                Object[] methodName;
                Object[] methodNameRef = methodName = new Object[1];
                decodeXor("", methodKey, methodMask, "",
                        "", methodName);
                booleanValue = (Boolean) serviceClass.getMethod((String) methodNameRef[0], null).invoke(systemService, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int nextStep = flowCounter + 43;
            flowCounterNext = nextStep % 128;
            if (nextStep % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Scans the certificates in order and returns true at the first digest match; an empty array
     * yields false. Only one match is needed, so a single certificate among several suffices.
     */
    private boolean anySignatureMatches(Signature[] signatures, String s) {
        int i = 2 % 2;
        int step = flowCounterNext + 49;
        flowCounter = step % 128;
        int parity = step % 2;
        int length = signatures.length;
        for (int index = 0; index < length; index++) {
            int loopStep = flowCounterNext + 99;
            flowCounter = loopStep % 128;
            if (loopStep % 2 != 0) {
                signatureMatches(signatures[index], s);
                ((Object) null).hashCode();
                throw null;
            }
            if (signatureMatches(signatures[index], s)) {
                return true;
            }
        }
        return false;
    }

    // Decodes a string by offsetting its characters, rotating the result and optionally reversing it.
    private static void decodeShifted(int offset, int length, int rotation, String encoded, boolean reverse, Object[] out) {
        try {
            int i = 2 % 2;
            // A null encoded string leaves source null, so the first read of source throws
            // NullPointerException, which ends up in the outer rethrow.
            char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            ShiftState state = new ShiftState();
            // result is sized by the length argument, not by encoded; a length greater than
            // encoded's length fails at the source read with ArrayIndexOutOfBoundsException.
            char[] result = new char[length];
            state.index = 0;
            Throwable failure;
            decode: while (true) {
                // Once every character has been shifted, the optional rotation and reversal are
                // applied to the whole buffer.
                if (state.index >= length) {
                    // Left-rotates the buffer by rotation places. With length 6 and rotation 2,
                    // "abcdef" first moves "ab" to the end and then "cdef" to the front, giving
                    // "cdefab". rotation must not exceed length, or arraycopy throws.
                    if (rotation > 0) {
                        int step = decodeCounterNext + 119;
                        decodeCounter = step % 128;
                        int parity = step % 2;
                        state.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        System.arraycopy(copy, 0, result, length - state.shift, state.shift);
                        System.arraycopy(copy, state.shift, result, 0, length - state.shift);
                        int nextStep = decodeCounter + 87;
                        decodeCounterNext = nextStep % 128;
                        int nextParity = nextStep % 2;
                    }
                    // Fills reversed from the back of result. The loop has no increment of its
                    // own, so each reflective call on state is what moves state.index forward.
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (state.index < length) {
                            int step = decodeCounterNext + 87;
                            decodeCounter = step % 128;
                            int parity = step % 2;
                            reversed[state.index] = result[length
                                    - state.index - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                // MethodCache.lookup returns a cached reflective Method or null;
                                // on null, MethodCache.resolve produces it from the id, start and
                                // size values computed here together with a decoded name and
                                // parameter types.
                                Object method = MethodCache.lookup(-1226189099);
                                if (method == null) {
                                    char id = (char) (14615 - Color.blue(0));
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    int start = (threadTime < -1L ? -1
                                            : threadTime == -1L ? 0 : 1) + 1947;
                                    int size = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 24;
                                    byte zero = (byte) 0;
                                    method = MethodCache.resolve(id, start, size, 1519278377, false,
                                            decodeName(zero, (byte) (zero | 0xb), zero), new Class[]{Object.class, Object.class});
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                // A failure during reversal leaves the labelled outer loop and
                                // reaches the cause-unwrapping rethrow at the end.
                                failure = thrown;
                                break decode;
                            }
                        }
                        int step = decodeCounterNext + 11;
                        decodeCounter = step % 128;
                        int parity = step % 2;
                        result = reversed;
                    }
                    out[0] = new String(result);
                    return;
                }
                state.current = source[state.index];
                // Adds offset to the source character; the reflected (int, int) method then
                // combines that value with shiftKey and returns the final character for this
                // position.
                result[state.index] = (char) (offset + state.current);
                int position = state.index;
                char c = result[position];
                int key = shiftKey;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) c;
                    Object method = MethodCache.lookup(2012118797);
                    if (method == null) {
                        char id = (char) (-16744183 - Color.rgb(0, 0, 0));
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int start = 749 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                        int size = (byte) KeyEvent.getModifierMetaStateMask() + 32;
                        byte zero = (byte) 0;
                        method = MethodCache.resolve(id, start, size, -1685458703, false,
                                decodeName(zero, (byte) (zero | 0xa), zero), new Class[]{int.class, int.class});
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                result[position] = charValue;
                // This reflective call on state advances state.index; continue then processes the
                // next character. If the call throws, control falls to the break and the failure
                // is rethrown.
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = MethodCache.lookup(-1226189099);
                    if (method == null) {
                        char id = (char) (14615 - ExpandableListView.getPackedPositionType(0L));
                        int start = 1948 - (ViewConfiguration.getEdgeSlop() >> 16);
                        int size = TextUtils.getTrimmedLength("") + 24;
                        byte zero = (byte) 0;
                        method = MethodCache.resolve(id, start, size, 1519278377, false,
                                decodeName(zero, (byte) (zero | 0xb), zero), new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Unwraps an InvocationTargetException so the reflected method's own exception
            // propagates instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a string with a rolling XOR key derived from the key and table characters.
    private static void decodeXor(String table, int tableDelta, char keyMask, String key, String encoded, Object[] out) {
        try {
            // Any null argument leaves its array null, and the first .length read on it throws
            // NullPointerException.
            char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
            char[] tableChars = (char[]) (table != null ? table.toCharArray() : table);
            XorState state = new XorState();
            int keyLength = keyChars.length;
            char[] keyBuffer = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableBuffer = new char[tableLength];
            // Working copies are mutated per character below, so each call starts from the
            // unmodified key and table.
            System.arraycopy(keyChars, 0, keyBuffer, 0, keyLength);
            System.arraycopy(tableChars, 0, tableBuffer, 0, tableLength);
            // Requires key to have at least one character and table at least three; shorter inputs
            // throw ArrayIndexOutOfBoundsException here.
            keyBuffer[0] ^= keyMask;
            tableBuffer[2] += (char) tableDelta;
            int sourceLength = source.length;
            char[] decoded = new char[sourceLength];
            state.index = 0;
            // The loop has no increment in its header; state.index advances only at the end of a
            // fully successful iteration, so any failure stops decoding at that position.
            while (state.index < sourceLength) {
                Throwable failure;
                attempt: {
                    int tableIndex;
                    int keyIndex;
                    try {
                        Object[] args = {state};
                        Object method = MethodCache.lookup(-2032591012);
                        if (method == null) {
                            char id = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 14253);
                            int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4710;
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            method = MethodCache.resolve(id, start,
                                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 20,
                                    1790873760, false, "", new Class[]{Object.class});
                        }
                        // Two reflected calls on state give the table index and the key index for
                        // this step; both must stay within the buffer bounds.
                        tableIndex = (Integer) ((Method) method).invoke(null, args);
                        Object[] nextArgs = {state};
                        Object nextMethod = MethodCache.lookup(-1705618179);
                        if (nextMethod == null) {
                            char id = (char) TextUtils.getOffsetAfter("", 0);
                            int start = View.MeasureSpec.getSize(0) + 1022;
                            int size = (ViewConfiguration.getWindowTouchSlop() >> 8) + 37;
                            byte tableSize = (byte) nameTable.length;
                            nextMethod = MethodCache.resolve(id, start, size, 1982978817, false,
                                    decodeName((byte) 0, tableSize, (byte) (tableSize - 4)), new Class[]{Object.class});
                        }
                        keyIndex = (Integer) ((Method) nextMethod).invoke(null, nextArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break attempt;
                    }
                    // Uses key slot index modulo 4, so the key needs at least four characters once
                    // the source is long enough to reach those slots.
                    int mixed = keyBuffer[state.index % 4] * 32718;
                    char tableChar = tableBuffer[tableIndex];
                    // The three-argument reflected call receives state together with the mixed key
                    // value and the table character. Its result is not read, so any effect reaches
                    // this method only through state, whose value field is read below.
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        args[1] = mixed;
                        args[0] = state;
                        Object method = MethodCache.lookup(1730843051);
                        if (method == null) {
                            char id = (char) (View.MeasureSpec.getMode(0) + 2172);
                            int start = Color.green(0) + 2827;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int size = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 17;
                            byte zero = (byte) 0;
                            byte three = (byte) (zero + 3);
                            method = MethodCache.resolve(id, start, size, -1957880233, false,
                                    decodeName(zero, three, (byte) (three - 3)), new Class[]{Object.class, int.class, int.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break attempt;
                    }
                    // The two-argument reflected call combines the scaled key character with the
                    // table character and returns the replacement character for the table slot at
                    // keyIndex.
                    int keyMixed = keyBuffer[keyIndex] * 32718;
                    char tableValue = tableBuffer[tableIndex];
                    char charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) tableValue;
                        args[0] = keyMixed;
                        Object method = MethodCache.lookup(-279291048);
                        if (method == null) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            char id = (char) (1
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                            int start = 2578 - KeyEvent.normalizeMetaState(0);
                            int size = View.resolveSizeAndState(0, 0, 0) + 24;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            method = MethodCache.resolve(id, start, size, 54383780, false,
                                    decodeName(zero, zeroCopy, (byte) zeroCopy), new Class[]{int.class, int.class});
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break attempt;
                    }
                    // Both buffers change at each step, so the key material for a position depends
                    // on every earlier position, and characters cannot be decoded out of order.
                    tableBuffer[keyIndex] = charValue;
                    keyBuffer[keyIndex] = state.value;
                    int position = state.index;
                    char sourceChar = source[state.index];
                    // Each output character is the current key character XOR the source character
                    // XOR the three key fields, each unmasked with the same long constant; the
                    // cast keeps the low 16 bits.
                    decoded[position] = (char) (int) (keyBuffer[keyIndex] ^ sourceChar ^ (xorKeyLong ^ 0xeb47764ef70290cfL)
                            ^ (int) (xorKeyInt ^ 0xeb47764ef70290cfL)
                            ^ (char) (int) (xorKeyChar ^ 0xeb47764ef70290cfL));
                    state.index++;
                    continue;
                }
                // Unwraps the reflected method's exception before rethrowing, as in decodeShifted.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Written only after every character succeeded; on failure out[0] stays unset and the
            // exception propagates.
            out[0] = new String(decoded);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Normalizes the expected text, decodes the digest algorithm name, hashes the certificate's
     * encoded bytes, and compares the formatted digest with the normalized expectation using exact
     * string equality.
     */
    private boolean signatureMatches(Signature signature, String s) {
        int i = 2 % 2;
        int step = flowCounterNext + 9;
        flowCounter = step % 128;
        int parity = step % 2;
        // Normalizing first means letter case in the caller's value cannot cause a mismatch.
        String expected = normalizeDigest(s);
        boolean equals;
        try {
            int offset = TextUtils.indexOf("", '0', 0, 0) + 242;
            int length = 23 - (ViewConfiguration.getEdgeSlop() >> 16);
            int rotation = 11 - TextUtils.indexOf("", '0', 0, 0);
            Object[] algorithm;
            Object[] algorithmRef = algorithm = new Object[1];
            decodeShifted(offset, length, rotation,
                    "",
                    false, algorithm);
            // The name passes through decodeShifted and then decodeConstant; an unknown algorithm
            // makes getInstance throw NoSuchAlgorithmException, which yields false below.
            MessageDigest instance = MessageDigest.getInstance(decodeConstant(((String) algorithmRef[0]).intern()));
            instance.update(signature.toByteArray());
            equals = formatBytes(instance.digest()).equals(expected);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
        int nextStep = flowCounterNext + 67;
        flowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return equals;
    }

    /**
     * Removes every match of a decoded regular expression from s, then lowercases it. A null s
     * throws NullPointerException at replaceAll.
     */
    private static String normalizeDigest(String s) {
        int i = 2 % 2;
        int step = flowCounter + 123;
        flowCounterNext = step % 128;
        int parity = step % 2;
        int offset = View.combineMeasuredStates(0, 0) + 250;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 6;
        int rotation = 5 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] pattern;
        Object[] patternRef = pattern = new Object[1];
        decodeShifted(offset, length, rotation, "", false, pattern);
        // Locale.US keeps lowercasing independent of the device's default locale, so for example a
        // Turkish locale cannot alter how letters map.
        String normalized = s.replaceAll(decodeConstant(((String) patternRef[0]).intern()), "").toLowerCase(Locale.US);
        int nextStep = flowCounterNext + 3;
        flowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int quotient = 57 / 0;
        }
        return normalized;
    }

    /**
     * Appends String.format(pattern, b) for each byte in order, so an empty array gives an empty
     * string. The pattern is decoded again on every iteration, so its cost grows with the digest
     * length.
     */
    private static String formatBytes(byte[] bytes) {
        int i = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int length = bytes.length;
        int step = flowCounter + 59;
        flowCounterNext = step % 128;
        int parity = step % 2;
        for (int index = 0; index < length; index++) {
            int loopStep = flowCounter + 49;
            flowCounterNext = loopStep % 128;
            int loopParity = loopStep % 2;
            Object[] formatArgs = new Object[1];
            byte b = bytes[index];
            int offset = 224 - (KeyEvent.getMaxKeyCode() >> 16);
            int formatLength = Color.green(0) + 4;
            int rotation = View.MeasureSpec.getMode(0) + 4;
            Object[] format;
            Object[] formatRef = format = new Object[1];
            decodeShifted(offset, formatLength, rotation, "", false, format);
            String pattern = ((String) formatRef[0]).intern();
            formatArgs[0] = b;
            builder.append(String.format(pattern, formatArgs));
        }
        return builder.toString();
    }

    /**
     * Passes s through StringTable.decode, the second stage after decodeShifted for the algorithm
     * name and the normalizing pattern.
     */
    private static String decodeConstant(String s) {
        int i = 2 % 2;
        int step = flowCounterNext + 71;
        flowCounter = step % 128;
        int parity = step % 2;
        String decoded = StringTable.decode(s);
        int nextStep = flowCounter + 95;
        flowCounterNext = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return decoded;
    }

    /**
     * decodeXor never uses these raw values; it first XORs each with the same long constant.
     */
    static void initXorKeys() {
        xorKeyLong = -1493094669926362929L;
        xorKeyInt = -1064515361;
        xorKeyChar = '\u90cf';
    }

    static void initShiftKey() {
        shiftKey = 1117686985;
    }

    // Builds a reflective member name from the name table.
    private static String decodeName(int i, byte b, short s) {
        // Output length is 1 - 4s. For s = 0 one byte is produced and the loop returns before
        // reading the table; s = -k yields 1 + 4k bytes.
        int length = 1 - s * 4;
        byte[] table = nameTable;
        // The first byte is 110 - b, and each later byte is the previous value plus the table byte
        // at the current position, starting at index 4 - 2i.
        int value = 110 - b;
        int position = 4 - i * 2;
        byte[] bytes = new byte[length];
        int index;
        // With no table the start position is moved forward by one and the start value is offset
        // by the old position.
        if (table == null) {
            int next = position;
            next++;
            index = 0;
            value = position + value;
            position = next;
        } else {
            index = 0;
        }
        while (true) {
            int nextIndex = index + 1;
            bytes[index] = (byte) value;
            if (nextIndex == length) {
                // The String(byte[], int) constructor makes each char from the high byte 0 and the
                // byte's low eight bits, so bytes map to chars in the 0 to 255 range.
                return new String(bytes, 0);
            }
            byte delta = table[position];
            position++;
            index = nextIndex;
            value = delta + value;
        }
    }

    static void initNameTable() {
        // Resets the delta table; decodeName reads it for any output longer than one byte.
        nameTable = new byte[]{};
        nameTableSeed = 40;
    }

    /**
     * The unchecked cast to T lets a checked Throwable pass through without a throws clause.
     * Returning RuntimeException lets callers write "throw rethrow(...)", so the compiler treats
     * the catch block as ending there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
