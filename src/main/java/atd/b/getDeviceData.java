package atd.b;

import java.util.concurrent.Callable;

/** A task for an executor: calls its Callable and hands the value, or the error it throws, to the callback. */
public final class getDeviceData<T> implements Runnable {
    private final AuthenticationRequestParameters<T> callback;
    private final Callable<T> task;

    public getDeviceData(AuthenticationRequestParameters<T> callback, Callable<T> task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        T result;
        try {
            result = task.call();
        } catch (Exception error) {
            callback.onError(error);
            return;
        }
        callback.onResult(result);
    }
}
