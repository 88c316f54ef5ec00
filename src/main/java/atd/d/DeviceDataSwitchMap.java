/*
 * Builds, once at class load, an array indexed by UiType ordinal that holds case numbers 1 to 5
 * for five constants and 0 for every other constant. Each store sits in its own try block, so a
 * NoSuchFieldError for one constant leaves the other entries filled. Between the stores, index and
 * seed are stirred with bit arithmetic, and each step reads what an earlier step wrote.
 */
package atd.d;

// Lookup table for switches over UiType constants.
final class DeviceDataSwitchMap {
    /**
     * Sized to UiType.values().length, so every ordinal is a valid index.
     */
    static final int[] deviceDataOrdinals;
    private static int index;
    private static int seed;

    static {
        seed = 1;
        deviceDataOrdinals = new int[atd.ui.UiType.values().length];
        try {
            deviceDataOrdinals[atd.ui.UiType.SINGLE_TEXT_INPUT.ordinal()] = 1;
            int x = seed;
            // The xor plus the shifted and-carries equals x + 27, so seed 1 gives 28.
            int v = (x ^ 27) + ((x & 27) << 1);
            index = v % 128;
            if (v % 2 != 0) {
                int i = 5 / 2;
            } else {
                int i = 2 % 2;
            }
        } catch (NoSuchFieldError e) {
            // constant absent in this runtime version
        }
        try {
            deviceDataOrdinals[atd.ui.UiType.SINGLE_SELECT.ordinal()] = 2;
            int x2 = seed;
            // And plus or equals x + 103, so seed 1 gives 104.
            int v2 = (x2 & 103) + (x2 | 103);
            index = v2 % 128;
            if (v2 % 2 == 0) {
                int i2 = 2 % 2;
            }
        } catch (NoSuchFieldError e2) {
            // constant absent in this runtime version
        }
        try {
            deviceDataOrdinals[atd.ui.UiType.MULTI_SELECT.ordinal()] = 3;
            int i3 = seed + 21;
            index = i3 % 128;
            int parity = i3 % 2;
            int i4 = 2 % 2;
        } catch (NoSuchFieldError e3) {
            // constant absent in this runtime version
        }
        try {
            deviceDataOrdinals[atd.ui.UiType.OUT_OF_BAND.ordinal()] = 4;
            // Reads index from the block before, which is 1 + 21 = 22, so seed becomes 93.
            int x3 = index;
            int v3 = (x3 ^ 71) + ((x3 & 71) << 1);
            seed = v3 % 128;
            if (v3 % 2 != 0) {
                int i5 = 2 % 2;
            }
        } catch (NoSuchFieldError e4) {
            // constant absent in this runtime version
        }
        try {
            deviceDataOrdinals[atd.ui.UiType.HTML_UI.ordinal()] = 5;
            // With seed 93 this is 192, so index becomes 64 and, since 192 is even, the branch is
            // skipped.
            int i6 = seed + 99;
            index = i6 % 128;
            if (i6 % 2 != 0) {
                int i7 = 83 / 0;
            }
        } catch (NoSuchFieldError e5) {
            // constant absent in this runtime version
        }
    }
}
