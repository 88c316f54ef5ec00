package atd.crypto;

/** The algorithms of the two halves of a {@link SplitSecretKey}: its MAC key's and its encryption key's. */
public interface KeyAlgorithms {
    String macAlgorithm();

    String encryptionAlgorithm();
}
