package atd.decoder

/** The decoder position state under the name the challenge request uses: [sdk.cipher.CipherState]. */
typealias CharDecodeState = sdk.cipher.CipherState
