package app.device;

/** When the collector's session started, and how long the last device-data capture took. */
final class SessionTimer {
    static long startTime = System.currentTimeMillis();
    static long elapsedMillis;

    private SessionTimer() { }
}
