package atd.a;

import atd.d.ChallengeResultCancelled;
import atd.http.AccessServerRequest;
import atd.message.ChallengeRequest;

import java.util.concurrent.Callable;

/**
 * The challenge transaction's handler: gives the task that sends one challenge request to the URL it was given
 * ({@link AccessServerRequest}), and lets the sender go when released. No job tells what the data handed with the
 * URL is for, so it is not kept.
 */
final class getSDKTransactionID {
    private AccessServerRequest sender;

    getSDKTransactionID(String id, Object data) {
        sender = new AccessServerRequest(id);
    }

    void getSDKTransactionID() {
        sender = null;
    }

    Callable<ChallengeResultCancelled> getSDKTransactionID(ChallengeRequest request) {
        AccessServerRequest current = sender;
        return () -> current.send(request);
    }
}
