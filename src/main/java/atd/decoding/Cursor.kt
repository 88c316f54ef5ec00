package atd.decoding

/**
 * The decoder position state of [DecodeCursor] under the name these callers use.
 */
typealias Cursor = DecodeCursor
