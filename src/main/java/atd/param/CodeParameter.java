/*
 * CodeParameter is a DeviceParameter whose name comes from decryptName and whose value is the name
 * of ParameterCode.Y. Its checkData accepts a value only when ParameterCode.forName finds a match
 * for it. decryptName hands a string and a key to decryptInto. decryptInto passes each char
 * through a method loaded by reflection and cached in MethodCache, XORs the result with a mask
 * built from cipherKey, and then assembles the masked values into chars. The static initializer
 * must run initTables first, because methodName reads nameTable whenever a cached method has to be
 * loaded.
 */
package atd.param;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import atd.cipher.CipherState;

import java.lang.reflect.Method;

// Device parameter whose value is the name of ParameterCode.Y.
public final class CodeParameter extends DeviceParameter {
    /**
     * Byte table read by methodName, and set by initTables to an empty array. With a lengthKey of
     * 0, methodName never indexes into it.
     */
    private static byte[] nameTable = null;
    private static int nameSeed = 0;
    /**
     * cipherRound and cipherParity are rewritten modulo 128 as decryptInto runs, and they do not
     * feed into the characters it produces.
     */
    private static int cipherRound;
    private static int cipherParity;
    /**
     * branchCounter and branchSeed are updated modulo 128 by checkData and isLookupPresent.
     */
    private static int branchCounter;
    private static int branchSeed;
    /**
     * Combined with a fixed constant by XOR in decryptInto to give the mask applied to every value
     * a reflected call returns.
     */
    private static long cipherKey;

    static {
        initTables();
        cipherRound = 0;
        cipherParity = 1;
        branchCounter = 0;
        branchSeed = 1;
        cipherKey = -6836983310340257423L;
    }

    @Override
    final boolean checkData(Object value) {
        int zero = 2 % 2;
        int next = branchSeed + 9;
        branchCounter = next % 128;
        int parity = next % 2;
        // The cast means a value that is not a String throws ClassCastException here, before any
        // lookup takes place.
        boolean found = isLookupPresent((String) value);
        if (parity != 0) {
            int crash = 49 / 0;
        }
        int nextAfter = branchSeed + 123;
        branchCounter = nextAfter % 128;
        if (nextAfter % 2 != 0) {
            throw null;
        }
        return found;
    }

    public CodeParameter() {
        // Both arguments are evaluated before the superclass constructor runs, so decryptName, and
        // with it the reflective loading, runs once for each instance.
        super(decryptName(), atd.codes.ParameterCode.Y.name());
    }

    private static String decryptName() {
        // The key is stored in the CipherState that every reflected step receives.
        int key = 27793 - TextUtils.indexOf("", "", 0, 0);
        Object[] out = new Object[1];
        decryptInto("", key, out);
        // intern returns the canonical pooled instance, so equal names share one String object.
        return ((String) out[0]).intern();
    }

