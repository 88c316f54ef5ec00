package atd.ay;

/**
 * Position state that a hidden-string decoder of this SDK steps through. Its character filter belongs to the SDK's
 * string hiding, which is not in this source, so {@link #getDeviceData} decodes nothing.
 */
public final class ChallengeStatusHandler {
    public int AuthenticationRequestParameters;
    public int getSDKReferenceNumber;

    public static char[] getDeviceData(long seed, char[] chars, int offset) {
        throw new UnsupportedOperationException("hidden string filter is not available");
    }
}
