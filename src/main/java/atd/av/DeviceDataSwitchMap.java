/*
 * Builds a table, indexed by LayoutSettings.Orientation ordinal, for switching over orientations:
 * HORIZONTAL maps to 1, VERTICAL to 2, and other entries stay 0. A NoSuchFieldError skips only
 * that entry.
 */
package atd.av;

final class DeviceDataSwitchMap {
    private static int switchSeed = 0;
    static final int[] $SwitchMap$atd$layout$LayoutSettings$Orientation;
    private static int switchCounter = 1;

    static {
        $SwitchMap$atd$layout$LayoutSettings$Orientation = new int[atd.layout.LayoutSettings.Orientation.values().length];
        horizontal:
        {
            try {
                $SwitchMap$atd$layout$LayoutSettings$Orientation[atd.layout.LayoutSettings.Orientation.HORIZONTAL.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
                // A skipped entry also skips the counter update below.
                break horizontal;
            }
            int seed = switchSeed;
            // This reduces to seed + 0x57; with seed 0, value is 87 and switchCounter becomes 87.
            int value = ((seed ^ 0x57 | seed & 0x57) << 1) - ~-(~seed & 0x57 | seed & ~0x57) - 1;
            switchCounter = value % 128;
            if (value % 2 == 0) {
                int unusedModulo = 3 % 2;
            } else {
                int unusedModulo = 2 % 2;
            }
        }
        vertical:
        {
            try {
                $SwitchMap$atd$layout$LayoutSettings$Orientation[atd.layout.LayoutSettings.Orientation.VERTICAL.ordinal()] = 2;
            } catch (NoSuchFieldError unused) {
                break vertical;
            }
            int seed = switchSeed;
            int masked = seed & 0x67;
            // This reduces to seed + 0x67; with seed 0, value is 103, which is stored in
            // switchCounter.
            int value = masked - ~-(-(seed ^ 0x67 | masked)) - 1;
            switchCounter = value % 128;
            int unusedParity = value % 2;
        }
    }
}
