package atd.cipher;

import atd.ay.BlowfishUtil;

/**
 * Position state that a hidden-string decoder of this SDK steps through; it holds no decoding of its own. The round
 * function and key-order swap of its block decoder are {@link BlowfishUtil}'s (as {@link BlockState}'s).
 */
public final class CipherState {
    public int position;
    public int index;
    public char value;
    public int left;
    public int right;

    public static int roundFunction(int word) {
        return BlowfishUtil.transformWord(word);
    }

    public static void transformKey(int[] keys) {
        BlowfishUtil.reverse(keys);
    }
}
