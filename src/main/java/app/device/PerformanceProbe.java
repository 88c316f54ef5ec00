/*
 * Times five short CPU loops and packs their counts into one string. Each loop runs at most
 * 999,999 steps. The first four read SystemClock.uptimeMillis every 100 steps, stop once more than
 * 2 ms have passed since that loop began, and count how often a test on the step value holds. The
 * fifth reads the clock every step and only counts steps. measurePerformance returns the nine
 * numbers joined with no separator, or the value set by initFallback when an exception is thrown.
 */
package app.device;

import android.os.SystemClock;

/**
 * Benchmark routines testing local hardware.
 * <p>
 * Runs short timed loops of integer arithmetic, floating point arithmetic,
 * square roots, inverse trigonometric functions and plain counting, and
 * reports how far each one got.
 * </p>
 */
public class PerformanceProbe {
    static String fallbackResult;

    static {
        initFallback(false);
    }

    PerformanceProbe() {
    }

    /**
     * Executes the CPU performance tests.
     *
     * @return concatenated string of the counts of each test.
     */
    public static String measurePerformance() {
        try {
            final int interval = 100;
            final int runtime = 2;

            int integerResult = 0;
            int integerResultRate = 0;

            long startTime = SystemClock.uptimeMillis();
            int index = 1;

            while (index < 1000000) {
                // Counts indices for which 11 times (4508713 mod index) is a multiple of index.
                // For example, index 1 and index 11 count, while index 2 gives 11 mod 2 = 1 and
                // does not.
                int intermediate = (int) ((int) ((4508713 % index) * 11) % index);
                if (intermediate == 0) {
                    integerResult += 1;
                }
                // Time is read only when index is a multiple of 100. If the loop breaks at index
                // 2300, the rate holds 2299 and becomes 22 after the division below.
                if (index % interval != 0
                        || SystemClock.uptimeMillis() - startTime <= runtime) {
                    integerResultRate += 1;
                    index++;
                } else {
                    break;
                }
            }
            integerResultRate = (int) (integerResultRate / interval);
            int floatResultRate = 0;
            float floatIntermediate = 33.34f;
            startTime = SystemClock.uptimeMillis();
            index = 1;
            int floatResult = 0;

            while (index < 1000000) {
                floatIntermediate += index;
                // floatIntermediate equals 33.34 plus n(n+1)/2 after step n. The test holds while
                // that stays below about 1850.4, so at most the first 59 steps count.
                float result1 = (19.239f * floatIntermediate / 3.56f) < 10000.0f ? 1 : 0;
                if (result1 != 0) {
                    floatResult += 1;
                }
                if (index % interval != 0
                        || SystemClock.uptimeMillis() - startTime <= runtime) {
                    floatResultRate += 1;
                    index++;
                } else {
                    break;
                }
            }
            floatResultRate = (int) (floatResultRate / interval);
            int logResultRate = 0;
            startTime = SystemClock.uptimeMillis();
            double iteration = 1.0D;
            index = 1;
            int floatResult2 = 0;

            while (index < 1000000) {
                // iteration equals index here, and sqrt exceeds 30 only above 900, so steps 901
                // onward count.
                int result2 = java.lang.Math.sqrt(iteration) > 30.0D ? 1 : 0;
                if (result2 != 0) {
                    floatResult2 += 1;
                }
                if (index % interval != 0
                        || SystemClock.uptimeMillis() - startTime <= runtime) {
                    logResultRate += 1;
                    iteration += 1.0D;
                    index++;
                } else {
                    break;
                }
            }
            logResultRate = (int) (logResultRate / interval);
            int triginResultRate = 0;
            startTime = SystemClock.uptimeMillis();
            index = 1;
            int floatResult3 = 0;

            while (index < 1000000) {
                // index / 1000000 is integer division and gives 0 for every index below 1000000,
                // so the sum is acos(0), about 1.5708, and every step counts.
                double variable = java.lang.Math.acos(index / 1000000) + java.lang.Math.asin(index / 1000000) + java.lang.Math.atan(index / 1000000);
                int result3 = variable > 1.5d ? 1 : 0;

                if (result3 != 0) {
                    floatResult3 += 1;
                }
                if (index % interval != 0
                        || SystemClock.uptimeMillis() - startTime <= runtime) {
                    triginResultRate += 1;
                    index++;
                } else {
                    break;
                }
            }
            triginResultRate = (int) (triginResultRate / interval);
            int timerResultRate = 0;
            startTime = SystemClock.uptimeMillis();
            index = 1;
            int floatResult4 = 0;

            while (index < 1000000) {
                long result4 = SystemClock.uptimeMillis() - startTime;
                // Counts steps while at most 2 ms have passed.
                if (result4 <= runtime) {
                    floatResult4 += 1;
                } else {
                    break;
                }

                index++;
            }
            // The first operand is a String, so every later plus is string concatenation. For
            // example, counts 12 and 3 read as 123, with no marker between them.
            return (integerResult + "") + integerResultRate
                    + (floatResult + "") + floatResultRate + (floatResult2 + "") + logResultRate
                    + (floatResult3 + "") + triginResultRate + (floatResult4 + "");
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return fallbackResult;
        }
    }

    /**
     * Sets the value returned when the measurement fails.
     *
     * @param flag when true, the initialization runs once more first.
     */
    public static void initFallback(boolean flag) {
        // With flag true the assignment runs twice, once in the nested call and once here.
        if (flag) initFallback(false);
        fallbackResult = StringDecryptor.decrypt("");
    }
}
