package sdk.algorithm;

/** A JWE key-management algorithm ("alg" of a JWE header). */
public enum Algorithm {
    RSA_OAEP_256("RSA-OAEP-256"),
    ECDH_ES("ECDH-ES");

    private final String name;

    Algorithm(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
