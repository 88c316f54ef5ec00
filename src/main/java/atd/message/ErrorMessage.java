/*
 * Holds the error fields of a parsed message and exposes them through getters, a field reader, a
 * clear operation and a success check. Each public or overriding method packs its receiver, and
 * any inputs, into an Object array and calls dispatch. Dispatch derives a case number from its
 * integer arguments and runs the matching static helper or inline block. Every operation also
 * rewrites two static counters shared by all instances.
 */
package atd.message;

import android.os.Process;
import android.os.SystemClock;

import java.util.Random;

import atd.exception.MessageParseException;
import atd.field.MessageField;
import atd.json.JsonFields;
import kotlinx.serialization.json.JsonObject;

public final class ErrorMessage extends ChallengeResultCancelled {
    /**
     * Shared by every instance and written without synchronization; each write is a result of %
     * 128, so it lies between -127 and 127.
     */
    private static int primaryCounter;
    private static int secondaryCounter = 1;
    private String errorCode;
    private String errorComponent;
    private String errorDescription;
    private String errorDetail;
    private String messageType;

    /**
     * The superclass parses its own part first; the five error fields are then read with
     * JsonFields.get, while readFieldValue reads a field with JsonFields.opt.
     */
    ErrorMessage(JsonObject jsonObject) throws MessageParseException {
        super(jsonObject);
        this.errorCode = (String) JsonFields.get(jsonObject, MessageField.ERROR_CODE).getValue();
        this.errorComponent = (String) JsonFields.get(jsonObject, MessageField.ERROR_COMPONENT).getValue();
        this.errorDescription = (String) JsonFields.get(jsonObject, MessageField.ERROR_DESCRIPTION).getValue();
        this.errorDetail = (String) JsonFields.get(jsonObject, MessageField.ERROR_DETAIL).getValue();
        this.messageType = (String) JsonFields.get(jsonObject, MessageField.ERROR_MESSAGE_TYPE).getValue();
    }

    // Picks the operation from the selector and offset arguments; the remaining arguments are noise.
    private static Object dispatch(Object[] args, int selector, int spare, int extra, int offset, int padding, int filler) {
        // The derived masks combine only selector, padding and offset bitwise; they feed the two
        // polynomials below.
        int notOffset = ~offset;
        int orMix = selector | padding | notOffset;
        int notSelector = ~selector;
        int paddingMask = ~padding | notOffset;
        int leftMix = ~paddingMask | notSelector;
        int rightMix = ~(padding | (notOffset | notSelector)) | ~(paddingMask | selector);
        // Java int arithmetic wraps on overflow, so these sums and products are well defined for
        // any argument values.
        int sum = offset + selector + extra + 2053704882 * spare + -167119771 * filler;
        int square = sum * sum;
        int first = offset * -1228230693 - 288632672 + selector * -1228230521 + orMix * -86 + leftMix * 86
                + rightMix * 86 + extra * -1228230607 + spare * 927583762 + filler * -1784727723 + square * 1163984896;
        int branch = -385660469 * offset - 1543503872 + 1501345335 * selector + 1203980746 * orMix
                + leftMix * -1203980746 + -1203980746 * rightMix + -1589641216 * extra + 511705088 * spare
                + -1639972864 * filler + 1278279680 * square + first * first * 992935936;
        // The case value decides which field is read, cleared or returned; every case except case
        // 4 casts args[0] or reads args[1] and args[2], so callers must build the array to match.
        switch (branch) {
            case 1:
                return readFieldValue(args);
            case 2:
                return readErrorDetail(args);
            case 3:
                return clearFields(args);
            case 4: {
                // Only the counters are touched here, and the array is never read.
                int seed = secondaryCounter;
                int xored = seed ^ 119;
                int carried = (seed & 119) << 1;
                int next = ((xored | carried) << 1) - (xored ^ carried);
                primaryCounter = next % 128;
                int last = (seed ^ 5) + ((seed & 5) << 1);
                primaryCounter = last % 128;
                return false;
            }
            case 5:
                return readErrorDescription(args);
            default: {
                // Returns the errorCode field after updating secondaryCounter.
                ErrorMessage errorMessage = (ErrorMessage) args[0];
                int current = primaryCounter;
                int masked = current & 11;
                int next = (~masked & (current | 11)) - ~-(-(masked << 1)) - 1;
                secondaryCounter = next % 128;
                Object result = errorMessage.errorCode;
                int shifted = (current | 55) << 1;
                int negated = -(~current & 55 | current & ~55);
                secondaryCounter = ((shifted & negated) + (shifted | negated)) % 128;
                return result;
            }
        }
    }

