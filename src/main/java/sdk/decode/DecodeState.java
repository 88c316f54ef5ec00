package sdk.decode;

/** Position and last characters of a string decoder's loop; it decodes nothing itself. */
public final class DecodeState {
    public int index;
    public int count;
    public char current;
    public char previous;
}
