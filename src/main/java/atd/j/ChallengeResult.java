package atd.j;

/** The transaction status of a challenge response, as the field's text gives it (null when it gives none). */
public final class ChallengeResult {
    private final String value;

    private ChallengeResult(String value) {
        this.value = value;
    }

    public static ChallengeResult getSDKTransactionID(String value) {
        return new ChallengeResult(value);
    }

    public String getSDKTransactionID() {
        return value;
    }
}
