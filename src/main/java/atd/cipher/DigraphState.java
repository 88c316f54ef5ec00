package atd.cipher;

/**
 * The letter pair, its rows and columns and the position that a hidden-string decoder of this SDK steps through; it
 * holds no decoding of its own.
 */
public final class DigraphState {
    public int position;
    public char first;
    public char second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
}
