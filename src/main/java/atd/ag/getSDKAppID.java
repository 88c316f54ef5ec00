package atd.ag;

/** Key-management parameters; {@link #getSDKReferenceNumber} checks that they are of the type an algorithm takes. */
public abstract class getSDKAppID {
    public static <T> T getSDKReferenceNumber(Object parameters, Class<T> type) {
        return type.cast(parameters);
    }
}
