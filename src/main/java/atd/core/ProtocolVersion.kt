package atd.core

/**
 * The 3-D Secure 2 protocol versions. Their names are hidden strings of the SDK and stay hidden: [versionName] has
 * nothing to give.
 */
enum class ProtocolVersion {
    V2_1_0,
    V2_2_0;

    fun versionName(): String = throw UnsupportedOperationException("hidden name of protocol version $name is not available")
}
