package atd.cipher;

import atd.ay.BlowfishUtil;

/**
 * The two halves and the position of a block that a hidden-string decoder of this SDK steps through; its round
 * function and key-order swap are {@link BlowfishUtil}'s.
 */
public final class BlockState {
    public int left;
    public int right;
    public int index;

    public static int feistel(int word) {
        return BlowfishUtil.transformWord(word);
    }

    public static void shuffleKeys(int[] keys) {
        BlowfishUtil.reverse(keys);
    }

    public static int mix(int word) {
        return BlowfishUtil.transformWord(word);
    }

    public static void reverseKeys(int[] keys) {
        BlowfishUtil.reverse(keys);
    }
}
