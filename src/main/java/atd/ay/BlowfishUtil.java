/*
 * Static Blowfish helpers: a round function that reads the S-boxes shared through
 * BlowfishState.instance, and an in-place array reversal, alongside three public int fields.
 */
package atd.ay;

public final class BlowfishUtil {
    public int first;
    public int second;
    public int third;

    // Blowfish round function over the shared S-boxes
    public static int transformWord(int i) {
        BlowfishState boxes = BlowfishState.instance;
        // Computes ((S0[a] + S1[b]) ^ S2[c]) + S3[d] over the word's bytes from high to low; the
        // additions wrap modulo 2^32.
        return (((boxes.sBoxes[0][(i >>> 24) & 255] + boxes.sBoxes[1][(i >>> 16) & 255]) ^ boxes.sBoxes[2][(i >>> 8) & 255]) + boxes.sBoxes[3][i & 255]);
    }

    public static void reverse(int[] values) {
        // With an odd length, the middle element stays in place.
        int length = values.length / 2;
        for (int i = 0; i < length; i++) {
            int swapped = values[i];
            values[i] = values[(values.length - i) - 1];
            values[(values.length - i) - 1] = swapped;
        }
    }
}
