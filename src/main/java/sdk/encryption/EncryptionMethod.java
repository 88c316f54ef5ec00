package sdk.encryption;

/** A JWE content-encryption method ("enc" of a JWE header). */
public enum EncryptionMethod {
    A128CBC_HS256("A128CBC-HS256"),
    A128GCM("A128GCM");

    private final String name;

    EncryptionMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
