package atd.ay;

/**
 * Position state that a hidden-string decoder of this SDK steps through; {@link #getDeviceData} is
 * {@link sdk.cipher.CipherState#prepare}, the decoder's work buffer. It holds no decoding of its own.
 */
public final class ChallengeStatusHandler {
    public int getSDKReferenceNumber;
    public int AuthenticationRequestParameters;

    public static char[] getDeviceData(long seed, char[] input, int length) {
        return sdk.cipher.CipherState.prepare(seed, input, length);
    }
}
