package fingerprint;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** CRC-32 of a fingerprint's text, the checksum that encode writes and decode checks. */
public class Crc32Util {

    public static long crc32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
