package atd.ap;

/**
 * The holder of the marker that the SDK's runtime checks read reflectively (field {@code getSDKTransactionID}) and add
 * to a set.
 */
public final class AuthenticationRequestParameters {
    public static final Object getSDKTransactionID = new Object();

    private AuthenticationRequestParameters() {
    }
}
