/*
 * Mutable holder for two ints whose public fields start at zero.
 */
package atd.ay;

public final class IntPair {
    public int first;
    public int second;
}
