package atd.validation;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.CipherState;
import atd.reflect.MethodCache;

import java.lang.reflect.Method;

public final class NotEmptyValidator extends Validator {
    private static byte[] encodedBytes = null;
    private static int magic;
    private static int cursorA;
    private static int cursorB;
    private static int tempA;
    private static int tempB;
    private static long xorKey;
    private static int xorKeyB;
    private static char xorKeyC;

    static {
        initStatics();
        cursorA = 0;
        cursorB = 1;
        tempA = 0;
        tempB = 1;
        xorKey = -1493094669926362929L;
        xorKeyB = -150826801;
        xorKeyC = '\u6172';
    }

    @Override
    final boolean isValid(Object str) {
        int i = 2 % 2;
        tempA = (tempB + 97) % 128;
        boolean notEmpty = isNotEmpty((String) str);
        tempB = (tempA + 59) % 128;
        return notEmpty;
    }

    public NotEmptyValidator(String str) {
        super(fieldName(), str);
    }

    private static String fieldName() {
        char b = (char) (android.os.Process.myPid() >> 22);
        int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay() >> 16;
        Object[] objArr = new Object[1];
        decode("", b, keyRepeatDelay, "", "\u0000\u0000\u0000\u0000", objArr);
        return ((String) objArr[0]).intern();
    }

    private static boolean isNotEmpty(String str) {
        int i = 2 % 2;
        int i1 = tempB + 71;
        tempA = i1 % 128;
        if (i1 % 2 != 0) {
            TextUtils.isEmpty(str);
            ((Object) null).hashCode();
            throw null;
        }
        if (!TextUtils.isEmpty(str)) {
            tempB = (tempA + 29) % 128;
            return true;
        }
        return false;
    }

