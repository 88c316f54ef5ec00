package atd.decoder

/** The decoder position state and work buffer under the name the challenge request uses: [sdk.cipher.CipherState]. */
typealias StringDecodeState = sdk.cipher.CipherState
