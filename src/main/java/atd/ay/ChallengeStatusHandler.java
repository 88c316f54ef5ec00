package atd.ay;

/**
 * Position state that a hidden-string decoder of this SDK steps through. {@link #getDeviceData} is
 * {@link sdk.cipher.CipherState#prepare} (the same seed mask, 0xa6d4710feb36e2ee, in sdk/jwe): the decoder's work
 * buffer, four seed characters then the input. It decodes nothing.
 */
public final class ChallengeStatusHandler {
    public int AuthenticationRequestParameters;
    public int getSDKReferenceNumber;

    public static char[] getDeviceData(long seed, char[] chars, int offset) {
        return sdk.cipher.CipherState.prepare(seed, chars, offset);
    }
}
