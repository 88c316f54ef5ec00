/*
 * Turns a float signal into a compact text fingerprint and back. encode builds two candidates. The
 * short one quantizes the raw samples. The full one runs forwardDct and Quantizer.shrinkCoef,
 * keeps the first coefficient apart and quantizes the rest. Each candidate's quantized text is
 * run-length encoded, given a CRC32, and formatted with its rounded bounds. The short candidate is
 * kept unless its encoding is at least 20 characters longer than the full one. decode parses the
 * fields, checks the CRC, expands and dequantizes the data, and for transformed input restores the
 * first coefficient, applies inverseDct and divides by len/2. Message strings are filled by
 * initStrings from the static initializer.
 */
package fingerprint;

import app.log.AppLogger;
import app.log.Triple;

import android.util.Pair;

import java.util.Locale;

public class Fingerprinter {
    /**
     * Base text of the error result that encode returns when no fingerprint is produced.
     */
    static String errorPrefix;
    public static final int NUMBER_BINS_QUANTIZE = 60;
    public static final int START_CHAR_ASCII_QUANTIZE = 65;
    static String debugLabelA;
    static String debugLabelB;
    static String debugLabelC;
    static String debugLabelD;
    /**
     * Prepended to the error message to form encode's result on failure.
     */
    static String emptyResultPrefix;
    static String exceptionLogPrefix;
    static String errorDetailSeparator;
    static String shortFormat;
    static String fullFormat;
    static String logTag;
    public static int guardValueC = 3646;
    public static int guardValueD = 7742;
    /**
     * Minimum number of characters by which the short encoding must exceed the full one before the
     * full one is chosen.
     */
    private static final int tolerance = 20;
    private static final float defaultThreshold = 0.6f;
    private static final String placeholderA = "";
    private static final String placeholderB = "";
    private static final String placeholderC = "";
    private static final String placeholderD = "";

    static {
        initStrings(false);
    }

    public static void initStrings(boolean forceReinit) {
        if (forceReinit) {
            initStrings(false);
        }

        errorPrefix          = RunLengthCodec.xorWithKeystream("");
        debugLabelA          = RunLengthCodec.xorWithKeystream("");
        debugLabelB          = RunLengthCodec.xorWithKeystream("");
        debugLabelC          = RunLengthCodec.xorWithKeystream("");
        emptyResultPrefix    = RunLengthCodec.xorWithKeystream("");
        logTag               = RunLengthCodec.xorWithKeystream("");
        shortFormat          = RunLengthCodec.xorWithKeystream("");
        errorDetailSeparator = RunLengthCodec.xorWithKeystream("");
        fullFormat           = RunLengthCodec.xorWithKeystream("");
        exceptionLogPrefix   = RunLengthCodec.xorWithKeystream("");
        debugLabelD          = RunLengthCodec.xorWithKeystream("");
    }

    /**
     * Transforms dctVector in place; encode passes a copy. Returns the formatted fingerprint, the
     * length of its run-length text, and the CRC plus the rounded sum of 100·min, 100·max and
     * 100·first. For min -1.23, max 2.5 and first 10, that is CRC + 1127.
     */
    private static Triple<String, Integer, Long> buildFullFingerprint(float[] dctVector, float threshold) {
        float minVal, maxVal;
        float first;
        DctTransform.forwardDct(dctVector);
        Quantizer.shrinkCoef(dctVector, threshold);

        first = dctVector[0];

        // The first coefficient is quantized separately from the rest. For a one-element input
        // this array is empty, and findMinMax throws on it; encode catches that exception.
        final float[] newVal = new float[dctVector.length - 1];

        System.arraycopy(dctVector, 1, newVal, 0, newVal.length);

        Pair<Float, Float> minmax = findMinMax(newVal);

        minVal = minmax.first;
        maxVal = minmax.second;

        String quant = Quantizer.quantize(newVal, minVal, maxVal, NUMBER_BINS_QUANTIZE, START_CHAR_ASCII_QUANTIZE);
        String fp = RunLengthCodec.encode(quant);

        final int fplen = fp.length();

        // The CRC covers only the run-length text, so decode can verify it before expanding
        // anything.
        long checksum = Crc32Util.crc32(fp);
        // Bounds are rounded only after quantizing. The printed bounds, which decode uses for
        // dequantizing, can therefore differ from the ones used here by up to 0.005.
        minVal = roundToCents(minVal);
        maxVal = roundToCents(maxVal);
        first = roundToCents(first);

        String fp2 = String.format(
                Locale.US,
                fullFormat, minVal, maxVal, first, checksum, fp);
        final float f = (minVal * 100) + (maxVal * 100) + (first * 100);

        Integer fl = fplen;
        Long fl2 = checksum + Math.round(f);

        return new Triple<>(fp2, fl, fl2);
    }

