package atd.decoding

/**
 * The decoder position state of [atd.decode.ShiftState] under the name these callers use.
 */
typealias DecoderState = atd.decode.ShiftState
