package atd.codec;

/**
 * Position state that a hidden-string decoder of this SDK steps through; it holds no decoding of its own.
 */
public final class CharDecodeState {
    public int index;
    public char current;
    public int rotation;
}
