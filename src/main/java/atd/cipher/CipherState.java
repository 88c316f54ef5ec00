package atd.cipher;

import atd.ay.BlowfishUtil;

/**
 * Position state that a hidden-string decoder of this SDK steps through; it holds no decoding of its own. Its round
 * function and key-order swap are {@link BlowfishUtil}'s, as {@link BlockState}'s are.
 */
public final class CipherState {
    public int position;
    public int index;
    public int key;
    public int left;
    public int right;
    public char value;

    public static int roundValue(int word) {
        return BlowfishUtil.transformWord(word);
    }

    public static int roundFunction(int word) {
        return roundValue(word);
    }

    public static void transformKeys(int[] keys) {
        BlowfishUtil.reverse(keys);
    }

    public static void transformKey(int[] keys) {
        transformKeys(keys);
    }
}
