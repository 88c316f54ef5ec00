/*
 * Static helpers that turn strings into encoded or numeric forms: percent-encoding of bytes, a
 * lowercase hex message digest, a checksum that sums ASCII character codes, and a lenient long
 * parser. The digest algorithm, charset name and encoding error value are filled from
 * StringDecryptor when the class loads, and encode and hashStringSHA256 use them.
 */
package app.device;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncodingUtil {
    EncodingUtil() { }

    static {
        initCodecStrings(false);
    }

    static String digestAlgorithm;
    static String encodingErrorResult;
    static String charsetName;

    public static void initCodecStrings(boolean reinit) {
        if (reinit) {
            initCodecStrings(false);
        }
        digestAlgorithm = StringDecryptor.decrypt("");
        encodingErrorResult = StringDecryptor.decrypt("");
        charsetName = StringDecryptor.decrypt("");
    }

    /**
     * Percent-encodes every byte outside the printable ASCII range and the characters " % ' , \
     * using upper-case hex digits.
     */
    static String encode(String token) {
        try {
            // An unsupported charset name makes the method return encodingErrorResult.
            byte[] utf8Bytes = token.getBytes(charsetName);
            // Sized for the case where no byte is escaped; it grows to as much as three times that
            // when every byte is.
            StringBuffer encodedString = new StringBuffer(utf8Bytes.length);
            for (int i = 0; i < utf8Bytes.length; i++) {
                byte utf8Byte = utf8Bytes[i];
                // Bytes are signed, so every byte from 0x80 up is negative, fails the range test
                // and is escaped.
                if ((utf8Byte >= 0x21 && utf8Byte <= 0x7E) && (utf8Byte != 0x22 && utf8Byte != 0x25 && utf8Byte != 0x27 && utf8Byte != 0x2C && utf8Byte != 0x5C)) {
                    encodedString.append((char) utf8Byte);
                } else {
                    encodedString.append((char) 0x25);
                    // The mask drops the sign bits left by the shift. For byte 0xE9 (-23):
                    // (-23>>4)&0x0F is 14, forDigit gives 'e', and subtracting 32 gives 'E', so
                    // the output is %E9.
                    char leftHex = Character.forDigit((utf8Byte >> 4) & 0x0F, 16);
                    if (Character.isLetter(leftHex)) {
                        leftHex = (char) (leftHex - 32);
                    }
                    encodedString.append(leftHex);
                    char rightHex = Character.forDigit(utf8Byte & 0x0F, 16);
                    if (Character.isLetter(rightHex)) {
                        rightHex = (char) (rightHex - 32);
                    }
                    encodedString.append(rightHex);
                }
            }
            return encodedString.toString();
        } catch (UnsupportedEncodingException ex) {
            return encodingErrorResult;
        } catch (Exception e) {
            // Any other failure, such as a null token, returns an empty string instead of
            // throwing.
            return "";
        }
    }

    public static String hashStringSHA256(String str) {
        // Null input gives null; a digest failure also returns null, after printing the stack
        // trace.
        if (str == null)
            return null;
        try {
            MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
            byte[] bytes = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives 0 to 255, and a one-digit result gets a leading zero, so each byte
                // becomes two characters; for example, 0x0A becomes 0a.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1)
                    result.append('0');
                result.append(hex);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static int intToChecksum(int number) {
        // Sums the characters of the decimal form: 123 gives 49+50+51 = 150, and -5 gives 45+53 =
        // 98.
        return stringToInt(String.valueOf(number));
    }

    static boolean isEmpty(String value) {
        // Whitespace-only strings count as empty.
        return value ==null || value.trim().equals("");
    }

    /**
     * Sums the ASCII characters of the value; -1 for null or blank input, -2 on error.
     */
    public static int stringToInt(String value) {
        if(value == null || value.trim().equalsIgnoreCase(""))
            return -1;

        try {
            int sum = 0;
            for (int loopCnt = 0; loopCnt < value.length(); loopCnt++)
            {
                char c = value.charAt(loopCnt);
                // Characters at 128 and above are skipped rather than added.
                if (c < 128)
                    sum += c;
            }
            return sum;
        }
        catch(Exception ex)
        {
            return -2;
        }
    }

    public static long toNumber(String value) {
        long number;
        try{
            number = Long.parseLong(value);
        }catch(NumberFormatException nex){
            // Null, empty, non-numeric and out-of-range input all yield 0.
            number = 0;
        }
        return number;
    }
}
