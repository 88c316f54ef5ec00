package atd.b;

/** A callback for the result of a task that {@link getDeviceData} runs: its value, or the error it ended with. */
public interface AuthenticationRequestParameters<T> {
    void onResult(T result);

    void onError(Exception error);
}