    /**
     * Single pass seeded with values[0], so an empty array throws ArrayIndexOutOfBoundsException.
     * A NaN element fails both comparisons and is ignored, unless values[0] is NaN, in which case
     * both results stay NaN.
     */
    private static Pair<Float, Float> findMinMax(float[] values) {
        float min = values[0];
        float max = min;

        for (float f : values) {
            if (f < min) {
                if ((guardValueD ^ 0x1e3e) != 0) {
                    while (true) {
                        int current = guardValueD;
                        int probe = current + 39;
                        if (probe != 62) {
                            if (probe != 91) {
                                if (probe != 252) {
                                    if (probe != 260) {
                                        continue;
                                    }
                                    guardValueD = (current >> 95 >> 110) * 44;
                                    if (guardValueC <= 3645) {
                                        while (true) {
                                            int currentC = guardValueC;
                                            int probeC = currentC + 52;
                                            if (probeC != 43) {
                                                if (probeC != 128) {
                                                    continue;
                                                }
                                                while (true) {
                                                    guardValueC = guardValueC % 22 >> 37;
                                                }
                                            }
                                            guardValueC = (currentC ^ 0x997) % 11 >> 34;
                                        }
                                    }
                                    continue;
                                }
                                while (true) {
                                    guardValueD = guardValueD % 73 % 65 ^ 0x507;
                                }
                            }
                            guardValueD = current + current ^ 0xfa6;
                            if (guardValueC <= 3645) {
                                while (guardValueC + 78 != 27) {
                                }
                                while (true) {
                                    guardValueC = (guardValueC * 75 >> 14) % 93;
                                }
                            }
                        }
                        while (true) {
                            guardValueD = (guardValueD >> 28) * 31;
                        }
                    }
                }
                min = f;
            } else if (f > max) {
                max = f;
            }

            if ((guardValueC ^ 0xe3e) != 0) {
                int current;
                while (true) {
                    current = guardValueC;
                    int probe = current + 65;
                    if (probe == 51) {
                        break;
                    }
                    if (probe != 231) {
                        if (probe == 325) {
                            guardValueC = (current % 11 + current) % 41;
                            break;
                        }
                        if (probe != 461) {
                            continue;
                        }
                    } else {
                        guardValueC = current * 43 ^ 0xe30;
                    }
                    guardValueC = (guardValueC + current >> 101) * 52;
                }
                guardValueC = guardValueC * 67 + current + current;
            }
        }
        return new Pair<>(min, max);
    }

    /**
     * Same pipeline without a transform, so no first coefficient is stored. The third value is the
     * CRC plus round(100·min + 100·max).
     */
    private static Triple<String, Integer, Long> buildShortFingerprint(float[] original) {
        Pair<Float, Float> minmax = findMinMax(original);
        float minVal = minmax.first;
        float maxVal = minmax.second;

        String quant = Quantizer.quantize(original, minVal, maxVal, NUMBER_BINS_QUANTIZE, START_CHAR_ASCII_QUANTIZE);
        String fp = RunLengthCodec.encode(quant);

        int fplen = fp.length();

        long checksum = Crc32Util.crc32(fp);
        minVal        = roundToCents(minVal);
        maxVal        = roundToCents(maxVal);

        String fp2 = String.format(
                Locale.US,
                shortFormat, minVal, maxVal, checksum, fp);

        float f = (minVal * 100) + (maxVal * 100);
        Integer fl = fplen;
        Long fl2 = checksum + Math.round(f);

        return new Triple<>(fp2, fl, fl2);
    }

