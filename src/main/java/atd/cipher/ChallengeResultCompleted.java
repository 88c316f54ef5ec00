package atd.cipher;

/**
 * Position state that a hidden-string decoder of this SDK steps through; it holds no decoding of its own.
 */
public final class ChallengeResultCompleted {
    public int count;
    public int position;
    public char current;
    public char previous;
}
