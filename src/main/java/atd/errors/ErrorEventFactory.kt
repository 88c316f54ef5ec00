/*
 * Builds 3DS2 error results from an SdkError and its transaction context: a protocol error event,
 * a runtime error event, or an internal Failure. Each public builder packs its arguments in a
 * fixed positional order into an Object array. It then passes that array to dispatch with two key
 * constants and readings of the thread, process, memory or clock. Dispatch computes a branch
 * number and reads the array using the layout of the branch it lands on. Transaction id and
 * message text are turned into strings through SdkTransactionId.dispatch and StringValue.dispatch,
 * which take the same argument pattern.
 */
@file:JvmName("ErrorEventFactory")

package atd.errors

import android.os.Process
import android.os.SystemClock

import atd.details.ErrorCategory
import atd.details.ErrorDetails
import atd.details.ErrorSource
import atd.failure.Failure
import atd.failure.FailureSource
import atd.model.ErrorMessageImpl
import atd.model.ProtocolErrorEventImpl
import atd.model.RuntimeErrorEventImpl
import atd.transaction.SdkTransactionId
import atd.values.StringValue

import com.adyen.threeds2.ErrorMessage
import com.adyen.threeds2.ProtocolErrorEvent
import com.adyen.threeds2.RuntimeErrorEvent

import java.util.Random

fun createProtocolErrorEvent(
    sdkError: SdkError,
    transactionId: SdkTransactionId,
    receivedSdkTransactionId: String?,
    transactionBuilder: ErrorSource,
    errorCategory: ErrorCategory,
    recommendedErrorMessage: String?
): ProtocolErrorEvent {
    // Six entries, and dispatch reads them by index: 0 error, 1 id, 2 received id (nullable), 3
    // source, 4 category, 5 recommended message.
    val params = arrayOf<Any?>(sdkError, transactionId, receivedSdkTransactionId, transactionBuilder, errorCategory,
        recommendedErrorMessage)
    val threadId = Thread.currentThread().id.toInt()
    val myPid = Process.myPid()
    val threadIdAgain = Thread.currentThread().id.toInt()
    // The cast throws ClassCastException if dispatch returns another type, so this key pair has to
    // stay matched to this six-entry layout.
    return dispatch(Process.myTid(), threadId, myPid, 490889950, -490889950, params, threadIdAgain) as ProtocolErrorEvent
}

fun createRuntimeErrorEvent(
    sdkError: SdkError,
    transactionId: SdkTransactionId,
    receivedSdkTransactionId: String,
    transactionBuilder: ErrorSource,
    recommendedErrorMessage: String?
): RuntimeErrorEvent {
    // Five entries, where index 2 must be non-null and index 4 is the recommended message; this
    // layout has no category slot.
    val params = arrayOf<Any?>(sdkError, transactionId, receivedSdkTransactionId, transactionBuilder,
        recommendedErrorMessage)
    val freeMemory = Runtime.getRuntime().freeMemory().toInt()
    val freeMemoryAgain = Runtime.getRuntime().freeMemory().toInt()
    val freeMemoryLast = Runtime.getRuntime().freeMemory().toInt()
    return dispatch(Process.myPid(), freeMemory, freeMemoryAgain, -1541214748, 1541214749, params,
        freeMemoryLast) as RuntimeErrorEvent
}

fun createTransaction(
    sdkError: SdkError,
    transactionBuilder: FailureSource,
    sdkTransactionId: String?
): Failure {
    // Three entries: the error, the FailureSource that supplies id, message and detail values, and
    // a nullable transaction id string.
    val params = arrayOf<Any?>(sdkError, transactionBuilder, sdkTransactionId)
    val totalMemory = Runtime.getRuntime().totalMemory().toInt()
    val elapsed = SystemClock.elapsedRealtime().toInt()
    val myTid = Process.myTid()
    return dispatch(Thread.currentThread().id.toInt(), totalMemory, elapsed, 277928171, -277928169, params,
        myTid) as Failure
}

/**
 * These top-level properties are shared by every dispatch call in the process, and the runtime
 * branch rewrites counter from state.
 */
private var state = 0
private var counter = 1

