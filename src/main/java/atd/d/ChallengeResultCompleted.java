/*
 * Carries the transaction identifier of a completed challenge result on top of TransactionStatus,
 * built either from a JSON object or from a Parcel and written back to a Parcel in the order it is
 * read. Equality, hashing and clearing extend the superclass versions with the identifier. Each
 * overriding method and getTransactionId also advances the shared static counters flowState and
 * flowSeed by a constant modulo 128 and branches on the parity of the sum. The CREATOR sends
 * createFromParcel and newArray through one dispatch method whose computed selector picks one of
 * four helpers; two of those unpack their argument array and dispatch again with a smaller one.
 */
package atd.d;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.Objects;
import java.util.Random;

import atd.errors.DataParseException;
import atd.fields.ChallengeField;
import atd.json.JsonFieldReader;
import kotlinx.serialization.json.JsonObject;

/**
 * Adds a single String field to the TransactionStatus state; every parcel, equality and hash path
 * handles the superclass part first and the identifier second.
 */
public class ChallengeResultCompleted extends TransactionStatus {
    // Counters that drive the parity checks spread through the methods below.
    private static int flowState;
    /**
     * Starts at 1 and, together with flowState, is rewritten by nearly every instance method, so
     * the counters are shared by all instances and every thread.
     */
    private static int flowSeed;
    /**
     * Read only by the static initializer and not assigned in the shown code, so it keeps the
     * default 0 there.
     */
    private static int initSeed;
    public static final Parcelable.Creator<ChallengeResultCompleted> CREATOR;
    /**
     * Set to 1 here and overwritten at the end of the static block with the computed value.
     */
    private static int initState;
    private String transactionId;

