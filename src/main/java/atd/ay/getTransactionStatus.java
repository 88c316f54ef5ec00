package atd.ay;

/**
 * The two halves and the position of a block that a hidden-string decoder of this SDK steps through; its round
 * function and key-order swap are {@link BlowfishUtil}'s.
 */
public final class getTransactionStatus {
    public int AuthenticationRequestParameters;
    public int getDeviceData;
    public int getSDKReferenceNumber;

    public static int getSDKReferenceNumber(int word) {
        return BlowfishUtil.transformWord(word);
    }

    public static void getDeviceData(int[] keys) {
        BlowfishUtil.reverse(keys);
    }
}
