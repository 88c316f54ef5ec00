package fingerprint;

/**
 * Maps DCT coefficients to characters and back, and drops the small ones so that the
 * run-length code of the quantized text gets shorter.
 */
public class Quantizer {

    // Coefficients whose magnitude is below the threshold become zero.
    public static void shrinkCoef(float[] coefficients, float threshold) {
        for (int i = 0; i < coefficients.length; i++) {
            if (Math.abs(coefficients[i]) < threshold) {
                coefficients[i] = 0f;
            }
        }
    }

    // Each value falls into one of `bins` equal steps between min and max, written as startChar + step.
    public static String quantize(float[] values, float min, float max, int bins, int startChar) {
        final float range = max - min;
        final StringBuilder sb = new StringBuilder(values.length);
        for (float value : values) {
            int step = range == 0f ? 0 : Math.round((value - min) / range * (bins - 1));
            step = Math.max(0, Math.min(bins - 1, step));
            sb.append((char) (startChar + step));
        }
        return sb.toString();
    }

    public static float[] deQuantize(String text, float min, float max, int bins, int startChar) {
        final float stepSize = (max - min) / (bins - 1);
        final float[] values = new float[text.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = min + (text.charAt(i) - startChar) * stepSize;
        }
        return values;
    }
}
