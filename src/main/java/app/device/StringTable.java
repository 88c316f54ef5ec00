package app.device;

/**
 * What a text field held when it lost focus: its id's checksum, its length and how many symbols, letters and
 * digits it had. {@link #decode} is the hidden-string lookup of the files that use it (nothing is decoded).
 */
final class StringTable {
    final int fieldId;
    final int length;
    final int symbolCount;
    final int charCount;
    final int digitCount;

    StringTable(int fieldId, int length, int symbolCount, int charCount, int digitCount) {
        this.fieldId = fieldId;
        this.length = length;
        this.symbolCount = symbolCount;
        this.charCount = charCount;
        this.digitCount = digitCount;
    }

    static String decode(String text) {
        return StringDecryptor.decrypt(text);
    }
}