// Picks one of the three builders above from the key arguments; the remaining arguments only add noise.
fun dispatch(
    entropy: Int,
    mask: Int,
    offset: Int,
    key: Int,
    counterKey: Int,
    params: Array<Any?>,
    salt: Int,
): Any? {
    val notKey = key.inv()
    val notCounterKey = counterKey.inv()
    val notMask = mask.inv()
    val mixedBits = (notKey or notCounterKey or notMask).inv() or (counterKey or mask).inv()
    val keyAndMask = (notKey or notMask).inv()
    val counterOrKeyMask = counterKey or keyAndMask
    val blendedBits = (mask or key).inv() or (keyAndMask or (notCounterKey or key).inv())
    // All of this arithmetic is 32-bit Int and wraps on overflow. The branch value therefore
    // depends on the exact products, and changing any coefficient or swapping an argument's
    // position changes which branch a builder reaches.
    val linear = key + counterKey + offset + 296844165 * salt + 1729652556 * entropy
    val linearSquared = linear * linear
    val stage = key * -1181628991 + 1322814002 + counterKey * -1181628991 + mixedBits * -118 + counterOrKeyMask * -236 +
        blendedBits * 118 + -1181629109 * offset + -698251017 * salt + 1773125444 * entropy + linearSquared * 938541056
    val branch = key * 599922083 - 580124672 + 599922083 * counterKey + 2088888926 * mixedBits +
        -117189444 * counterOrKeyMask + -2088888926 * blendedBits + -1606156288 * offset + -279707648 * salt +
        -265289728 * entropy + 2117271552 * linearSquared + stage * stage * -109772800
    val fallback = ""
    val result: Any?
    if (branch != 1) {
        val noCategory: ErrorCategory? = null
        var detail: String? = null
        if (branch != 2) {
            val sdkError = params[0] as SdkError
            val idParams = arrayOfNulls<Any>(1)
            val transactionId = params[1] as SdkTransactionId
            idParams[0] = transactionId
            val receivedSdkTransactionId = params[2] as String?
            val transactionBuilder = params[3] as ErrorSource
            val errorCategory = params[4] as ErrorCategory
            val recommendedErrorMessage = params[5] as String?
            val totalMemory = Runtime.getRuntime().totalMemory().toInt()
            val activeCount = Thread.activeCount()
            val totalMemoryAgain = Runtime.getRuntime().totalMemory().toInt()
            // The id is wrapped in a one-element array and rendered to text. That same text
            // becomes both the event's id and the id inside its ErrorMessage.
            val transactionIdText = SdkTransactionId.dispatch(totalMemory, idParams, 597850473, activeCount,
                Process.getElapsedCpuTime().toInt(), totalMemoryAgain, -597850472) as String
            val code = sdkError.code
            val description = sdkError.description
            val message: ErrorMessage = ErrorMessageImpl(transactionIdText, code, description, receivedSdkTransactionId)
            // ErrorCategory.NONE is passed on as null, so ErrorDetails gets no category instead of
            // a NONE placeholder.
            val details = ErrorDetails.forProtocolError(transactionBuilder,
                if (errorCategory != ErrorCategory.NONE) errorCategory else noCategory, transactionId,
                recommendedErrorMessage)
            result = ProtocolErrorEventImpl(transactionIdText, message, details)
        } else {
            val sdkError = params[0] as SdkError
            val transactionBuilder = params[1] as FailureSource
            val sdkTransactionId = params[2] as String?
            val idParams = arrayOf<Any?>(transactionBuilder.transactionIdValue())
            val maxMemory = Runtime.getRuntime().maxMemory().toInt()
            val elapsed = SystemClock.elapsedRealtime().toInt()
            val myPid = Process.myPid()
            // Here the SdkTransactionId is rebuilt from the FailureSource's own id value and not
            // taken from the array, so the string at index 2 only feeds idValue.
            val transactionId = SdkTransactionId.dispatch(maxMemory, idParams, 1274703951, elapsed,
                Thread.activeCount(), myPid, -1274703948) as SdkTransactionId
            // A null id string becomes the empty fallback, so StringValue is always given a
            // non-null value.
            val idText = sdkTransactionId ?: fallback
            val idValue = StringValue(idText)
            val messageParams = arrayOf<Any?>(transactionBuilder.messageValue())
            val uptime = SystemClock.uptimeMillis().toInt()
            val nextInt = Random().nextInt()
            val cpuTime = Process.getElapsedCpuTime().toInt()
            val messageText = StringValue.dispatch(nextInt, Thread.currentThread().id.toInt(), cpuTime, 1941201659,
                messageParams, uptime, -1941201656) as String
            val detailValue = transactionBuilder.detailValue()
            // When the source has no detail value, detail stays null and the Failure is built
            // without one.
            if (detailValue != null) {
                val detailParams = arrayOf<Any?>(detailValue)
                val detailUptime = SystemClock.uptimeMillis().toInt()
                val detailNextInt = Random().nextInt()
                val detailCpuTime = Process.getElapsedCpuTime().toInt()
                detail = StringValue.dispatch(detailNextInt, Thread.currentThread().id.toInt(), detailCpuTime,
                    1941201659, detailParams, detailUptime, -1941201656) as String
            }
            result = Failure(sdkError, transactionId, idValue, messageText, detail)
        }
    } else {
        val sdkError = params[0] as SdkError
        val transactionId = params[1] as SdkTransactionId
        // The cast is non-null, so a null at index 2 throws here; this is why the runtime builder
        // declares that parameter as non-nullable String.
        val receivedSdkTransactionId = params[2] as String
        val transactionBuilder = params[3] as ErrorSource
        val recommendedErrorMessage = params[4] as String?
        val remainder = 2 % 2
        val description = sdkError.description
        val code = sdkError.code
        // Runtime errors carry no category, unlike the protocol branch.
        val details = ErrorDetails.forRuntimeError(transactionBuilder, transactionId, recommendedErrorMessage)
        result = RuntimeErrorEventImpl(code, description, details)
        val current = state
        val low = current and 0x2f
        val combined = -(-(current xor 0x2f or low))
        val sum = (low and combined) + (combined or low)
        // Example with state at 0: low = 0, combined = 0 xor 47 or 0 = 47, sum = 0 + 47 = 47, so
        // counter becomes 47.
        counter = sum % 128
        val parity = sum % 2
    }
    // The caller casts this value to the type it expects. A branch that does not match the
    // caller's layout fails earlier, when a params cast or index read fails.
    return result
}
