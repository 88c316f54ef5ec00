/*
 * Runs challenge work for one handler on a small thread pool and lets the handler be released.
 * Both public instance methods pack their arguments into an Object array and route through the
 * static dispatcher, where only the integer arguments pick the branch. One branch asks the handler
 * for a Callable, wraps it with the stored parameters and submits it to the pool. The other calls
 * the handler's no-argument method and then drops the handler. Two static counters are rewritten
 * on each path and are shared by every instance.
 */
package atd.a;

import android.os.SystemClock;

import atd.b.AuthenticationRequestParameters;
import atd.message.ChallengeRequest;
import atd.d.ChallengeResultCancelled;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class getDeviceData {
  /**
   * Fixed pool of three threads: at most three submitted tasks run at once, and later ones wait in
   * the pool's queue.
   */
  private final ExecutorService getSDKAppID = Executors.newFixedThreadPool(3);

  /**
   * Not final because the release path sets it to null; the submit path dereferences it without a
   * check, so submitting must happen before release.
   */
  private getSDKTransactionID getDeviceData;
  private final AuthenticationRequestParameters<ChallengeResultCancelled> getSDKTransactionID;
  /**
   * Static, so every instance shares it; each write stores a remainder mod 128, starting here from
   * 1.
   */
  private static int getSDKReferenceNumber = 1;
  private static int AuthenticationRequestParameters;

  public getDeviceData(String id, Object data, AuthenticationRequestParameters<ChallengeResultCancelled> parameters) {
    this.getDeviceData = new getSDKTransactionID(id, data);
    this.getSDKTransactionID = parameters;
  }

  public final void AuthenticationRequestParameters() {
    // Passes only this in the array, which is all the release path reads; the submit path also
    // casts args[1].
    getSDKAppID((int) SystemClock.uptimeMillis(), new Object[]{this}, (int) SystemClock.elapsedRealtime(), Thread.activeCount(), 1775735016, (int) android.os.Process.getElapsedCpuTime(), -1775735016);
  }

  public final void getSDKTransactionID(ChallengeRequest result) {
    // Passes this and the result, the two elements the submit path casts from args[0] and args[1].
    getSDKAppID((int) SystemClock.elapsedRealtime(), new Object[]{this, result}, (int) Runtime.getRuntime().maxMemory(), android.os.Process.myPid(), -204612018, (int) SystemClock.elapsedRealtime(), 204612019);
  }

  // Releases the pending handler, if any, and clears it.
  private static Object AuthenticationRequestParameters(final Object[] args) {
    getDeviceData instance = (getDeviceData) args[0];
    int i = 2 % 2;
    int i1 = AuthenticationRequestParameters;
    int i2 = i1 & 0x6f;
    int i3 = -(-(i1 | 0x6f));
    // (a & b) + (a | b) equals a + b, and i2 is a bit subset of i3, so this is i1 + 111; with i1
    // at 0, i4 is 111, which is odd, so the else-if branch runs.
    int i4 = (i2 & i3) + (i3 | i2);
    int i5 = i4 % 128;
    getSDKReferenceNumber = i5;
    if (i4 % 2 == 0) {
      getSDKTransactionID handler = instance.getDeviceData;
      int i6 = 99 / 0;
      if (handler == null) {
        int i7 = AuthenticationRequestParameters + 85;
        getSDKReferenceNumber = i7 % 128;
        int i8 = i7 % 2;
        return null;
      }
    } else if (instance.getDeviceData == null) {
      int i6 = AuthenticationRequestParameters + 85;
      getSDKReferenceNumber = i6 % 128;
      int i7 = i6 % 2;
      return null;
    }
    // Equals i5 + 15, so 111 becomes 126.
    int i6 = ((i5 | 0xf) << 1) - (i5 ^ 0xf);
    AuthenticationRequestParameters = i6 % 128;
    int i7 = i6 % 2;
    // The handler's method runs before the field is cleared, so if it throws, the handler stays in
    // place.
    instance.getDeviceData.getSDKTransactionID();
    instance.getDeviceData = null;
    int i8 = AuthenticationRequestParameters + 55;
    getSDKReferenceNumber = i8 % 128;
    int i9 = i8 % 2;
    int i10 = AuthenticationRequestParameters + 85;
    getSDKReferenceNumber = i10 % 128;
    int i11 = i10 % 2;
    return null;
  }

  // Either releases the handler or submits a challenge task, selected by the key arguments.
  public static Object getSDKAppID(int i, Object[] args, int i1, int i2, int i3, int i4, int i5) {
    int i6 = ~i3;
    int i7 = ~i1;
    int i8 = ~i5;
    int i9 = ~(i6 | i7) | ~(i8 | i1);
    int i10 = i7 | i3;
    int i11 = ~(i10 | i5);
    int i12 = ~(i1 | i6) | ~(i7 | i8) | ~i10;
    // These int products wrap on overflow, and the test below compares the wrapped result with 1,
    // so no state other than the six integer arguments affects which branch runs.
    int i13 = i3 + i5 + i + 1650861130 * i2 + -924421097 * i4;
    int i14 = i13 * i13;
    int i15 = i3 * -959335331 - 587927435 + i5 * -959335331 + i9 * 462 + i11 * -462 + i12 * 462 + i * -959334869
        + i2 * 22983790 + i4 * 637852125 + i14 * -1124859904;
    Object result;
    if (i3 * -405912681 + 1474035712 + -405912681 * i5 + i9 * -1619411862 + 1619411862 * i11 + -1619411862 * i12
        + -2025324544 * i + 986710016 * i2 + -948436992 * i4 + -1864630272 * i14 + i15 * i15 * -1807482880 != 1) {
      result = AuthenticationRequestParameters(args);
    } else {
      getDeviceData instance = (getDeviceData) args[0];
      ChallengeRequest challengeResult = (ChallengeRequest) args[1];
      int i16 = 2 % 2;
      // Raw Callable from the handler for this request; the task wrapper on the next line pairs it
      // with the stored parameters.
      Callable challengeResultCancelledCallable = instance.getDeviceData.getSDKTransactionID(challengeResult);
      atd.b.getDeviceData challengeStatusReceiver = new atd.b.getDeviceData<>(instance.getSDKTransactionID, challengeResultCancelledCallable);

      // submit returns a Future that is dropped here, so an exception thrown by the task stays
      // inside that Future and does not reach the caller.
      instance.getSDKAppID.submit(challengeStatusReceiver);
      // -2 - ~x equals x - 1, so this is getSDKReferenceNumber + 77; a starting value of 1 gives
      // 78.
      int i17 = -2 - ~(getSDKReferenceNumber + 78);
      AuthenticationRequestParameters = i17 % 128;
      int i18 = i17 % 2;
      result = null;
    }
    return result;
  }
}
