package atd.core

/** The 3-D Secure 2 protocol versions, with the names that a message's messageVersion field gives them. */
enum class ProtocolVersion(private val versionName: String) {
    V2_1_0("2.1.0"),
    V2_2_0("2.2.0");

    fun versionName(): String = versionName
}
