package atd.cipher

/**
 * The decoder position state of [core.decode.DecoderState] under the name these callers use.
 */
typealias DecodeState = core.decode.DecoderState
