package atd.decoding;

/**
 * Position state that a hidden-string decoder of this SDK steps through; it holds no decoding of its own.
 */
public final class DecodeState {
    public int index;
    public int shift;
    public char current;
}
