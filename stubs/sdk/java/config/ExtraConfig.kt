// Stand-in for the chat SDK's public extra init settings (the SDK is not served). InitParams holds one
// (compared in isCompatibleWith) and hands its SDK-config form to the auth layer's InitParams. The
// callers set none, so every instance is equal; the timeouts (seconds) are the SDK's fixed defaults.
package config

class ExtraConfig {
    fun forSdkConfig(): ExtraConfig = ExtraConfig()

    fun connectionTimeout(): Long = 10L

    fun responseTimeout(): Long = 10L

    val ackTimeout: Long = 10L

    // How long a session refresh waits for the app's new token, and for the LOGI answer with a new key.
    val tokenTimeout: Long = 60L

    val logiTimeout: Long = 10L

    override fun equals(other: Any?): Boolean = other is ExtraConfig

    override fun hashCode(): Int = 0
}
