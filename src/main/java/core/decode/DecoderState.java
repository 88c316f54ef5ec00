package core.decode;

/**
 * Position state that a hidden-string decoder of this SDK steps through; it holds no decoding of its own.
 */
public final class DecoderState {
    public int index;
    public int rotation;
    public char current;
}