    /**
     * Reads errorDescription from the instance in args[0] and updates primaryCounter from
     * secondaryCounter.
     */
    private static Object readErrorDescription(Object[] args) {
        ErrorMessage errorMessage = (ErrorMessage) args[0];
        int seed = secondaryCounter;
        int next = ((seed | 77) << 1) - (seed ^ 77);
        primaryCounter = next % 128;
        String str = errorMessage.errorDescription;
        if (next % 2 != 0) {
            throw null;
        }
        return str;
    }

    /**
     * Reads errorDetail from the instance in args[0]; secondaryCounter is written twice from the
     * same snapshot of primaryCounter.
     */
    private static Object readErrorDetail(Object[] args) {
        ErrorMessage errorMessage = (ErrorMessage) args[0];
        int current = primaryCounter;
        int xored = current ^ 57;
        int shifted = (current & 57 | xored) << 1;
        int negated = -xored;
        int next = (shifted ^ negated) + ((negated & shifted) << 1);
        secondaryCounter = next % 128;
        String str = errorMessage.errorDetail;
        int masked = current & 37;
        int combined = -(-(current ^ 37 | masked));
        int last = ((masked | combined) << 1) - (combined ^ masked);
        secondaryCounter = last % 128;
        if (last % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return str;
    }

    /**
     * Calls clearBase first so the superclass state is reset, then nulls all five error fields of
     * this class.
     */
    private static Object clearFields(Object[] args) {
        ErrorMessage errorMessage = (ErrorMessage) args[0];
        int current = primaryCounter;
        int masked = current & 105;
        int next = masked - ~(current ^ 105 | masked) - 1;
        secondaryCounter = next % 128;
        errorMessage.clearBase();
        errorMessage.errorCode = null;
        errorMessage.errorComponent = null;
        errorMessage.errorDescription = null;
        errorMessage.errorDetail = null;
        errorMessage.messageType = null;
        int latest = primaryCounter;
        int last = (latest & ~35 | ~latest & 35) + ((latest & 35) << 1);
        secondaryCounter = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Uses only args[1] and args[2]; the instance in args[0] is ignored, so the value comes
     * straight from the given JSON object.
     */
    private static Object readFieldValue(Object[] args) {
        JsonObject jsonObject = (JsonObject) args[1];
        MessageField field = (MessageField) args[2];
        int current = primaryCounter;
        int xored = current & ~45 | ~current & 45;
        int carried = -(-((current & 45) << 1));
        int next = ((xored | carried) << 1) - (carried ^ xored);
        secondaryCounter = next % 128;
        String str = (String) JsonFields.opt(jsonObject, field).getValue();
        if (next % 2 == 0) {
            throw null;
        }
        return str;
    }

    @Override
    final String readField(JsonObject jsonObject, MessageField field) throws MessageParseException {
        // The array order this, jsonObject, field matches the indices that readFieldValue casts.
        return (String) dispatch(new Object[]{this, jsonObject, field}, 423285578, Process.myPid(), (int) Process.getElapsedCpuTime(), -423285577, (int) Runtime.getRuntime().maxMemory(), Process.myUid());
    }

    @Override
    public final void clear() {
        // The other integer arguments come from runtime values such as memory size, thread id or a
        // random number, so they differ from call to call.
        dispatch(new Object[]{this}, 634471802, (int) Runtime.getRuntime().totalMemory(), (int) Thread.currentThread().getId(), -634471799, new Random().nextInt(23528984), (int) Thread.currentThread().getId());
    }

    @Override
    public final boolean isSuccessful() {
        // Unboxes the result, so the chosen case must return a Boolean or this throws.
        return ((Boolean) dispatch(new Object[]{this}, -1482121037, Process.myTid(), (int) Runtime.getRuntime().maxMemory(), 1482121041, (int) Runtime.getRuntime().maxMemory(), (int) SystemClock.elapsedRealtime())).booleanValue();
    }

    public final String getErrorDetail() {
        // The String cast requires the selected case to return a String or null.
        return (String) dispatch(new Object[]{this}, -1484184365, Process.myTid(), new Random().nextInt(), 1484184367, Process.myUid(), (int) Runtime.getRuntime().freeMemory());
    }

    public final String getErrorDescription() {
        // As with the other getters, only selector and offset are fixed literals; the other four
        // integers come from process, thread and clock values.
        return (String) dispatch(new Object[]{this}, 292750619, (int) SystemClock.uptimeMillis(), (int) Thread.currentThread().getId(), -292750614, Thread.activeCount(), Process.myPid());
    }

    public final String getErrorCode() {
        // Passes only the receiver, so the selected case has no JSON input to read from.
        return (String) dispatch(new Object[]{this}, 1701884910, (int) SystemClock.elapsedRealtime(), new Random().nextInt(), -1701884910, Thread.activeCount(), new Random().nextInt(2108036899));
    }

    /**
     * The static clearFields cannot write super.clear(), and calling clear() on the instance would
     * re-enter this class's override and dispatch again, so this method reaches the superclass
     * version directly.
     */
    private void clearBase() {
        super.clear();
    }
}
