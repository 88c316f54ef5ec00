package atd.ai;

/** A content-encryption method: the algorithm of its key generator and its key size in bits. */
public interface getDeviceData {
    String getSDKTransactionID();

    int AuthenticationRequestParameters();
}
