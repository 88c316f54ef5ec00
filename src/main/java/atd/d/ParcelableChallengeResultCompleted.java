/*
 * Lets ChallengeResultCompleted travel in a Parcel. Its CREATOR sends createFromParcel and
 * newArray through one dispatch method, which folds two key ints and five process readings into a
 * selector and picks one of four handlers from it. Two handlers take the creator-first argument
 * arrays and call dispatch again with single-element arrays and other key pairs. The other two
 * build the object from the Parcel or allocate the array. Every handler also advances the
 * creator's two static counters by a fixed addend and reduces the result mod 128.
 */
package atd.d;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import atd.error.InvalidDataException;
import kotlinx.serialization.json.JsonObject;

/**
 * Both constructors only delegate to the superclass.
 */
public final class ParcelableChallengeResultCompleted extends ChallengeResultCompleted implements Parcelable {
    private static int appSeed;
    /**
     * Starts at 1, while appSeed starts at 0; the static block below overwrites it.
     */
    private static int refSeed = 1;
    /**
     * An anonymous creator whose own appSeed and seed shadow the outer fields and are shared by
     * all its handlers.
     */
    public static final Parcelable.Creator<ParcelableChallengeResultCompleted> CREATOR = new Parcelable.Creator() {
        private static int appSeed = 1;
        private static int seed;

        // Selects the implementation from the mixed key and noise arguments.
        public static Object dispatch(int noise1, Object[] args, int key1, int key2, int noise2, int noise3,
                int noise4) {
            // These masks combine key1, key2 and noise2 into termA, termB and termC, which feed
            // both hash and selector below.
            int notKey1 = ~key1;
            int maskA = ~(notKey1 | noise2);
            int notKey2 = ~key2;
            int notNoise2 = ~noise2;
            int maskB = notNoise2 | key1;
            int termA = ~(notKey2 | key1) | maskA | ~maskB;
            int maskC = notKey1 | key2;
            int termB = maskA | ~maskC;
            int termC = ~(noise2 | maskC) | ~(notKey1 | notKey2 | notNoise2) | ~(maskB | key2);
            // All products and the square wrap around silently in int arithmetic.
            int sum = key1 + key2 + noise4 + -1254723898 * noise3 + -1667789834 * noise1;
            int sumSquared = sum * sum;
            int hash = key1 * -402395399 - 1316031342 + key2 * -402392591 + termA * -936 + termB * 1872
                    + termC * 936 + noise4 * -402393527 + noise3 * -1219896714 + noise1 * -610841306
                    + sumSquared * -825819136;
            int selector = -534547663 * key1 + 1379663872 + -481802647 * key2 + -17581672 * termA
                    + 35163344 * termB + 17581672 * termC + -499384320 * noise4 + -1033371648 * noise3
                    + -106430464 * noise1 + 1552875520 * sumSquared + hash * hash * -1063190528;
            // Selector 1 goes to newArrayInternal, 2 to allocateArray, 3 to
            // createFromParcelInternal, and any other value to instantiate. Each handler casts
            // args by position, so the layout must match the chosen handler or a
            // ClassCastException follows.
            return selector != 1
                    ? selector != 2 ? selector != 3 ? instantiate(args) : createFromParcelInternal(args)
                    : allocateArray(args) : newArrayInternal(args);
        }

        // Expects args as {creator, parcel}, the layout built by createFromParcel.
        private static Object createFromParcelInternal(Object[] args) {
            Parcelable.Creator creator = (Parcelable.Creator) args[0];
            Parcel parcel = (Parcel) args[1];
            int zero = 2 % 2;
            int counter = seed;
            // These steps compute counter + 0x37, so the starting seed of 0 gives 55, which is odd
            // and takes the first branch.
            int common = counter & 0x37;
            int diff = (counter | 0x37) & ~common;
            int carry = -(-(common << 1));
            int next = ((diff | carry) << 1) - (diff ^ carry);
            appSeed = next % 128;
            if (next % 2 != 0) {
                // Reroutes with the bare {parcel} layout and the same key pair that fromParcel
                // uses.
                Object[] parcelArgs = {parcel};
                int totalMemory = (int) Runtime.getRuntime().totalMemory();
                int elapsed = (int) SystemClock.elapsedRealtime();
                int pid = android.os.Process.myPid();
                return (ParcelableChallengeResultCompleted) dispatch((int) Runtime.getRuntime().freeMemory(),
                        parcelArgs, -1288680524, 1288680524, totalMemory, pid, elapsed);
            }
            Object[] parcelArgs = {parcel};
            int totalMemory = (int) Runtime.getRuntime().totalMemory();
            int elapsed = (int) SystemClock.elapsedRealtime();
            int pid = android.os.Process.myPid();
            ParcelableChallengeResultCompleted result = (ParcelableChallengeResultCompleted) dispatch(
                    (int) Runtime.getRuntime().freeMemory(), parcelArgs, -1288680524, 1288680524, totalMemory, pid,
                    elapsed);
            throw null;
        }

        // Expects args as {creator, size}, the layout built by newArray.
        private static Object newArrayInternal(Object[] args) {
            Parcelable.Creator creator = (Parcelable.Creator) args[0];
            int size = ((Number) args[1]).intValue();
            int zero = 2 % 2;
            int counter = appSeed;
            // Equals counter + 0x67 (103).
            int next = (counter & ~0x67 | ~counter & 0x67) + ((counter & 0x67) << 1);
            seed = next % 128;
            int parity = next % 2;
            Integer boxedSize = size;
            if (parity == 0) {
                Object[] sizeArgs = {boxedSize};
                int uptime = (int) SystemClock.uptimeMillis();
                int elapsed = (int) SystemClock.elapsedRealtime();
                int activeCount = Thread.activeCount();
                // Reroutes with the bare {size} layout and the key pair that createArray uses.
                ParcelableChallengeResultCompleted[] results = (ParcelableChallengeResultCompleted[]) dispatch(
                        (int) SystemClock.uptimeMillis(), sizeArgs, 428499770, -428499768, uptime, activeCount,
                        elapsed);
                int current = seed;
                int xor = current ^ 0x7b;
                int shifted = (current & 0x7b) << 1;
                // Adds 0x7b (123) to seed with the same carry-style addition.
                int updated = (xor ^ shifted) + ((shifted & xor) << 1);
                appSeed = updated % 128;
                if (updated % 2 == 0) {
                    int quotient = 45 / 0;
                }
                return results;
            }
            Object[] sizeArgs = {boxedSize};
            int uptime = (int) SystemClock.uptimeMillis();
            int elapsed = (int) SystemClock.elapsedRealtime();
            int activeCount = Thread.activeCount();
            ParcelableChallengeResultCompleted[] results = (ParcelableChallengeResultCompleted[]) dispatch(
                    (int) SystemClock.uptimeMillis(), sizeArgs, 428499770, -428499768, uptime, activeCount, elapsed);
            ((Object) null).hashCode();
            throw null;
        }

        // Expects args as {parcel} and reads the object through the protected Parcel constructor.
        private static Object instantiate(Object[] args) {
            Parcel parcel = (Parcel) args[0];
            int zero = 2 % 2;
            ParcelableChallengeResultCompleted completion = new ParcelableChallengeResultCompleted(parcel);
            int counter = seed;
            // Adds 0x43 (67), so seed 0 gives 67, which is odd, and the object is returned.
            int next = (counter ^ 0x43) + ((counter & 0x43) << 1);
            appSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return completion;
        }

        // Expects args as {size}; the new array holds only nulls.
        private static Object allocateArray(Object[] args) {
            int size = ((Number) args[0]).intValue();
            int zero = 2 % 2;
            int counter = appSeed;
            int xor = counter ^ 0x1d;
            int shifted = (counter & 0x1d) << 1;
            // Equals counter + 0x1d (29); from appSeed 1 this is 30, which is even, so the first
            // branch is skipped.
            int next = (xor ^ shifted) + ((xor & shifted) << 1);
            seed = next % 128;
            int parity = next % 2;
            ParcelableChallengeResultCompleted[] completions = new ParcelableChallengeResultCompleted[size];
            if (parity != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // And plus or equals counter + 0x6f (111); with appSeed 1 this is 112.
            int updated = (counter & 0x6f) + (counter | 0x6f);
            seed = updated % 128;
            if (updated % 2 != 0) {
                int quotient = 12 / 0;
            }
            return completions;
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The creator itself goes first so the handler receives the {creator, parcel} layout.
            Object[] args = {this, parcel};
            int pid = android.os.Process.myPid();
            int freeMemory = (int) Runtime.getRuntime().freeMemory();
            int cpuTime = (int) android.os.Process.getElapsedCpuTime();
            // The thread priority, pid, CPU time and free memory only feed the noise terms.
            return dispatch(Thread.currentThread().getPriority(), args, -1502790970, 1502790973, pid, cpuTime,
                    freeMemory);
        }

        @Override
        public final Object[] newArray(int size) {
            // The size is boxed into the {creator, size} layout that newArrayInternal reads.
            Object[] args = {this, size};
            int cpuTime = (int) android.os.Process.getElapsedCpuTime();
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            int totalMemory = (int) Runtime.getRuntime().totalMemory();
            return (Object[]) dispatch(android.os.Process.myUid(), args, -1955089956, 1955089957, cpuTime,
                    totalMemory, maxMemory);
        }

        // Builds the bare {size} layout with the same key pair newArrayInternal uses.
        private static ParcelableChallengeResultCompleted[] createArray(int size) {
            Object[] args = {size};
            int uptime = (int) SystemClock.uptimeMillis();
            int elapsed = (int) SystemClock.elapsedRealtime();
            int activeCount = Thread.activeCount();
            return (ParcelableChallengeResultCompleted[]) dispatch((int) SystemClock.uptimeMillis(), args, 428499770,
                    -428499768, uptime, activeCount, elapsed);
        }

        // Builds the bare {parcel} layout with the same key pair createFromParcelInternal uses.
        private static ParcelableChallengeResultCompleted fromParcel(Parcel parcel) {
            Object[] args = {parcel};
            int totalMemory = (int) Runtime.getRuntime().totalMemory();
            int elapsed = (int) SystemClock.elapsedRealtime();
            int pid = android.os.Process.myPid();
            return (ParcelableChallengeResultCompleted) dispatch((int) Runtime.getRuntime().freeMemory(), args,
                    -1288680524, 1288680524, totalMemory, pid, elapsed);
        }
    };

    static {
        // These steps come to counter + 0x2d, so the outer appSeed of 0 gives 45, which is odd,
        // leaving refSeed at 45.
        int counter = appSeed;
        int common = counter & 0x2d;
        int mixed = -(-(counter ^ 0x2d | common));
        int next = (common & mixed) + (mixed | common);
        refSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Any InvalidDataException from the superclass parse propagates unchanged.
     */
    ParcelableChallengeResultCompleted(JsonObject jsonObject) throws InvalidDataException {
        super(jsonObject);
    }

    /**
     * Called by the creator's instantiate handler.
     */
    protected ParcelableChallengeResultCompleted(Parcel parcel) {
        super(parcel);
    }
}
