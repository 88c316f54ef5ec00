package atd.cipher

/** The decoder position state under the name atd.parsing uses: [atd.decode.XorState]. */
typealias XorState = atd.decode.XorState
