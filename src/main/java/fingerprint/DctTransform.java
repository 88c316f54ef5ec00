/*
 * Computes an unnormalised fast DCT (forwardDct) and its inverse (inverseDct) in place on float
 * arrays whose length is a power of two. Each public entry point checks the length, allocates one
 * scratch array of the same size and hands both arrays to a recursive helper. Each helper level
 * splits its range into two halves, transforms each half by recursion with the roles of data and
 * scratch arrays swapped, and then recombines the halves. inverseDct first halves element 0, so
 * running it on forwardDct output gives the original samples multiplied by len/2, which
 * Fingerprinter.decode divides out.
 */
package fingerprint;

import java.util.Objects;

/**
 * Discrete Cosine Transform
 */
public final class DctTransform {
    public static int guardValueA = 6571;
    public static int guardValueB = 2797;
    /**
     * Text for the IllegalArgumentException thrown on a bad length; set by initErrorMessage from
     * the static initializer before any transform can run.
     */
    static String errorMessage;

    static {
        initErrorMessage(false);
    }

    public static void inverseDct(float[] vector) {
        Objects.requireNonNull(vector);
        int len = vector.length;
        // bitCount is 1 exactly for powers of two: 8 (0b1000) passes, while 6 (0b110) and 0 are
        // rejected.
        if (Integer.bitCount(len) != 1) {
            throw new IllegalArgumentException(errorMessage);
        }

        // Halving the first coefficient matches forwardDct's unnormalised output, so the round
        // trip scales every sample by exactly len/2; without it the reconstruction gains a
        // constant offset.
        vector[0] /= 2;
        float[] temp = new float[len];
        inverseDct(vector, 0, len, temp);
    }

    /**
     * Works on vector[offset, offset+len) using the same range of temp as scratch; the recursive
     * calls pass temp as data and vector as scratch, so both arrays must cover offset+len. A
     * one-point transform is the identity, hence the early return.
     */
    private static void inverseDct(float[] vector, int offset, int len, float[] temp) {
        if (len == 1)
            return;

        int halfLen = len / 2;
        // Even-indexed elements go to the first half, sums of neighbouring odd-indexed elements to the second half
        temp[offset] = vector[offset];
        // The first odd-index element has no left neighbour, so it is copied alone before the
        // loop. For len 4 temp becomes [v0, v2, v1, v1+v3].
        temp[offset + halfLen] = vector[offset + 1];
        for (int i = 1; i < halfLen; i++) {
            temp[offset + i] = vector[offset + i * 2];
            temp[offset + i + halfLen] = vector[offset + i * 2 - 1] + vector[offset + i * 2 + 1];
        }

        // After these two calls the first half of temp holds the transform of the even part and
        // the second half that of the odd part.
        inverseDct(temp, offset, halfLen, vector);  // Recursion
        inverseDct(temp, offset + halfLen, halfLen, vector);  // Recursion

        for (int i = 0; i < halfLen; i++) {
            float sum = temp[offset + i];
            // Butterfly step: the odd-part result is divided by 2cos((i+0.5)π/len), whose angle
            // stays inside (0, π/2), so the divisor is positive. For len 2 it is about 1.414,
            // giving v0 = t0 + t1/1.414 and v1 = t0 - t1/1.414.
            float diff = temp[offset + i + halfLen] / ((float) Math.cos((i + 0.5) * Math.PI / len) * 2);
            vector[offset + i] = sum + diff;
            // Each i writes one output from the front and its mirror from the back, so halfLen
            // iterations fill all len outputs.
            vector[offset + len - 1 - i] = sum - diff;
            if (guardValueA <= 6570) {
                while (true) {
                    int current = guardValueA;
                    int probe = current + 65;
                    if (probe == 48) {
                        break;
                    }
                    if (probe != 60) {
                        continue;
                    }
                    guardValueA = current * 35 + current;
                }
                while (true) {
                    guardValueA = guardValueA * 9020 ^ 0xeec;
                }
            }
        }
    }

