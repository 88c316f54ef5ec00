package atd.ay;

/**
 * The two halves and the position of a block that a hidden-string decoder of this SDK steps through; its round
 * function and key-order swap are {@link BlowfishUtil}'s.
 */
public final class BlockCipherState {
    public int left;
    public int right;
    public int index;

    public static int roundFunction(int word) {
        return BlowfishUtil.transformWord(word);
    }

    public static void permuteKeys(int[] keys) {
        BlowfishUtil.reverse(keys);
    }
}