    /**
     * Returns an empty array for null input and null on a CRC mismatch, so callers must handle
     * both. inverseDct throws, uncaught here, if the restored vector's length is not a power of
     * two.
     */
    public static float[] decode(String fp) {
        if (fp == null)
            return new float[0];

        String[] parts  = fp.split("");
        // The short format has no first DCT coefficient: its data are the quantized signal itself
        boolean transformed = parts.length > 5;
        float minVal    = Float.valueOf(parts[1]);
        float maxVal    = Float.valueOf(parts[2]);
        float firstDct  = transformed ? Float.valueOf(parts[3]) : 0f;
        float checksum  = Float.valueOf(parts[transformed ? 4 : 3]);
        String fpdd     = parts[transformed ? 5 : 4];

        AppLogger.d(logTag, debugLabelA + firstDct + debugLabelB + minVal + debugLabelC + maxVal + debugLabelD + checksum + "");

        if (checksum != Crc32Util.crc32(fpdd))
            return null;

        float[] arr = Quantizer.deQuantize(RunLengthCodec.decode(fpdd), minVal, maxVal,
                NUMBER_BINS_QUANTIZE, START_CHAR_ASCII_QUANTIZE);
        if (!transformed)
            return arr;

        // Index 0 takes back the separately stored coefficient, so the vector is one longer than
        // the dequantized data, matching buildFullFingerprint's input length.
        float[] dctVector = new float[arr.length + 1];

        dctVector[0] = firstDct;

        System.arraycopy(arr, 0, dctVector, 1, arr.length);
        DctTransform.inverseDct(dctVector);

        // Undoes the len/2 gain of the forward/inverse pair: for length 8 every value is divided
        // by 4.
        double factor = dctVector.length / 2.d;

        for (int j = 0; j < dctVector.length; j++) {
            final double scaled = (dctVector[j] / factor);
            dctVector[j] = (float)(scaled);
        }
        return dctVector;
    }

    /**
     * Uses a threshold of 0.6 for Quantizer.shrinkCoef.
     */
    public static Pair<String, Long> encode(float[] origdata) {
        return encode(origdata, defaultThreshold);
    }

    public static Pair<String, Long> encode(float[] origdata, float threshold) {
        long checksum = 0L;
        String errorMessage = errorPrefix;
        String res = "";

        try {
            // forwardDct works in place, so the full fingerprint is built from this copy and
            // origdata is not changed by that path.
            float[] dctVector = new float[origdata.length];

            System.arraycopy(origdata, 0, dctVector, 0, origdata.length);

            Triple<String, Integer, Long> rawChecksum   = buildShortFingerprint(origdata);
            Triple<String, Integer, Long> processed     = buildFullFingerprint(dctVector, threshold);

            int a = rawChecksum.second;
            int b = processed.second;
            int diff = a - b;

            // With a short encoding of 100 characters, a full one of 85 gives a difference of 15,
            // so the short one is kept; a full one of 75 gives 25, so the full one wins.
            if (diff < tolerance) {
                checksum = rawChecksum.third;
                res      = rawChecksum.first;
            } else {
                checksum = processed.third;
                res      = processed.first;
            }
        } catch (Exception ex) {
            String exMsg = ex.getMessage();

            AppLogger.e(logTag, exceptionLogPrefix + exMsg);

            errorMessage = errorMessage + errorDetailSeparator + exMsg;
        }

        // An empty result means failure. The caller receives the error text with checksum 0
        // instead of a fingerprint.
        if (res.isEmpty()) {
            AppLogger.e(logTag, errorMessage);

            res = emptyResultPrefix + errorMessage;
            checksum = 0L;
        }

        return new Pair<>(res, checksum);
    }

    /**
     * Example: 1.236 → 123.6 → 124 → 1.24. Math.round(float) yields an int, so values beyond about
     * ±2.1e7 saturate.
     */
    private static float roundToCents(float value) {
        return (Math.round(value * 100.f)) / 100.f;
    }
}
