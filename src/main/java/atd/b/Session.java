/*
 * Holds an immutable snapshot of an int, a string, a map of string lists and a byte array,
 * assembled with the nested Builder and read back through two getters. Each public method packs
 * its receiver and argument into an Object array and calls a static dispatch routine. Dispatch
 * computes an int from its numeric arguments and uses it to choose the private handler that does
 * the real field read or write. Handlers update static counters shared by all instances, each new
 * value being reduced modulo 128.
 */
package atd.b;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Session {
    /**
     * Shared by every session and rewritten by both read handlers; each handler sets one of these
     * from the other plus a constant.
     */
    private static int opCounter = 1;
    private static int opIndex;
    private final int transactionId;
    private final String parameters;
    private final Map<String, List<String>> deviceData;
    /**
     * Only ever handed out as a copy by readAppId, so callers cannot alter the stored bytes.
     */
    private final byte[] appId;

    // Selects the handler from an arithmetic expression over the arguments.
    public static Object dispatch(Object[] args, int i, int i1, int i2, int i3, int i4, int i5) {
        // The complements and ORs feed a mixed bitwise and arithmetic sum; only whether the final
        // value equals 1 matters: 1 routes to readAppId, anything else to readDeviceData. args
        // passes through untouched, so its first element must be a Session.
        int i6 = ~i1;
        int i7 = ~i;
        int i8 = ~i4;
        int i9 = ~(i7 | i8);
        int i10 = ~(i6 | i7) | i9;
        int i11 = ~(i4 | (i7 | i1)) | (~(i6 | i) | ~(i8 | i6));
        // All products here wrap modulo 2^32, so the outcome depends on exact 32-bit int overflow
        // and would change if any term were widened to long.
        int i12 = i1 + i + i2 + -1336646162 * i5 + 1706069763 * i3;
        int i13 = i12 * i12;
        int i14 = i1 * 112646815 - 831444653 + i * 112646815 + i10 * 520 + i9 * -260 + i11 * 260 + i2 * 112647075
                + i5 * -2078048118 + i3 * -2015059991 + i13 * -829161472;
        return i1 * -1709230891 - 203685888 + -1709230891 * i + -1137600936 * i10 + 568800468 * i9 + -568800468 * i11
                + 2016935936 * i2 + -602931200 * i5 + -1331167232 * i3 + -1604583424 * i13 + i14 * i14 * -1266417664
                != 1 ? readDeviceData(args) : readAppId(args);
    }

    /**
     * Takes the builder's references as they are: the map is shared with the builder, and the byte
     * array is the copy the builder already made.
     */
    Session(Builder builder) {
        transactionId = builder.value;
        parameters = builder.label;
        deviceData = builder.deviceData;
        appId = builder.bytes;
    }

    /**
     * Returns the stored map itself, not a copy, so changes a caller makes to it are visible in
     * this session.
     */
    private static Object readDeviceData(Object[] args) {
        Session session = (Session) args[0];
        int i = 2 % 2;
        int counter = opCounter;
        int i1 = counter & 0x73;
        // This is counter + 0x73, written as (a xor b) + 2(a and b); with counter 1 it gives 116,
        // so opIndex becomes 116.
        int i2 = (~i1 & (counter | 0x73)) + (i1 << 1);
        opIndex = i2 % 128;
        int i3 = i2 % 2;
        Map<String, List<String>> data = session.deviceData;
        // Again counter + 0x77; from counter 1 this is 120.
        int i4 = (counter ^ 0x77) + ((counter & 0x77) << 1);
        opIndex = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return data;
    }

    /**
     * Yields a fresh copy of the stored array, or null when the session holds none.
     */
    private static Object readAppId(Object[] args) {
        Session session = (Session) args[0];
        int i = 2 % 2;
        int index = opIndex;
        int i1 = index ^ 0x57;
        // Equals index + 0x57, because 2(a or b) minus (a xor b) is a + b; from index 0 it gives
        // 87, which opCounter stores modulo 128.
        int i2 = ((index & 0x57 | i1) << 1) - ~-i1 - 1;
        int i3 = i2 % 128;
        opCounter = i3;
        int i4 = i2 % 2;
        byte[] bytes = session.appId;
        if (i4 == 0) {
            throw null;
        }
        if (bytes != null) {
            // A full-length copyOf yields an independent array with the same contents.
            byte[] copy = Arrays.copyOf(bytes, bytes.length);
            int counter = opCounter;
            int i5 = counter & 0x17;
            int i6 = counter ^ 0x17 | i5;
            // Since i5 is a subset of i6's bits, this sum reduces to counter + 0x17.
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            opIndex = i7 % 128;
            int i8 = i7 % 2;
            return copy;
        }
        int i5 = i3 & 0x49;
        // Same addition identity: opIndex becomes opCounter + 0x49 modulo 128.
        int i6 = (~i5 & (i3 | 0x49)) + (i5 << 1);
        opIndex = i6 % 128;
        int i7 = i6 % 2;
        return null;
    }

    public final byte[] getAppId() {
        Object[] args = {this};
        // The first two dispatch arguments are fixed for this getter; the rest come from process
        // id, free memory, CPU time and elapsed realtime, and the result must be a byte array or
        // null for the cast to succeed.
        int myPid = android.os.Process.myPid();
        int i = (int) Runtime.getRuntime().freeMemory();
        int i1 = (int) android.os.Process.getElapsedCpuTime();
        return (byte[]) dispatch(args, 1692454067, -1692454066, i, (int) SystemClock.elapsedRealtime(), myPid, i1);
    }

    public final Map<String, List<String>> getDeviceData() {
        Object[] args = {this};
        // Same scheme as getAppId with different constants and sources; the result is cast to the
        // map type.
        int i = (int) SystemClock.uptimeMillis();
        int nextInt = new Random().nextInt();
        int i1 = (int) SystemClock.uptimeMillis();
        return (Map) dispatch(args, 316196800, -316196800, nextInt, (int) Runtime.getRuntime().maxMemory(), i, i1);
    }

    /**
     * Mutable holder whose package-visible fields the Session constructor reads directly; every
     * setter handler returns args[0], which is this builder, so calls chain.
     */
    public static final class Builder {
        /**
         * Shared by all builders, like the counters in Session.
         */
        private static int builderCounter = 1;
        private static int builderIndex;
        byte[] bytes;
        Map<String, List<String>> deviceData;
        String label;
        int value;

        // Selects the handler from an arithmetic expression over the arguments.
        public static Object dispatch(int i, int i1, int i2, int i3, Object[] args, int i4, int i5) {
            int i6 = ~i1;
            int i7 = ~i4;
            int i8 = ~i3;
            int i9 = ~(i6 | i7) | ~(i8 | i4);
            int i10 = ~(i1 | i3);
            int i11 = ~(i4 | i6) | ~(i7 | i8) | i10;
            int i12 = i10 | i9;
            // The final i16 picks the action: 1 sets the value, 2 the bytes, 3 the label, 4 builds
            // a Session, and anything else sets the device data.
            int i13 = i1 + i3 + i2 + -1585779005 * i + 640148872 * i5;
            int i14 = i13 * i13;
            int i15 = i1 * -1291220770 + 263398195 + i3 * -1291220770 + i9 * -1802 + i11 * -901 + i12 * 901
                    + i2 * -1291221671 + i * -1079815989 + i5 * 669414472 + i14 * 145489920;
            int i16 = i1 * 308833806 + 153878528 + 308833806 * i3 + -448846874 * i9 + -224423437 * i11 + 224423437 * i12
                    + 84410368 * i2 + 1159200768 * i + -734003200 * i5 + 2089549824 * i14 + i15 * i15 * -1699479552;
            Object obj;
            if (i16 != 1) {
                if (i16 != 2) {
                    if (i16 != 3) {
                        if (i16 != 4) {
                            obj = setDeviceData(args);
                        } else {
                            Builder builder = (Builder) args[0];
                            int i17 = 2 % 2;
                            // The builder is not reset, so building again gives another session
                            // with the same array and map references.
                            Session session = new Session(builder);
                            int index = builderIndex;
                            int i18 = index & 0x4d;
                            // (a and b) + (a or b) is a + b, so builderCounter becomes index +
                            // 0x4d.
                            int i19 = i18 + (index ^ 0x4d | i18);
                            builderCounter = i19 % 128;
                            int i20 = i19 % 2;
                            obj = session;
                        }
                    } else {
                        obj = setLabel(args);
                    }
                } else {
                    obj = setBytes(args);
                }
            } else {
                obj = setValue(args);
            }
            return obj;
        }

        private static Object setValue(Object[] args) {
            Builder builder = (Builder) args[0];
            // withValue boxes the int into args[1]; Number.intValue unboxes it here.
            int intValue = ((Number) args[1]).intValue();
            int i = 2 % 2;
            int index = builderIndex;
            // 2(a or b) minus (a xor b) is index + 3.
            int i1 = ((index | 3) << 1) - (index ^ 3);
            builderCounter = i1 % 128;
            int i2 = i1 % 2;
            builder.value = intValue;
            int i3 = (index & 0x1e) + (index | 0x1e);
            // ~x is -x - 1, so i4 is i3 - 1, which is index + 29 overall, replacing the earlier
            // value.
            int i4 = ~i3 + (i3 << 1);
            builderCounter = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 89 / 0;
            }
            return builder;
        }

        private static Object setLabel(Object[] args) {
            Builder builder = (Builder) args[0];
            // The string is stored as given, null included.
            String str = (String) args[1];
            int i = 2 % 2;
            int index = builderIndex;
            int i1 = index & 0x65;
            int i2 = -(-(index ^ 0x65 | i1));
            // Adds i1 and i2 without carry issues, giving index + 0x65.
            int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
            builderCounter = i3 % 128;
            int i4 = i3 % 2;
            builder.label = str;
            // Overwrites the value just set with index + 25.
            int i5 = index + 25;
            builderCounter = i5 % 128;
            if (i5 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return builder;
        }

        private static Object setDeviceData(Object[] args) {
            Builder builder = (Builder) args[0];
            // The caller's map is stored by reference, without copying.
            Map map = (Map) args[1];
            int i = 2 % 2;
            int counter = builderCounter;
            int i1 = (counter ^ 0x27 | counter & 0x27) << 1;
            int i2 = -(counter & ~0x27 | ~counter & 0x27);
            // i1 + i2 works out to counter + 0x27; from counter 1 this is 40.
            int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
            builderIndex = i3 % 128;
            if (i3 % 2 != 0) {
                builder.deviceData = map;
                int i4 = 44 / 0;
            } else {
                builder.deviceData = map;
            }
            // builderIndex is overwritten with the pre-update counter plus 111.
            counter += 111;
            builderIndex = counter % 128;
            int i4 = counter % 2;
            return builder;
        }

        private static Object setBytes(Object[] args) {
            Builder builder = (Builder) args[0];
            // A non-null source is copied; null clears the field.
            byte[] source = (byte[]) args[1];
            int i = 2 % 2;
            int counter = builderCounter;
            int i1 = counter & ~0x45 | ~counter & 0x45;
            int i2 = (counter & 0x45) << 1;
            // (a and b) + (a or b) equals a + b, so i3 is counter + 0x45; from 1 that is 70.
            int i3 = (i1 & i2) + (i2 | i1);
            int i4 = i3 % 128;
            builderIndex = i4;
            byte[] copy;
            // A non-null source leaves through done with a copy; a null source breaks out of
            // noSource and falls to the null assignment.
            done: {
                noSource: {
                    if (i3 % 2 != 0) {
                        int i5 = 60 / 0;
                        if (source == null) {
                            break noSource;
                        }
                    } else if (source == null) {
                        break noSource;
                    }
                    copy = Arrays.copyOf(source, source.length);
                    int counter2 = builderCounter;
                    int i5 = counter2 & 0x29;
                    int i6 = (counter2 | 0x29) & ~i5;
                    int i7 = i5 << 1;
                    // Gives builderCounter + 0x29 via the same identity.
                    int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
                    builderIndex = i8 % 128;
                    int i9 = i8 % 2;
                    break done;
                }
                int i5 = (i4 ^ 0x67 | i4 & 0x67) << 1;
                int i6 = -(i4 & ~0x67 | ~i4 & 0x67);
                int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
                builderCounter = i7 % 128;
                int i8 = i7 % 2;
                copy = null;
            }
            // Assigned on both paths, so passing null removes any array set earlier.
            builder.bytes = copy;
            int index = builderIndex;
            // Works out to index + 11.
            int i5 = (index ^ 0xc) + ((index & 0xc) << 1) - 1;
            builderCounter = i5 % 128;
            int i6 = i5 % 2;
            return builder;
        }

        public final Session build() {
            // Only this builder is passed; the numeric arguments are thread counts and uptime with
            // fixed constants.
            Object[] args = {this};
            int i = (int) SystemClock.uptimeMillis();
            int activeCount = Thread.activeCount();
            return (Session) dispatch(Thread.activeCount(), 275514904, activeCount,
                    -275514900, args, i, Thread.activeCount());
        }

        public final Builder withBytes(byte[] bArr) {
            // The caller's array goes to dispatch as is; when setBytes runs, the builder keeps a
            // copy instead.
            Object[] args = {this, bArr};
            int i = (int) Runtime.getRuntime().freeMemory();
            int myUid = android.os.Process.myUid();
            return (Builder) dispatch((int) SystemClock.elapsedRealtime(),
                    -728062695, myUid, 728062697, args, i, (int) android.os.Process.getElapsedCpuTime());
        }

        public final Builder withDeviceData(Map<String, List<String>> map) {
            // Two of the numeric arguments come from new Random instances, so they differ on every
            // call.
            Object[] args = {this, map};
            int activeCount = Thread.activeCount();
            int myUid = android.os.Process.myUid();
            return (Builder) dispatch(new Random().nextInt(1638846557),
                    -2029758277, myUid, 2029758277, args, activeCount, new Random().nextInt(191843339));
        }

        public final Builder withLabel(String str) {
            // Thread id, priority and pid supply the varying dispatch arguments.
            Object[] args = {this, str};
            int i = (int) Thread.currentThread().getId();
            int myPid = android.os.Process.myPid();
            return (Builder) dispatch(Thread.currentThread().getPriority(),
                    455956956, myPid, -455956953, args, i, new Random().nextInt());
        }

        public final Builder withValue(int i) {
            // The int is autoboxed into the argument array for setValue to unbox.
            Object[] args = {this, i};
            int i1 = (int) SystemClock.elapsedRealtime();
            int i2 = (int) Runtime.getRuntime().freeMemory();
            return (Builder) dispatch(Thread.activeCount(), -174189898, i2,
                    174189899, args, i1, (int) Runtime.getRuntime().maxMemory());
        }
    }
}