    /** Decodes an obfuscated string and stores the result in {@code objArr[0]}. */
    private static void decode(String str, char c, int i, String str2, String str3, Object[] objArr) {
        try {
            int i1 = 2 % 2;
            Object obj;
            if (str3 != null) {
                cursorB = (cursorA + 7) % 128;
                obj = str3.toCharArray();
            } else {
                obj = str3;
            }
            char[] charArray = (char[]) obj;
            Object obj2;
            if (str2 != null) {
                int i2 = cursorA + 105;
                cursorB = i2 % 128;
                if (i2 % 2 == 0) {
                    str2.toCharArray();
                    throw null;
                }
                obj2 = str2.toCharArray();
            } else {
                obj2 = str2;
            }
            char[] charArray2 = (char[]) obj2;
            Object obj3;
            if (str != null) {
                int i2 = cursorA + 101;
                cursorB = i2 % 128;
                if (i2 % 2 == 0) {
                    obj3 = str.toCharArray();
                    int i4 = 25 / 0;
                } else {
                    obj3 = str.toCharArray();
                }
            } else {
                obj3 = str;
            }
            char[] cArr = (char[]) obj3;
            CipherState state = new CipherState();
            char[] cArr2 = new char[cArr.length];
            char[] cArr3 = new char[charArray.length];
            System.arraycopy(cArr, 0, cArr2, 0, cArr.length);
            System.arraycopy(charArray, 0, cArr3, 0, charArray.length);
            cArr2[0] = (char) (cArr2[0] ^ c);
            cArr3[2] = (char) (cArr3[2] + ((char) i));
            char[] cArr4 = new char[charArray2.length];
            state.index = 0;
            while (state.index < charArray2.length) {
                Throwable e;
                failed: {
                    int intValue;
                    int intValue1;
                    try {
                        Object method = MethodCache.find(-2032591012);
                        if (method == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            char c1 = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 14253);
                            int i2 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 4710;
                            float minVolume = AudioTrack.getMinVolume();
                            method = MethodCache.load(c1, i2,
                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 19, 1790873760, false, "",
                                    new Class[]{Object.class});
                        }
                        intValue = (Integer) ((Method) method).invoke(null, new Object[]{state});
                        Object method1 = MethodCache.find(-1705618179);
                        if (method1 == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            char c1 = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                            int i2 = android.os.Process.getGidForName("") + 1023;
                            int i3 = MotionEvent.axisFromString("") + 38;
                            byte b = (byte) encodedBytes.length;
                            byte b1 = (byte) (b - 4);
                            method1 = MethodCache.load(c1, i2, i3, 1982978817, false,
                                    decodeString(b, b1, (byte) b1), new Class[]{Object.class});
                        }
                        intValue1 = (Integer) ((Method) method1).invoke(null, new Object[]{state});
                    } catch (Throwable e1) {
                        e = e1;
                        break failed;
                    }
                    int i2 = cArr2[state.index % 4] * 32718;
                    char c1 = cArr3[intValue];
                    try {
                        Object method = MethodCache.find(1730843051);
                        if (method == null) {
                            char c2 = (char) (Color.red(0) + 2172);
                            int i3 = 2827 - Gravity.getAbsoluteGravity(0, 0);
                            int i4 = MotionEvent.axisFromString("") + 19;
                            byte b = (byte) 3;
                            byte b1 = (byte) (b - 3);
                            method = MethodCache.load(c2, i3, i4, -1957880233, false,
                                    decodeString(b, b1, (byte) b1), new Class[]{Object.class, int.class, int.class});
                        }
                        ((Method) method).invoke(null, new Object[]{state, i2, (int) c1});
                    } catch (Throwable e1) {
                        e = e1;
                        break failed;
                    }
                    int i3 = cArr2[intValue1] * 32718;
                    char c2 = cArr3[intValue];
                    char charValue;
                    try {
                        Object method = MethodCache.find(-279291048);
                        if (method == null) {
                            char c3 = (char) TextUtils.getOffsetAfter("", 0);
                            int i4 = 2578 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            int i5 = 23 - ExpandableListView.getPackedPositionChild(0L);
                            byte b = (byte) 0;
                            byte b1 = (byte) b;
                            method = MethodCache.load(c3, i4, i5, 54383780, false,
                                    decodeString(b, b1, (byte) b1), new Class[]{int.class, int.class});
                        }
                        charValue = (Character) ((Method) method).invoke(null, new Object[]{i3, (int) c2});
                    } catch (Throwable e1) {
                        e = e1;
                        break failed;
                    }
                    cArr3[intValue1] = charValue;
                    cArr2[intValue1] = state.value;
                    int i4 = state.index;
                    char c3 = charArray2[state.index];
                    cArr4[i4] = (char) (int) (cArr2[intValue1] ^ c3 ^ (xorKey ^ 0xeb47764ef70290cfL)
                            ^ (int) (xorKeyB ^ 0xeb47764ef70290cfL)
                            ^ (char) (int) (xorKeyC ^ 0xeb47764ef70290cfL));
                    state.index++;
                    continue;
                }
                // Unwrap reflection failures and rethrow the underlying error
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            objArr[0] = new String(cArr4);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Builds a string from running differences over {@code encodedBytes}. */
    private static String decodeString(int n, byte b, byte b2) {
        byte[] bytes = encodedBytes;
        int offset = b2 * 2 + 4;
        int n2 = b * 3;
        int value = 110 - n;
        byte[] array = new byte[1 - n2];
        int n3 = 0 - n2;
        done: {
            int step;
            int next;
            if (bytes == null) {
                step = offset;
                next = 0;
            } else {
                int pos = 0;
                array[pos] = (byte) value;
                next = pos + 1;
                if (pos == n3) {
                    break done;
                }
                step = bytes[offset];
            }
            while (true) {
                offset++;
                value += -step;
                int pos = next;
                array[pos] = (byte) value;
                next = pos + 1;
                if (pos == n3) {
                    break;
                }
                step = bytes[offset];
            }
        }
        return new String(array, 0);
    }

    static void initStatics() {
        encodedBytes = new byte[]{};
        magic = 54;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
