package sdk.cipher;

import atd.ay.BlowfishUtil;

/** Position and running values of a string decoder's loop; it decodes nothing itself. */
public final class CipherState {
    public int index;
    public int position;
    public int offset;
    public char value;
    public int left;
    public int right;

    /** The decoder's work buffer: four seed characters, then the input. */
    public static char[] prepare(long seed, char[] input, int length) {
        int inputLength = input == null ? 0 : input.length;
        char[] chars = new char[4 + inputLength];
        for (int i = 0; i < 4; i++) {
            chars[i] = (char) (seed >>> (16 * i));
        }
        if (input != null) {
            System.arraycopy(input, 0, chars, 4, inputLength);
        }
        return chars;
    }

    public static int mix(int word) {
        return BlowfishUtil.transformWord(word);
    }

    public static void flipKeys(int[] keys) {
        BlowfishUtil.reverse(keys);
    }
}
