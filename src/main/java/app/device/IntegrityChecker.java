package app.device;

/** Keeps the outcome of the last JS fetch and how many fetches failed. */
final class IntegrityChecker {
    private static final IntegrityChecker INSTANCE = new IntegrityChecker();
    private boolean lastFetchSucceeded;
    private int failedFetches;

    static IntegrityChecker getInstance() {
        return INSTANCE;
    }

    synchronized void checkJSFetchIntegrity(boolean fetched) {
        lastFetchSucceeded = fetched;
        if (!fetched) failedFetches++;
    }
}
