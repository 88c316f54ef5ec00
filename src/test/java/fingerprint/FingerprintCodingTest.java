/*
 * Runs a short signal through the fingerprint coding steps one by one and checks that it comes
 * back within the error that quantization allows. The remaining tests pin single steps: the
 * run-length text format, the shrink threshold, where quantize places the ends of its range and
 * flat input, the DCT of a constant signal, and the power-of-two length the DCT demands.
 */
package fingerprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FingerprintCodingTest {

    // The steps of Fingerprinter.encode and decode: DCT, shrink, quantize, run-length code, and back.
    @Test
    public void signalSurvivesTheFingerprintSteps() {
        // Eight samples, a power of two, which the DCT requires as the last test shows.
        float[] signal = {1f, 1f, 1f, 1f, 5f, 5f, 5f, 9f};
        float[] dct = signal.clone();
        DctTransform.forwardDct(dct);
        Quantizer.shrinkCoef(dct, 0.01f);

        // quantize and deQuantize must receive the same min and max, so both are taken once from
        // the shrunk coefficients.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float v : dct) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        String quant = Quantizer.quantize(dct, min, max, Fingerprinter.NUMBER_BINS_QUANTIZE,
                Fingerprinter.START_CHAR_ASCII_QUANTIZE);
        String code = RunLengthCodec.encode(quant);
        assertEquals(quant, RunLengthCodec.decode(code));
        // Re-encoding the decoded text yields the same checksum, so a round trip does not change
        // the run-length code.
        assertEquals(Crc32Util.crc32(code), Crc32Util.crc32(RunLengthCodec.encode(RunLengthCodec.decode(code))));

        float[] back = Quantizer.deQuantize(RunLengthCodec.decode(code), min, max,
                Fingerprinter.NUMBER_BINS_QUANTIZE, Fingerprinter.START_CHAR_ASCII_QUANTIZE);
        DctTransform.inverseDct(back);
        // Width of one bin: n bins divide the range into n − 1 steps.
        float step = (max - min) / (Fingerprinter.NUMBER_BINS_QUANTIZE - 1);
        for (int i = 0; i < back.length; i++) {
            // The inverse transform leaves every sample scaled by length/2, 4 for eight samples,
            // which this loop divides out before comparing.
            back[i] /= back.length / 2f;
        }
        // Allows one bin width of error for each sample.
        assertArrayEquals(signal, back, step * signal.length);
    }

    @Test
    public void runLengthCodeCountsRepeatsOnly() {
        // A run longer than one becomes its count and the character, and a lone character stays
        // bare: AAA gives 3A, B stays B, CC gives 2C.
        assertEquals("3AB2C", RunLengthCodec.encode("AAABCC"));
        assertEquals("AAABCC", RunLengthCodec.decode("3AB2C"));
        // A run of twelve writes a two-digit count.
        assertEquals("12A", RunLengthCodec.encode("AAAAAAAAAAAA"));
    }

    @Test
    public void shrinkDropsOnlySmallCoefficients() {
        float[] c = {0.5f, -0.5f, 0.7f, -0.7f};
        // Magnitudes of 0.5 fall under 0.6 and become zero whatever their sign, while ±0.7 pass
        // unchanged.
        Quantizer.shrinkCoef(c, 0.6f);
        assertArrayEquals(new float[] {0f, 0f, 0.7f, -0.7f}, c, 0f);
    }

    @Test
    public void quantizeKeepsEndsAndFlatInput() {
        String q = Quantizer.quantize(new float[] {-2f, 0f, 2f}, -2f, 2f, 60, 65);
        // The minimum maps to the start character 65 ('A'), and the maximum maps to the last of 60
        // bins, 65 + 59.
        assertEquals('A', q.charAt(0));
        assertEquals((char) (65 + 59), q.charAt(2));
        // With min equal to max there is no range to split, and each value lands in the first bin
        // rather than causing an error.
        assertEquals("AA", Quantizer.quantize(new float[] {3f, 3f}, 3f, 3f, 60, 65));
    }

    // The forward DCT puts a flat signal's whole sum into its first coefficient.
    @Test
    public void forwardDctOfAFlatSignalIsItsSum() {
        float[] flat = {1f, 1f, 1f, 1f};
        DctTransform.forwardDct(flat);
        assertArrayEquals(new float[] {4f, 0f, 0f, 0f}, flat, 1e-5f);
    }

    @Test(expected = IllegalArgumentException.class)
    public void dctNeedsAPowerOfTwo() {
        // A length of 3 is not a power of two, so forwardDct throws IllegalArgumentException.
        DctTransform.forwardDct(new float[3]);
    }
}
