/*
 * Builds the AES S-box, its inverse, four rotated inverse-MixColumns lookup tables and the round
 * constants once, in the static initializer, and then uses them to expand a 16-byte key into a
 * decryption key schedule. expandKey first produces the forward schedule with the S-box and round
 * constants. It then reverses that schedule and runs the inner round keys through the lookup
 * tables, so the result suits an equivalent inverse cipher. toBitPairs is a separate helper that
 * splits an int into two-bit fields. All tables are filled when the class loads, before any method
 * can read them.
 */
package atd.ay;

public final class AesTables {
    private static byte[] sBox = new byte[256];
    static final byte[] inverseSBox = new byte[256];
    /**
     * Indexed by an S-box output s, each entry holds the inverse-MixColumns column for
     * inverseSBox[s]; tables 1 to 3 hold that same word rotated right by 8, 16 and 24 bits.
     */
    static final int[] roundTable0 = new int[256];
    static final int[] roundTable1 = new int[256];
    static final int[] roundTable2 = new int[256];
    static final int[] roundTable3 = new int[256];
    private static int[] rcon = new int[10];

    /**
     * Returns four groups, least significant byte first, each holding that byte's four two-bit
     * fields from low to high; for 27 the first group is {3, 2, 1, 0} and the other three are all
     * zero.
     */
    public static byte[][] toBitPairs(int value) {
        byte[][] pairs = new byte[4][];
        for (int byteIndex = 0; byteIndex < 4; byteIndex++) {
            int shifted = value >>> (byteIndex << 3);
            pairs[byteIndex] = new byte[]{(byte) (shifted & 3), (byte) ((shifted >> 2) & 3), (byte) ((shifted >> 4) & 3), (byte) ((shifted >> 6) & 3)};
        }
        return pairs;
    }

    static {
        byte element = 1;
        byte inverse = 1;
        // Because 3 generates the nonzero field elements, the walk reaches each of the 255 nonzero
        // values once and stops when element returns to 1.
        while (true) {
            // element walks the field by multiplying with 3, inverse by the inverse of 3
            element = (byte) (((element & 128) != 0 ? 27 : 0) ^ (element << 1 ^ element));
            byte step1 = (byte) (inverse ^ inverse << 1);
            byte step2 = (byte) (step1 ^ step1 << 2);
            byte step3 = (byte) (step2 ^ step2 << 4);
            inverse = (byte) (step3 ^ ((step3 & 128) != 0 ? 9 : 0));
            int index = element & 255;
            int inverseValue = inverse & 255;
            // Affine step: the inverse XOR its left rotations by 1 to 4 bits and the constant 99,
            // with bits above the eighth dropped by the byte cast.
            sBox[index] = (byte) (inverse ^ 99 ^ (inverseValue << 1 | inverseValue >> 7) ^ (inverseValue << 2 | inverseValue >> 6)
                    ^ (inverseValue << 3 | inverseValue >> 5) ^ (inverseValue >> 4 | inverseValue << 4));
            if (index == 1) {
                break;
            }
        }
        // Zero has no inverse and is never visited by the walk, so it maps to the bare constant.
        sBox[0] = 99;
        for (int value = 0; value < 256; value++) {
            int substituted = sBox[value] & 255;
            inverseSBox[substituted] = (byte) value;
            // Each doubling that passes 255 is reduced by 283, so every multiple stays within one
            // byte.
            int times2 = value << 1;
            if (times2 >= 256) {
                times2 ^= 283;
            }
            int times4 = times2 << 1;
            if (times4 >= 256) {
                times4 ^= 283;
            }
            int times8 = times4 << 1;
            if (times8 >= 256) {
                times8 ^= 283;
            }
            int times9 = times8 ^ value;
            // inverse MixColumns coefficients 0e, 09, 0d, 0b
            int word = (times2 ^ (times4 ^ times8)) << 24 | times9 << 16 | (times9 ^ times4) << 8 | times9 ^ times2;
            roundTable0[substituted] = word;
            roundTable1[substituted] = (word >>> 8) | (word << 24);
            roundTable2[substituted] = (word >>> 16) | (word << 16);
            roundTable3[substituted] = (word >>> 24) | (word << 8);
        }
        // Round constants sit in the top byte, starting at 1 and doubling in the field each step.
        rcon[0] = 16777216;
        int roundConstant = 1;
        for (int index = 1; index < 10; index++) {
            roundConstant <<= 1;
            if (roundConstant >= 256) {
                roundConstant ^= 283;
            }
            rcon[index] = roundConstant << 24;
        }
    }

