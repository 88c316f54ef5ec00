/*
 * Maps an "alg" string to its Algorithm by exact, case-sensitive name match; null or unknown text
 * throws IllegalArgumentException.
 */
package sdk.algorithm;

public final class AlgorithmParser {

    private AlgorithmParser() {
    }

    public static Algorithm parse(String name) {
        for (Algorithm algorithm : Algorithm.values()) {
            if (algorithm.getName().equals(name)) {
                return algorithm;
            }
        }
        throw new IllegalArgumentException("Unknown JWE algorithm: " + name);
    }
}
