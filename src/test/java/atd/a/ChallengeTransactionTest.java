package atd.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import atd.b.AuthenticationRequestParameters;
import atd.d.ChallengeResultCancelled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTransactionTest {
    /** Completes with the response, or exceptionally with the error, that the task hands on. */
    private static final class Outcome extends CompletableFuture<ChallengeResultCancelled>
            implements AuthenticationRequestParameters<ChallengeResultCancelled> {
        @Override public void onResult(ChallengeResultCancelled result) { complete(result); }
        @Override public void onError(Exception error) { completeExceptionally(error); }
    }

    @Test
    public void taskHandsItsErrorToTheCallback() throws Exception {
        Outcome outcome = new Outcome();
        // No challenge request: sending it fails on the executor's thread, and that error reaches the callback.
        new getDeviceData("http://127.0.0.1:9/challenge", null, outcome).getSDKTransactionID(null);

        Throwable error = assertThrows(Exception.class, () -> outcome.get(10, TimeUnit.SECONDS)).getCause();
        assertTrue(String.valueOf(error), error instanceof NullPointerException);
    }

    @Test
    public void releaseLetsTheHandlerGo() {
        Outcome outcome = new Outcome();
        getDeviceData transaction = new getDeviceData("http://127.0.0.1:9/challenge", null, outcome);
        transaction.AuthenticationRequestParameters();
        transaction.AuthenticationRequestParameters();

        assertThrows(NullPointerException.class, () -> transaction.getSDKTransactionID(null));
        assertFalse(outcome.isDone());
    }
}
