/*
 * Provides run-length encoding and decoding of strings. A run longer than one is written as its
 * decimal count followed by the character, and decode reads leading digits back as that count. The
 * round trip restores the input only when the input contains no digit characters. xorWithKeystream
 * separately XORs each character with a shared table built on first use.
 */
package fingerprint;

public class RunLengthCodec {
    /**
     * Filled lazily by the first xorWithKeystream call and reused afterwards. Its 32767 entries
     * bound the length of input that method can handle.
     */
    public static char[] table;

    public static String xorWithKeystream(String input) {
        int imod;
        if (RunLengthCodec.table == null) {
            // Build the keystream table once
            final char xorashkod = 0x7FFF;
            RunLengthCodec.table = new char[(int)xorashkod];
            char ashkod = 3;

            int i;
            for(i = 0; i < xorashkod; ++i) {
                imod = i;
                // Each entry depends on the previous entry and on its index; the modulo keeps
                // every value in 0..62.
                ashkod = (char)((ashkod + (ashkod ^ imod) + 49) % 63);
                RunLengthCodec.table[i] = ashkod;
            }
        }

        char[] inputarr = new char[input.length()];
        final char[] yskarr = input.toCharArray();

        for(imod = 0; imod < input.length(); ++imod) {
            // The array starts at zero, so += acts as assignment here. XOR with the same table
            // entry is its own inverse, so applying this method twice restores the input.
            inputarr[imod] += (char)(yskarr[imod] ^ RunLengthCodec.table[imod]);
        }

        return new String(inputarr);
    }

    /**
     * Example: "3A2BC" expands to "AAABBC", and "12x" gives twelve x characters.
     */
    public static String decode(String input) {
        int i = 0;
        final int inputlen = input.length();
        final StringBuilder sb = new StringBuilder();

        while(i < inputlen) {
            char c = input.charAt(i++);
            int count = 1;

            if (Character.isDigit(c)) {
                // Leading digits give the repeat count of the following character
                count = c - 48;

                while(i < inputlen) {
                    final char d = input.charAt(i++);

                    if (!Character.isDigit(d)) {
                        c = d;
                        break;
                    }

                    count = count * 10 + (d - 48);
                }
            }

            for(int j = 0; j < count; j++) {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Example: "AAABBC" becomes "3A2BC".
     */
    public static String encode(String input) {
        int i = 0;
        final int inputlen = input.length();
        final StringBuilder sb = new StringBuilder();

        while(i < inputlen) {
            final char c = input.charAt(i++);

            int count;
            for(count = 1; i < inputlen && c == input.charAt(i); ++count) {
                ++i;
            }

            // A lone character is written without a count, so encoding never lengthens a run.
            if (count > 1) {
                sb.append(String.valueOf(count));
            }

            sb.append(c);
        }

        return sb.toString();
    }
}
