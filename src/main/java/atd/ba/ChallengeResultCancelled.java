/*
 * Tests two objects for equality and moves the stateA and stateB counters on as it goes. Identical
 * references, including two nulls, give true. If obj1 is null and obj2 is not, the result is
 * false. Otherwise obj1.equals(obj2) decides.
 */
package atd.ba;

public final class ChallengeResultCancelled {
    private static int stateA = 1;
    private static int stateB = 0;

    public static boolean isEqual(Object obj1, Object obj2) {
        int zero = 2 % 2;
        int m = stateB;
        int masked = m ^ 0x39;
        int carry = -(-((m & 0x39) << 1));
        // Adding AND and OR gives masked + carry, which equals m + 0x39; with m at 0 the sum is
        // 57.
        int sum = (masked & carry) + (masked | carry);
        stateA = sum % 128;
        int parity = sum % 2;
        same: {
            if (obj1 != obj2) {
                // Equals m + 0x65, by the same AND-plus-OR identity.
                int step = (m & 0x65) + (m | 0x65);
                int next = step % 128;
                stateA = next;
                if (step % 2 == 0) {
                    throw null;
                }
                // A null obj1 never reaches equals and falls through to return false.
                if (obj1 != null) {
                    next += 37;
                    stateB = next % 128;
                    int nextParity = next % 2;
                    if (obj1.equals(obj2)) {
                        break same;
                    }
                }
                int current = stateB;
                int flipped = current & ~0x69 | ~current & 0x69;
                int doubled = -(-((current & 0x69) << 1));
                int total = ((flipped | doubled) << 1) - (doubled ^ flipped);
                stateA = total % 128;
                if (total % 2 == 0) {
                    int unused = 79 / 0;
                }
                return false;
            }
        }
        int step = stateB + 67;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return true;
    }
}