    static {
        initState = 1;
        flowSeed = 1;
        // Both creator entry points pack their arguments into an Object array and let dispatch
        // choose the helper instead of calling the constructor or array allocation directly.
        CREATOR = new Parcelable.Creator<ChallengeResultCompleted>() {
            // creatorSeed and creatorState are updated alternately by the four helpers, each
            // adding a constant and keeping the sum modulo 128.
            private static int creatorSeed;
            private static int creatorState = 1;

            // Picks the helper to run from the two key arguments; the other values only mask the result.
            public static Object dispatch(int i, int i1, int i2, int i3, int i4, Object[] args, int i5) {
                int i6 = ~(i | i1 | i5);
                int i7 = ~i;
                int i8 = ~i1;
                int i9 = ~(i7 | i8);
                int i10 = ~i5;
                int i11 = ~(i7 | i10) | i9 | ~(i8 | i10);
                int i12 = i10 | i9;
                int i13 = i + i1 + i2 + 105149790 * i4 + -719480883 * i3;
                int i14 = i13 * i13;
                int i15 = i * 910058005 + 1460508013 + i1 * 910058005 + i6 * -484 + i11 * 484 + i12 * 484
                        + i2 * 910058489 + i4 * -759332242 + i3 * -1121784475 + i14 * 1086324736;
                int i16 = i * -424837635 + 281018368 + -424837635 * i1 + 1798143484 * i6 + i11 * -1798143484
                        + -1798143484 * i12 + 2071986176 * i2 + -654311424 * i4 + 1702887424 * i3 + -155189248 * i14
                        + i15 * i15 * -1925185536;
                // Selector 1 runs routeNewArray, 2 runs construct, 3 runs allocateArray, and any
                // other value falls through to routeCreate.
                return i16 != 1
                        ? i16 != 2 ? i16 != 3 ? routeCreate(args) : allocateArray(args) : construct(args)
                        : routeNewArray(args);
            }

            // Expects args as {creator, parcel}, the shape createFromParcel builds; the creator
            // element is read but not used further.
            private static Object routeCreate(Object[] args) {
                Parcelable.Creator<?> creator = (Parcelable.Creator<?>) args[0];
                Parcel parcel = (Parcel) args[1];
                int seed = creatorSeed;
                // The next lines reduce to creatorSeed + 49; with creatorSeed 0 the sum is 49, so
                // creatorState becomes 49 and the odd branch is taken.
                int i1 = seed ^ 0x31;
                int i2 = (seed & 0x31 | i1) << 1;
                int i3 = -i1;
                int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
                creatorState = i4 % 128;
                if (i4 % 2 != 0) {
                    // Repacks only the parcel, because construct reads the Parcel from index 0.
                    Object[] parcelArgs = {parcel};
                    int myPid = android.os.Process.myPid();
                    int i5 = (int) Runtime.getRuntime().freeMemory();
                    int i6 = (int) Thread.currentThread().getId();
                    ChallengeResultCompleted result = (ChallengeResultCompleted) dispatch(-708795863,
                            708795865, i5, android.os.Process.myPid(), i6, parcelArgs, myPid);
                    int state = creatorState;
                    // This is creatorState + 75; continuing the example, 49 + 75 = 124, so
                    // creatorSeed becomes 124 and the even result is returned.
                    int i7 = (state & 0x4c) + (state | 0x4c) - 1;
                    creatorSeed = i7 % 128;
                    if (i7 % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return result;
                }
                Object[] parcelArgs = {parcel};
                int myPid = android.os.Process.myPid();
                int i5 = (int) Runtime.getRuntime().freeMemory();
                int i6 = (int) Thread.currentThread().getId();
                ChallengeResultCompleted result = (ChallengeResultCompleted) dispatch(-708795863,
                        708795865, i5, android.os.Process.myPid(), i6, parcelArgs, myPid);
                throw null;
            }

            // Expects args as {creator, size}, the shape newArray builds; the size must be a
            // Number.
            private static Object routeNewArray(Object[] args) {
                Parcelable.Creator<?> creator = (Parcelable.Creator<?>) args[0];
                Object[] sizeArgs = new Object[1];
                int intValue = ((Number) args[1]).intValue();
                int seed = creatorSeed;
                // These lines reduce to creatorSeed + 81; starting from 0 this gives 81, odd, so
                // the returning branch runs.
                int i1 = seed & 0x51;
                int i2 = (seed ^ 0x51 | i1) << 1;
                int i3 = -((seed | 0x51) & ~i1);
                int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
                creatorState = i4 % 128;
                int i5 = i4 % 2;
                // The size is boxed into an Integer so allocateArray can read it back through
                // Number.intValue at index 0.
                sizeArgs[0] = intValue;
                int myUid = android.os.Process.myUid();
                if (i5 != 0) {
                    int nextInt = new Random().nextInt();
                    int i6 = (int) Runtime.getRuntime().maxMemory();
                    ChallengeResultCompleted[] result = (ChallengeResultCompleted[]) dispatch(-407653060,
                            407653063, nextInt, (int) android.os.Process.getElapsedCpuTime(), i6, sizeArgs, myUid);
                    int state = creatorState;
                    int i7 = state & 0x17;
                    // Reduces to creatorState + 23; with creatorState 81 the sum is 104, even, so
                    // the array is returned.
                    int i8 = i7 - ~-(-(state ^ 0x17 | i7)) - 1;
                    creatorSeed = i8 % 128;
                    if (i8 % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return result;
                }
                int nextInt = new Random().nextInt();
                int i6 = (int) Runtime.getRuntime().maxMemory();
                ChallengeResultCompleted[] result = (ChallengeResultCompleted[]) dispatch(-407653060,
                        407653063, nextInt, (int) android.os.Process.getElapsedCpuTime(), i6, sizeArgs, myUid);
                ((Object) null).hashCode();
                throw null;
            }

            // Builds the object through the Parcel constructor, so the parcel must be positioned
            // at data written by writeToParcel.
            private static Object construct(Object[] args) {
                Parcel parcel = (Parcel) args[0];
                ChallengeResultCompleted completed = new ChallengeResultCompleted(parcel);
                int state = creatorState;
                // Adds 97 to creatorState; from 49 this gives 146, stored as 18 in creatorSeed,
                // and the even sum lets the instance be returned.
                int i1 = (state ^ 0x61) + ((state & 0x61) << 1);
                creatorSeed = i1 % 128;
                if (i1 % 2 != 0) {
                    throw null;
                }
                return completed;
            }

            // Expects args as {size}; the same parity bookkeeping as construct, using 101 instead
            // of 97.
            private static Object allocateArray(Object[] args) {
                int intValue = ((Number) args[0]).intValue();
                int state = creatorState;
                int i1 = (state ^ 0x65) + ((state & 0x65) << 1);
                creatorSeed = i1 % 128;
                int i2 = i1 % 2;
                // Allocated before the parity check; a negative size raises
                // NegativeArraySizeException from the language, and the elements start as null.
                ChallengeResultCompleted[] array = new ChallengeResultCompleted[intValue];
                if (i2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return array;
            }

            @Override
            public final ChallengeResultCompleted createFromParcel(Parcel parcel) {
                // Passes itself and the parcel; the remaining arguments come from timing and
                // thread values and do not change which helper the selector picks.
                Object[] objArr = {this, parcel};
                int i = (int) android.os.Process.getElapsedCpuTime();
                int myTid = android.os.Process.myTid();
                int myTid1 = android.os.Process.myTid();
                return (ChallengeResultCompleted) dispatch(1248850905, -1248850905, myTid,
                        (int) SystemClock.elapsedRealtime(), myTid1, objArr, i);
            }

            @Override
            public final ChallengeResultCompleted[] newArray(int i) {
                // The size travels boxed in the argument array alongside the creator.
                Object[] objArr = {this, i};
                int i1 = (int) SystemClock.uptimeMillis();
                int i2 = (int) Runtime.getRuntime().freeMemory();
                int nextInt = new Random().nextInt(82187427);
                return (ChallengeResultCompleted[]) dispatch(-286698762, 286698763, i2, android.os.Process.myTid(),
                        nextInt, objArr, i1);
            }

            // Uses the same key pair as the inner dispatch in routeNewArray, with the size as the
            // only element.
            private static ChallengeResultCompleted[] arrayOf(int i) {
                Object[] objArr = {i};
                int myUid = android.os.Process.myUid();
                int nextInt = new Random().nextInt();
                int i1 = (int) Runtime.getRuntime().maxMemory();
                return (ChallengeResultCompleted[]) dispatch(-407653060, 407653063, nextInt,
                        (int) android.os.Process.getElapsedCpuTime(), i1, objArr, myUid);
            }

            // Uses the same key pair as the inner dispatch in routeCreate, with the parcel as the
            // only element.
            private static ChallengeResultCompleted parcelOf(Parcel parcel) {
                Object[] objArr = {parcel};
                int myPid = android.os.Process.myPid();
                int i = (int) Runtime.getRuntime().freeMemory();
                int i1 = (int) Thread.currentThread().getId();
                return (ChallengeResultCompleted) dispatch(-708795863, 708795865, i,
                        android.os.Process.myPid(), i1, objArr, myPid);
            }
        };
        int seed = initSeed;
        // (seed & 0x6a) + (seed | 0x6a) equals seed + 106, so with initSeed 0 the value is 105;
        // initState becomes 105 and the odd value lets class initialization finish.
        int i = (seed & 0x6a) + (seed | 0x6a) - 1;
        initState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * A DataParseException from the superclass or from the field read propagates; if the read
     * value is not a String, the cast throws ClassCastException.
     */
    ChallengeResultCompleted(JsonObject jsonObject) throws DataParseException {
        super(jsonObject);
        this.transactionId = (String) JsonFieldReader.readField(jsonObject,
                ChallengeField.SUBMIT_AUTHENTICATION_LABEL).getValue();
    }

    /**
     * Must read in the same order writeToParcel writes: superclass fields first, then the
     * identifier string, which may be null.
     */
    protected ChallengeResultCompleted(Parcel parcel) {
        super(parcel);
        this.transactionId = parcel.readString();
    }

    @Override
    public boolean equals(Object obj) {
        // flowSeed + 111; from the initial 1 this is 112, so flowState becomes 112 and the even
        // sum continues into the comparison.
        int seed = flowSeed;
        int i1 = seed + 111;
        int i2 = i1 % 128;
        flowState = i2;
        if (i1 % 2 != 0) {
            throw null;
        }
        // Same reference counts as equal before any field is compared; the extra arithmetic only
        // updates flowState.
        if (this == obj) {
            int i3 = seed + 73;
            flowState = i3 % 128;
            int i4 = i3 % 2;
            seed += 67;
            flowState = seed % 128;
            if (seed % 2 != 0) {
                int i5 = 60 / 0;
            }
            return true;
        }
        if (obj != null) {
            int i3 = i2 & 0x35;
            // Equivalent to flowState + 53; from 112 it gives 165, stored as 37 in flowSeed.
            int i4 = i3 - ~(i2 ^ 0x35 | i3) - 1;
            flowSeed = i4 % 128;
            int i5 = i4 % 2;
            // Requires the exact runtime class, so a subclass instance never equals a plain
            // ChallengeResultCompleted, keeping equals symmetric.
            if (getClass() == obj.getClass()) {
                if (!super.equals(obj)) {
                    int state = flowState;
                    int i6 = (state | 0x7d) << 1;
                    int i7 = -(~state & 0x7d | state & ~0x7d);
                    int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                    flowSeed = i8 % 128;
                    int i9 = i8 % 2;
                    return false;
                }
                ChallengeResultCompleted other = (ChallengeResultCompleted) obj;
                // Objects.equals treats two null identifiers as equal and avoids calling equals on
                // null.
                boolean equals = Objects.equals(this.transactionId, other.transactionId);
                int seed2 = flowSeed;
                int i6 = (seed2 ^ 0x25 | seed2 & 0x25) << 1;
                int i7 = -(~seed2 & 0x25 | seed2 & ~0x25);
                int i8 = (i6 & i7) + (i7 | i6);
                flowState = i8 % 128;
                int i9 = i8 % 2;
                return equals;
            }
        }
        // Reached for null or a different class; the result is false after the counter update.
        int state = flowState;
        int i3 = ((state | 0x17) << 1) - ~-(~state & 0x17 | state & ~0x17) - 1;
        flowSeed = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The bit operations reduce to flowSeed + 65, used only for the counter update.
        int seed = flowSeed;
        int i1 = seed & 0x41;
        int i2 = (seed ^ 0x41 | i1) << 1;
        int i3 = -((seed | 0x41) & ~i1);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowState = i4 % 128;
        int i5 = i4 % 2;
        // Standard 31-multiplier combination: superclass hash times 31 plus the identifier hash,
        // or 0 when the identifier is null.
        int i6 = super.hashCode() * 31;
        String str = this.transactionId;
        int hashCode;
        if (str != null) {
            int seed2 = flowSeed;
            int i7 = (seed2 & 0x17) + (seed2 | 0x17);
            flowState = i7 % 128;
            if (i7 % 2 != 0) {
                str.hashCode();
                ((Object) null).hashCode();
                throw null;
            }
            hashCode = str.hashCode();
        } else {
            int i7 = flowState + 53;
            flowSeed = i7 % 128;
            int i8 = i7 % 2;
            hashCode = 0;
        }
        // (a & b) + (a | b) equals a + b, so i9 is i6 + hashCode; with a superclass hash of 2 and
        // a null identifier the result is 62.
        int i7 = -(-hashCode);
        int i8 = i6 & i7;
        int i9 = i8 - ~-(-(i6 ^ i7 | i8)) - 1;
        int state = flowState;
        int i10 = ((state ^ 0x5f | state & 0x5f) << 1)
                - (~state & 0x5f | state & ~0x5f);
        flowSeed = i10 % 128;
        int i11 = i10 % 2;
        return i9;
    }

    @Override
    public int describeContents() {
        // flowState + 21 decides the return value: 0 when the sum is odd, 1 when it is even, so
        // flowState 1 yields 22 and a result of 1.
        int state = flowState;
        int i1 = (state ^ 0x15) + ((state & 0x15) << 1);
        int i2 = i1 % 128;
        flowSeed = i2;
        int i3 = i1 % 2 != 0 ? 0 : 1;
        int i4 = (i2 & 0x39) + (i2 | 0x39);
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Reduces to flowState + 23 and only updates flowSeed before the write.
        int state = flowState;
        int i2 = state & 0x17;
        int i3 = i2 + (state ^ 0x17 | i2);
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        // Superclass data first, then the identifier, matching the read order of the Parcel
        // constructor and of CREATOR.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.transactionId);
        int state2 = flowState;
        int i5 = state2 & 0x21;
        // Reduces to flowState + 33; the parity of that sum decides whether the method returns
        // normally.
        int i6 = ((state2 ^ 0x21 | i5) << 1) - ~-((state2 | 0x21) & ~i5) - 1;
        flowSeed = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void clear() {
        int seed = flowSeed;
        // Equivalent to flowSeed + 7, recorded in flowState.
        int i1 = ((seed | 7) << 1) - ~-(~seed & 7 | seed & ~7) - 1;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        // Resets the superclass state before nulling the identifier, so after clear the identifier
        // reads as null and hashes as 0.
        super.clear();
        this.transactionId = null;
        int seed2 = flowSeed;
        int i3 = (seed2 ^ 0x67) + ((seed2 & 0x67) << 1);
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 45 / 0;
        }
    }

    public final String getTransactionId() {
        int seed = flowSeed;
        // (seed ^ 0x13) plus twice (seed & 0x13) is flowSeed + 19, stored in flowState.
        int i1 = (seed ^ 0x13) - ~((seed & 0x13) << 1) - 1;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        // The field is read before the hash comparison below, and nothing below changes it, so the
        // value returned is the one held at entry.
        String str = this.transactionId;
        // Masked comparison of a random value against the identity hash; the branch is not meant to be taken.
        int nextInt = new Random().nextInt();
        int i3 = ~nextInt;
        int i4 = i3 & 0xe202e83a | (~i3 & 0xe202e83a | 0x1dfd17c5 & i3);
        int i5 = (i4 | ~i4) & ~i4;
        int i6 = ~i5 & 0xd380600 | 0xf2c7f9ff & i5;
        int i7 = i5 & 0xd380600;
        int i8 = -~-(-((i7 & i6 | i6 ^ i7) * 446));
        int i9 = (0xe9cca145 ^ i8) + ((i8 & 0xe9cca145) << 1);
        int i10 = ~i9 + (i9 << 1);
        int i11 = ~(nextInt & 0xef3aee3a | 0xef3aee3a ^ nextInt);
        int i12 = -(-((i11 & 0x82008012 | 0x82008012 ^ i11) * 446));
        int i13 = i10 ^ i12;
        int i14 = ((i12 & i10 | i13) << 1) - ~-i13 - 1;
        int i15 = (i14 ^ 0x79a7401) + ((i14 & 0x79a7401) << 1);
        int i16 = ~i15 + (i15 << 1);
        int identityHashCode = System.identityHashCode(this);
        int i17 = ~identityHashCode;
        int i18 = ~i17 & 0x69b39241 | 0x964c6dbe & i17;
        int i19 = i17 & 0x69b39241;
        int i20 = i19 & i18 | i18 ^ i19;
        int i21 = 0x6b77c467 & i20 | ~i20 & 0x94883b98;
        int i22 = i20 & 0x94883b98;
        int i23 = ~(i22 & i21 | i21 ^ i22) * 130;
        int i24 = 0x107620a2 & i23;
        int i25 = (i23 | 0x107620a2) & ~i24;
        int i26 = -(-(i24 << 1));
        int i27 = (i25 & i26) + (i25 | i26) - 1297430167;
        int i28 = ~i27 + (i27 << 1);
        int i29 = 0xfdbbbbd9 & identityHashCode;
        int i30 = (identityHashCode | 0xfdbbbbd9) & ~i29;
        int i31 = ~(i30 & i29 | i30 ^ i29);
        int i32 = 0x801200 & i31;
        int i33 = (i31 | 0x801200) & ~i32;
        int i34 = -(-((i33 & i32 | i33 ^ i32) * 130));
        if (i16 > ((i28 | i34) << 1) - (i34 ^ i28)) {
            int i35 = 83 / 0;
        }
        return str;
    }
}
