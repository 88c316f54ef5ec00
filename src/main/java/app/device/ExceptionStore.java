package app.device;

/** The exception info collected by {@link ExceptionLogger}, sent with the sensor data. */
final class ExceptionStore {
    private static String exceptionInfo = "";

    private ExceptionStore() { }

    static synchronized String getExceptionInfo() {
        return exceptionInfo;
    }

    static synchronized void setExceptionInfo(String info) {
        exceptionInfo = info;
    }
}
