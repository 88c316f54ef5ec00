package atd.codec;

/**
 * Position state that a hidden-string decoder of this SDK steps through; it holds no decoding of its own.
 */
public final class BuildConfig {
    public int position;
}
