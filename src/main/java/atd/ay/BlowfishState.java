package atd.ay;

/**
 * The S-boxes that {@link BlowfishUtil}'s round function reads. Their contents belong to the SDK's string hiding and
 * are not in this source, so they stay zero here.
 */
public final class BlowfishState {
    public static final BlowfishState instance = new BlowfishState();

    public final int[][] sBoxes = new int[4][256];
}
