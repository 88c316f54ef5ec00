package atd.ba;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import atd.cipher.CipherState;
import atd.reflection.ChallengeResult;

import com.adyen.threeds2.exception.InvalidInputException;

import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.UUID;

public final class BuildConfig {
    private static int keyVersion;
    private static int sequenceIndexA = 0;
    private static int sequenceIndexB = 1;
    private static int stateA = 0;
    private static int stateB = 1;
    private static int[] intKeys = new int[]{};
    private static byte[] keyTable = null;

    static {
        initKeys();
    }

    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static void requireNonNull(Object obj, atd.errors.InputErrors exceptioner) throws InvalidInputException {
        int zero = 2 % 2;
        int counter = stateA + 15;
        stateB = counter % 128;
        int parity = counter % 2;
        if (obj != null) {
            stateA = (counter + 47) % 128;
            return;
        }
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] message = new Object[1];
        decodeWithKey(new int[0], 14 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), message);
        // The decoded message only feeds an exception that is never thrown.
        new InvalidParameterException(((String) message[0]).intern());
        throw exceptioner.invalidValue();
    }

    public static void checkValue(int value, atd.errors.InputErrors e) throws InvalidInputException {
        int zero = 2 % 2;
        int counter = stateB + 99;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            if (value < 2) {
                throw e.valueTooSmall();
            }
        } else if (value < 5) {
            throw e.valueTooSmall();
        }
        int next = (counter + 85) % 128;
        stateB = next;
        if (next % 2 == 0) {
            int trap = 52 / 0;
        }
    }

    public static void checkUuid(String str, atd.errors.InputErrors e) throws InvalidInputException {
        int zero = 2 % 2;
        requireNonNull(str, e);
        UUID fromString;
        try {
            fromString = UUID.fromString(str);
        } catch (IllegalArgumentException ex) {
            Object[] message = new Object[1];
            decodeWithKey(new int[0], 16 - Drawable.resolveOpacity(0, 0), message);
            new InvalidParameterException(((String) message[0]).intern());
            throw e.invalidValue();
        }
        int counter = stateB + 65;
        int rounded = stateA = counter % 128;
        int parity = counter % 2;
        int next = rounded + 5;
        stateB = next % 128;
        if (next % 2 == 0) {
            fromString.toString().equalsIgnoreCase(str);
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        // Only the canonical textual form of the UUID is accepted.
        if (fromString.toString().equalsIgnoreCase(str)) {
            return;
        }
        Object[] message = new Object[1];
        decodeWithKey(new int[0], 27 - (ViewConfiguration.getTouchSlop() >> 8), message);
        new InvalidParameterException(((String) message[0]).intern());
        throw e.invalidValue();
    }

    /**
     * Decrypts the characters packed two per int in {@code data}, block by block with 16 rounds,
     * and stores the first {@code length} characters as a string in {@code result[0]}.
     */
    private static void decodeWithKey(int[] data, int length, Object[] result) {
        try {
            int ignored = 2 % 2;
            CipherState state = new CipherState();
            char[] block = new char[4];
            char[] output = new char[data.length * 2];
            int[] keys = intKeys;
            Throwable error;
            failure: {
                if (keys != null) {
                    int counter = sequenceIndexB + 111;
                    sequenceIndexA = counter % 128;
                    int keyCount;
                    int[] decodedKeys;
                    if (counter % 2 != 0) {
                        keyCount = keys.length;
                        decodedKeys = new int[keyCount];
                    } else {
                        keyCount = keys.length;
                        decodedKeys = new int[keyCount];
                    }
                    for (int k = 0; k < keyCount; k++) {
                        int key = keys[k];
                        int decoded;
                        try {
                            Object[] args = {key};
                            Object method = ChallengeResult.lookupMethod(209113659);
                            if (method == null) {
                                char c = (char) Color.red(0);
                                int offset = KeyEvent.normalizeMetaState(0) + 715;
                                int size = TextUtils.lastIndexOf("", '0', 0) + 35;
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                method = ChallengeResult.loadMethod(c, offset, size, -535732793, false,
                                        decodeName(first, second, (byte) second), new Class[]{int.class});
                            }
                            decoded = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable caught) {
                            error = caught;
                            break failure;
                        }
                        decodedKeys[k] = decoded;
                    }
                    keys = decodedKeys;
                }
                int roundKeyCount = keys.length;
                int[] roundKeys = new int[roundKeyCount];
                int[] sourceKeys = intKeys;
                if (sourceKeys != null) {
                    int sourceCount = sourceKeys.length;
                    int[] decodedSource = new int[sourceCount];
                    int k = 0;
                    while (k < sourceCount) {
                        int counter = sequenceIndexB + 29;
                        sequenceIndexA = counter % 128;
                        if (counter % 2 != 0) {
                            int key = sourceKeys[k];
                            int decoded;
                            try {
                                Object[] args = {key};
                                Object method = ChallengeResult.lookupMethod(209113659);
                                if (method == null) {
                                    float minVolume = AudioTrack.getMinVolume();
                                    char c = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                                    int offset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 715;
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    int size = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 33;
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    method = ChallengeResult.loadMethod(c, offset, size, -535732793, false,
                                            decodeName(first, second, (byte) second), new Class[]{int.class});
                                }
                                decoded = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable caught) {
                                error = caught;
                                break failure;
                            }
                            decodedSource[k] = decoded;
                        } else {
                            int key = sourceKeys[k];
                            int decoded;
                            try {
                                Object[] args = {key};
                                Object method = ChallengeResult.lookupMethod(209113659);
                                if (method == null) {
                                    char c = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                    float minVolume = AudioTrack.getMinVolume();
                                    int offset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 715;
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    int size = 34 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    method = ChallengeResult.loadMethod(c, offset, size, -535732793, false,
                                            decodeName(first, second, (byte) second), new Class[]{int.class});
                                }
                                decoded = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable caught) {
                                error = caught;
                                break failure;
                            }
                            decodedSource[k] = decoded;
                            k++;
                        }
                    }
                    sourceKeys = decodedSource;
                }
                System.arraycopy(sourceKeys, 0, roundKeys, 0, roundKeyCount);
                state.index = 0;
                blocks: while (true) {
                    if (state.index < data.length) {
                        int counter = sequenceIndexA + 65;
                        sequenceIndexB = counter % 128;
                        int parity = counter % 2;
                        block[0] = (char) (data[state.index] >> 16);
                        block[1] = (char) data[state.index];
                        block[2] = (char) (data[state.index + 1] >> 16);
                        block[3] = (char) data[state.index + 1];
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        CipherState.transformKeys(roundKeys);
                        int round = 0;
                        while (round < 16) {
                            int roundCounter = sequenceIndexB + 49;
                            sequenceIndexA = roundCounter % 128;
                            if (roundCounter % 2 != 0) {
                                state.left ^= roundKeys[round];
                                int mixed = CipherState.roundValue(state.left);
                                int next;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = state;
                                    args[2] = state;
                                    args[1] = mixed;
                                    args[0] = state;
                                    Object method = ChallengeResult.lookupMethod(135379975);
                                    if (method == null) {
                                        method = ChallengeResult.loadMethod((char) Color.red(0),
                                                309 - Color.alpha(0), 23 - MotionEvent.axisFromString(""), -462015493,
                                                false, "",
                                                new Class[]{Object.class, int.class, Object.class, Object.class});
                                    }
                                    next = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable caught) {
                                    error = caught;
                                    break blocks;
                                }
                                state.left = state.right;
                                state.right = next;
                                round += 48;
                                continue;
                            }
                            state.left ^= roundKeys[round];
                            int mixed = CipherState.roundValue(state.left);
                            int next;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Object method = ChallengeResult.lookupMethod(135379975);
                                if (method == null) {
                                    char c = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    method = ChallengeResult.loadMethod(c,
                                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 308,
                                            24 - (ViewConfiguration.getTouchSlop() >> 8), -462015493, false, "",
                                            new Class[]{Object.class, int.class, Object.class, Object.class});
                                }
                                next = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable caught) {
                                error = caught;
                                break blocks;
                            }
                            state.left = state.right;
                            state.right = next;
                            round++;
                        }
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                        state.right ^= roundKeys[16];
                        state.left ^= roundKeys[17];
                        int outLeft = state.left;
                        int outRight = state.right;
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        CipherState.transformKeys(roundKeys);
                        output[state.index * 2] = block[0];
                        output[state.index * 2 + 1] = block[1];
                        output[state.index * 2 + 2] = block[2];
                        output[state.index * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ChallengeResult.lookupMethod(278449499);
                            if (method == null) {
                                method = ChallengeResult.loadMethod((char) (15315
                                        - (android.os.Process.myPid() >> 22)), 240 - Color.blue(0),
                                        44 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), -50380121, false,
                                        "", new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable caught) {
                            error = caught;
                            break;
                        }
                    }
                    result[0] = new String(output, 0, length);
                    return;
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    /** Builds a string from running sums over the byte table, starting at the given offset. */
    private static String decodeName(short offset, byte count, byte seed) {
        int position = 4 - (offset * 4);
        byte[] table = keyTable;
        int value = seed * 4 + 122;
        int length = (count * 2) + 1;
        byte[] out = new byte[length];
        if (table == null) {
            value += position;
            position++;
        }
        int index = 0;
        while (true) {
            int next = index + 1;
            out[index] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }
            value += table[position];
            position++;
            index = next;
        }
    }

    static void initKeys() {
        keyTable = new byte[]{};
        keyVersion = 82;
    }
}
