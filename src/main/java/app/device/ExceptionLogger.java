/*
 * Collects exception stack traces into ExceptionStore as percent-encoded text and splices that
 * text into a result string after a marker. Each trace is cut to 500 characters before it is
 * encoded.
 */
package app.device;

import android.util.Log;

public class ExceptionLogger {
    private static final int MAX_STACK_TRACE_LENGTH = 500;
    private static final int MAX_EXCEPTION_INFO_LENGTH = 10000;
    ExceptionLogger() { }

    static {
        initLogStrings(false);
    }

    static String insertionSuffix;
    static String insertionMarker;

    public static void initLogStrings(boolean reinit) {
        if (reinit) {
            initLogStrings(false);
        }
        insertionSuffix = StringDecryptor.decrypt("");
        insertionMarker = StringDecryptor.decrypt("");
    }

    private static String getTruncatedStackTrace(Exception e) {
        String logMessage = Log.getStackTraceString(e);
        return (logMessage != null && logMessage.length() > MAX_STACK_TRACE_LENGTH) ? logMessage.substring(0, MAX_STACK_TRACE_LENGTH) :  logMessage;
    }

    public static void logException(Exception e) {
        try {
            // The size is checked before appending, so the stored text can pass 10000 by one
            // encoded trace, which can be up to three times 500 characters.
            if (ExceptionStore.getExceptionInfo().length() < MAX_EXCEPTION_INFO_LENGTH)
                ExceptionStore.setExceptionInfo(ExceptionStore.getExceptionInfo() + "" + EncodingUtil.encode(getTruncatedStackTrace(e)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Inserts the collected exception info right after the marker in the result.
     */
    static String updateResult(String result) {
        try {
            final int index = result.indexOf(insertionMarker);
            if (index >= 0) {
                // Everything after the marker is replaced by the exception info plus
                // insertionSuffix; with no marker, the result comes back unchanged.
                result = result.substring(0, index + insertionMarker.length()) + ExceptionStore.getExceptionInfo() + insertionSuffix;
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
