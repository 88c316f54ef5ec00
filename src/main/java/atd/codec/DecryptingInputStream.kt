package atd.codec

import java.io.InputStream

/**
 * A bundled asset read through the SDK's own cipher. Its keys belong to the SDK's string hiding, which this source
 * does not decode, so reading fails.
 */
class DecryptingInputStream(
    input: InputStream, keys: IntArray, keyStart: Int, keyBytes: ByteArray, length: Short, rounds: Int
) : InputStream() {
    override fun read(): Int = throw UnsupportedOperationException("the asset's cipher is hidden")
}