    static int[] expandKey(byte[] key, int rounds) throws IllegalArgumentException {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        // With 10 rounds this gives 44 words, and the countdown applies the rotate-and-substitute
        // step at words 4, 8, …, 40, using rcon[0] through rcon[9].
        int wordCount = (rounds + 1) * 4;
        int[] schedule = new int[wordCount];
        int offset = 0;
        for (int word = 0; word < 4; word++) {
            // Packs the key big-endian; the top byte needs no mask because its sign bits shift
            // out.
            schedule[word] = ((((key[offset] << 24) | ((key[offset + 1] & 255) << 16)) | ((key[offset + 2] & 255) << 8)) | (key[offset + 3] & 255));
            offset += 4;
        }
        int word = 4;
        int countdown = 0;
        int rconIndex = 0;
        while (word < wordCount) {
            int temp = schedule[word - 1];
            if (countdown == 0) {
                // RotWord and SubWord, then the round constant
                int rotated = (sBox[(temp >>> 16) & 255] << 24) | ((sBox[(temp >>> 8) & 255] & 255) << 16) | ((sBox[temp & 255] & 255) << 8);
                temp = ((sBox[temp >>> 24] & 255) | rotated) ^ rcon[rconIndex];
                countdown = 4;
                rconIndex++;
            }
            schedule[word] = temp ^ schedule[word - 4];
            word++;
            countdown--;
        }
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        // decryption schedule: round keys reversed, inner ones passed through inverse MixColumns
        int[] decryptSchedule = new int[wordCount];
        // Begins with the last forward round key, for example at source 40 when there are 10
        // rounds.
        int source = rounds * 4;
        decryptSchedule[0] = schedule[source];
        decryptSchedule[1] = schedule[source + 1];
        decryptSchedule[2] = schedule[source + 2];
        decryptSchedule[3] = schedule[source + 3];
        int target = 4;
        source -= 4;
        int round = 1;
        while (round < rounds) {
            int current = schedule[source];
            // Indexing a table with sBox[b] cancels the inverse S-box built into it, which leaves
            // only inverse MixColumns applied to this key word.
            decryptSchedule[target] = ((((roundTable0[sBox[current >>> 24] & 255] ^ roundTable1[sBox[(current >>> 16) & 255] & 255]) ^ roundTable2[sBox[(current >>> 8) & 255] & 255]) ^ roundTable3[sBox[current & 255] & 255]));
            current = schedule[source + 1];
            decryptSchedule[target + 1] = ((((roundTable0[sBox[current >>> 24] & 255] ^ roundTable1[sBox[(current >>> 16) & 255] & 255]) ^ roundTable2[sBox[(current >>> 8) & 255] & 255]) ^ roundTable3[sBox[current & 255] & 255]));
            current = schedule[source + 2];
            decryptSchedule[target + 2] = ((((roundTable0[sBox[current >>> 24] & 255] ^ roundTable1[sBox[(current >>> 16) & 255] & 255]) ^ roundTable2[sBox[(current >>> 8) & 255] & 255]) ^ roundTable3[sBox[current & 255] & 255]));
            current = schedule[source + 3];
            decryptSchedule[target + 3] = ((roundTable3[sBox[current & 255] & 255] ^ ((roundTable0[sBox[current >>> 24] & 255] ^ roundTable1[sBox[(current >>> 16) & 255] & 255]) ^ roundTable2[sBox[(current >>> 8) & 255] & 255])));
            round++;
            target += 4;
            source -= 4;
        }
        // The first forward round key, the original key, closes the schedule unchanged; source has
        // reached 0 at this point.
        decryptSchedule[target] = schedule[source];
        decryptSchedule[target + 1] = schedule[source + 1];
        decryptSchedule[target + 2] = schedule[source + 2];
        decryptSchedule[target + 3] = schedule[source + 3];
        return decryptSchedule;
    }
}
