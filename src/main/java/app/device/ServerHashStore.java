package app.device;

/** Keeps the hash of the last server-side signal. */
final class ServerHashStore {
    private static final ServerHashStore INSTANCE = new ServerHashStore();
    private String ssHash;

    static ServerHashStore getInstance() {
        return INSTANCE;
    }

    synchronized void saveSSHash(String hash) {
        this.ssHash = hash;
    }
}
