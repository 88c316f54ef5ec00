/*
 * Maps an "enc" string such as "A128GCM" to its EncryptionMethod by exact, case-sensitive match;
 * null or unknown text throws IllegalArgumentException.
 */
package sdk.encryption;

public final class EncryptionMethodParser {

    private EncryptionMethodParser() {
    }

    public static EncryptionMethod parse(String name) {
        for (EncryptionMethod method : EncryptionMethod.values()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new IllegalArgumentException("Unknown JWE encryption method: " + name);
    }
}
