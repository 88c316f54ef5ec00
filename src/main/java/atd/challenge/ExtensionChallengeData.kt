package atd.challenge

/**
 * Challenge data that a challenge request carries in a message extension, with its extra data. The flag that marks it
 * in an older message version is a hidden string of the SDK and stays hidden: [extensionFlag] has nothing to give.
 */
interface ExtensionChallengeData : ChallengeData<String> {
    fun extraData(): String?

    companion object {
        val extensionFlag: String
            get() = throw UnsupportedOperationException("hidden extension flag is not available")
    }
}