    private static boolean isLookupPresent(String name) {
        int zero = 2 % 2;
        int next = branchSeed + 105;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            atd.codes.ParameterCode.forName(name);
            throw null;
        }
        // A non-null result from ParameterCode.forName means the name is a known code. Any other
        // result makes the lookup report false.
        if (atd.codes.ParameterCode.forName(name) != null) {
            return true;
        }
        int nextAfter = branchCounter + 119;
        branchSeed = nextAfter % 128;
        int parity = nextAfter % 2;
        return false;
    }

    // Decodes the string through reflectively loaded cipher steps and stores the result in out[0].
    private static void decryptInto(String s, int key, Object[] out) {
        try {
            int zero = 2 % 2;
            // A null s gives null chars, so chars.length throws NullPointerException. The outer
            // catch rethrows it unchanged through sneakyThrow.
            char[] chars = s != null ? s.toCharArray() : null;
            CipherState state = new CipherState();
            state.key = key;
            int length = chars.length;
            // Holds one masked long for each input char and is filled in index order by the first
            // loop.
            long[] decoded = new long[length];
            state.index = 0;
            Throwable error;
            // The loop never increments state.index itself. It ends only when the second reflected
            // call moves the index past the last char, or when a call throws and the loop breaks.
            while (true) {
                if (state.index < chars.length) {
                    // The index is captured before the calls, so the result lands in the slot of
                    // the char being processed whatever the calls do to state.index.
                    int position = state.index;
                    char current = chars[state.index];
                    long longValue;
                    try {
                        Object[] callArgs = new Object[3];
                        callArgs[2] = state;
                        callArgs[1] = state;
                        callArgs[0] = (int) current;
                        // MethodCache.get returns the Method cached under this id, or null. On
                        // null, the method is loaded with the seed values, a name from methodName
                        // and a signature of (int, Object, Object).
                        Object method = atd.reflect.MethodCache.get(1690588225);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // For a positive clock reading the sign term is 1, so seedChar is 0.
                            char seedChar = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                            int seedOffset = (ViewConfiguration.getTouchSlop() >> 8) + 1148;
                            int seedLength = 32 - TextUtils.getOffsetBefore("", 0);
                            byte nameOffset = (byte) 1;
                            byte nameLength = (byte) (nameOffset - 1);
                            method = atd.reflect.MethodCache.load(seedChar, seedOffset, seedLength, -2002527299, false,
                                    methodName(nameOffset, nameLength, (byte) nameLength),
                                    new Class[]{int.class, Object.class, Object.class});
                        }
                        // The receiver is null, so the method must be static. A result that is not
                        // a Long throws ClassCastException, which the catch below records.
                        longValue = (Long) ((Method) method).invoke(null, callArgs);
                    } catch (Throwable t) {
                        error = t;
                        break;
                    }
                    decoded[position] = longValue ^ (cipherKey ^ 0xeb004f72a5650b49L);
                    try {
                        Object[] callArgs = new Object[2];
                        callArgs[1] = state;
                        callArgs[0] = state;
                        // Takes the same cache-or-load path as above for a second method with
                        // signature (Object, Object), which receives the shared state twice.
                        Object method = atd.reflect.MethodCache.get(2109044837);
                        if (method == null) {
                            char seedChar = (char) TextUtils.getOffsetBefore("", 0);
                            int seedOffset = TextUtils.indexOf("", "", 0, 0) + 2359;
                            int seedLength = -16777192 - Color.rgb(0, 0, 0);
                            byte nameOffset = (byte) 0;
                            byte nameLength = (byte) nameOffset;
                            method = atd.reflect.MethodCache.load(seedChar, seedOffset, seedLength, -1848445031, false,
                                    methodName(nameOffset, nameLength, (byte) nameLength),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, callArgs);
                    } catch (Throwable t) {
                        error = t;
                        break;
                    }
                    int round = cipherRound + 105;
                    cipherParity = round % 128;
                    int parity = round % 2;
                    continue;
                }
                // Second pass: state.index is reset to 0 so the same reflected step walks decoded
                // again, from its first element.
                char[] result = new char[length];
                state.index = 0;
                int round = cipherParity + 21;
                cipherRound = round % 128;
                int parity = round % 2;
                while (true) {
                    // The string is built once the index passes the last char. The method reports
                    // its result only through out[0].
                    if (state.index >= chars.length) {
                        out[0] = new String(result);
                        return;
                    }
                    int step = cipherRound + 95;
                    cipherParity = step % 128;
                    if (step % 2 == 0) {
                        result[state.index] = (char) (int) decoded[state.index];
                        try {
                            Object[] callArgs = new Object[2];
                            callArgs[1] = state;
                            callArgs[0] = state;
                            Object method = atd.reflect.MethodCache.get(2109044837);
                            if (method == null) {
                                char seedChar = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                                int seedOffset = 2359 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                int seedLength = 25 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                byte nameOffset = (byte) 0;
                                byte nameLength = (byte) nameOffset;
                                method = atd.reflect.MethodCache.load(seedChar, seedOffset, seedLength, -1848445031,
                                        false, methodName(nameOffset, nameLength, (byte) nameLength),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        ((Object) null).hashCode();
                        throw null;
                    }
                    // The (int) then (char) narrowing keeps the low 16 bits. For example, 0x10041L
                    // becomes 0x0041.
                    result[state.index] = (char) (int) decoded[state.index];
                    try {
                        Object[] callArgs = new Object[2];
                        callArgs[1] = state;
                        callArgs[0] = state;
                        Object method = atd.reflect.MethodCache.get(2109044837);
                        if (method == null) {
                            char seedChar = (char) Color.green(0);
                            int seedOffset = Gravity.getAbsoluteGravity(0, 0) + 2359;
                            int seedLength = 24 - (ViewConfiguration.getPressedStateDuration() >> 16);
                            byte nameOffset = (byte) 0;
                            byte nameLength = (byte) nameOffset;
                            method = atd.reflect.MethodCache.load(seedChar, seedOffset, seedLength, -1848445031, false,
                                    methodName(nameOffset, nameLength, (byte) nameLength),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, callArgs);
                    } catch (Throwable t) {
                        error = t;
                        break;
                    }
                }
                break;
            }
            // Method.invoke wraps an exception thrown by the target in an
            // InvocationTargetException, so the cause is rethrown where one exists. Otherwise the
            // error itself is rethrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Lets checked Throwables leave this method, which declares no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Builds the name of a reflectively loaded method from the name table.
    private static String methodName(byte offset, byte lengthKey, int start) {
        // The running byte value starts at offset + 65, and the table is read from index start * 3
        // + 4.
        int current = offset + 65;
        int index = start * 3 + 4;
        byte[] table = nameTable;
        int scaled = lengthKey * 4;
        // The output has 1 - 4 * lengthKey bytes. A lengthKey of 0 gives one byte and an immediate
        // return, and -1 gives five bytes.
        byte[] bytes = new byte[1 - scaled];
        int last = 0 - scaled;
        int position;
        if (table == null) {
            current += index;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) current;
            if (position == last) {
                // The String(byte[], int hibyte) constructor turns each byte into a char whose
                // high byte is 0.
                return new String(bytes, 0);
            }
            position++;
            // Each further byte is the previous value plus the next table entry, truncated to a
            // byte when it is stored.
            current = table[index] + current;
            index++;
        }
    }

    static void initTables() {
        nameTable = new byte[]{};
        nameSeed = 62;
    }

    /**
     * Type erasure makes the cast unchecked, so the original Throwable is thrown as is. The
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
