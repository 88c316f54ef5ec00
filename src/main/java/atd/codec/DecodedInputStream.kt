package atd.codec

import java.io.FilterInputStream
import java.io.InputStream

/** The stream that [atd.core.TransactionIdProvider] reads its asset from; reads go on to the stream it wraps. */
class DecodedInputStream(input: InputStream) : FilterInputStream(input)
