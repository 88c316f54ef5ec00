package atd.cipher;

/**
 * The position and the character pair that a hidden-string decoder of this SDK steps through; it holds no decoding of
 * its own.
 */
public final class GridState {
    public int position;
    public char firstChar;
    public char secondChar;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
}