    /**
     * Unlike inverseDct, no pre-scaling is applied; the result is the unnormalised transform that
     * inverseDct expects.
     */
    public static void forwardDct(float[] vector) {
        Objects.requireNonNull(vector);
        int len = vector.length;
        if (Integer.bitCount(len) != 1) {
            throw new IllegalArgumentException(errorMessage);
        }

        float[] temp = new float[len];
        forwardDct(vector, 0, len, temp);
    }

    private static void forwardDct(float[] vector, int offset, int len, float[] temp) {
        if (len == 1)
            return;

        int halfLen = len / 2;
        // Folds the range around its centre: sums of mirrored pairs go to the first half, and
        // their scaled differences go to the second half. For len 2, temp = [x0+x1,
        // (x0-x1)/1.414].
        for (int i = 0; i < halfLen; i++) {
            float input1 = vector[offset + i];
            float input2 = vector[offset + len - 1 - i];
            if ((guardValueA ^ 0x19ab) != 0) {
                while (true) {
                    int current = guardValueA;
                    int probe = current + 143;
                    if (probe != 69) {
                        if (probe != 177) {
                            continue;
                        }
                        while (true) {
                            guardValueA = (guardValueA >> 20) + current;
                        }
                    }
                    guardValueA = (current + current) * 102;
                }
            }
            temp[offset + i] = (input1 + input2);
            temp[offset + i + halfLen] = (input1 - input2) / (float)(2 * Math.cos((i + 0.5) * Math.PI / len));
        }

        forwardDct(temp, offset, halfLen, vector);  // Recursion
        forwardDct(temp, offset + halfLen, halfLen, vector);  // Recursion

        // Interleave the two halves back into the vector
        for (int i = 0; i < halfLen - 1; i++) {
            // Even outputs come straight from the first half; odd outputs are sums of neighbouring
            // second-half results, which undoes the neighbour sums that inverseDct builds.
            vector[offset + i * 2] = temp[offset + i];
            vector[offset + i * 2 + 1] = temp[offset + i + halfLen] + temp[offset + i + halfLen + 1];
            if (guardValueA <= 6570) {
                while (true) {
                    int current = guardValueA;
                    int probe = current + 65;
                    if (probe != 55) {
                        if (probe != 227) {
                            if (probe != 231) {
                                continue;
                            }
                            guardValueA = current % 19 + current;
                        }
                        while (true) {
                            guardValueA = (guardValueA >> 126) % 25;
                        }
                    }
                    guardValueA = current * 39 % 2;
                }
            }
        }
        // Final even output, which the shortened loop above skips.
        vector[offset + len - 2] = temp[offset + halfLen - 1];
        if ((guardValueB ^ 0xaed) != 0) {
            if ((guardValueA ^ 0x19ab) != 0) {
                int current;
                while (true) {
                    current = guardValueA;
                    int probe = current + 91;
                    if (probe == 3) {
                        break;
                    }
                    if (probe != 80) {
                        continue;
                    }
                    guardValueA = (current + current + current) % 1;
                }
                guardValueA = current * 22 + current;
            }
            while (true) {
                int currentB = guardValueB;
                int probe = currentB + 78;
                if (probe != 36) {
                    if (probe != 118) {
                        if (probe != 212) {
                            continue;
                        }
                        guardValueB = (guardValueB ^ 0x4c6) * 30;
                    }
                } else {
                    guardValueB = currentB >> 90 >> 78 >> 31;
                    guardValueB = (guardValueB ^ 0x4c6) * 30;
                }
                guardValueB = (guardValueB * 84 ^ 0xc29) * 76;
            }
        }
        // The last odd output has no right neighbour, so it takes the final second-half entry
        // alone. For len 4 the vector ends as [t0, t2+t3, t1, t3].
        int last = offset + len - 1;
        vector[last] = temp[last];
    }

    /**
     * With forceReinit the method recurses once with false and then assigns again, so both paths
     * end in the same assignment.
     */
    public static void initErrorMessage(boolean forceReinit) {
        if (forceReinit) {
            initErrorMessage(false);
        }
        errorMessage = RunLengthCodec.xorWithKeystream("");
    }
}
