/*
 * Resolves base URLs for chat, REST and WebSocket traffic from fixed lookup tables keyed by
 * Environment2. Each public getter reads one map with getValue, so callers get a URL or an
 * exception, never null.
 */
package app.config3

object ServiceEndpoints {

    /**
     * In Emulator and LAN the chat and REST entries resolve to the same host and port.
     */
    private val chatUrls: Map<Environment2, String> = mapOf(
        Environment2.Production to "https://messaging.example",
        Environment2.Staging to "https://messaging-test.example",
        Environment2.Emulator to "http://10.0.2.2:8080",
        Environment2.LAN to "http://192.168.1.229:8080"
    )

    private val restUrls: Map<Environment2, String> = mapOf(
        Environment2.Production to "https://gateway.example",
        Environment2.Staging to "https://gateway-test.example",
        Environment2.Emulator to "http://10.0.2.2:8080",
        Environment2.LAN to "http://192.168.1.229:8080"
    )

    private val authUrls: Map<Environment2, String> = mapOf(
        Environment2.Production to "https://login.example",
        Environment2.Staging to "https://login-test.example",
        Environment2.Emulator to "https://login.example",
        Environment2.LAN to "https://login.example"
    )

    private val webSocketUrls: Map<Environment2, String> = mapOf(
        Environment2.Production to "wss://gateway.example",
        Environment2.Staging to "wss://gateway-test.example",
        Environment2.Emulator to "ws://10.0.2.2:8080",
        Environment2.LAN to "ws://192.168.1.229:8080"
    )

    /**
     * getValue throws NoSuchElementException for a missing key. Every Environment2 constant
     * currently has an entry, so any new constant needs a row in each map read by a getter.
     */
    fun getChatUrl(environment: Environment2): String {
        return chatUrls.getValue(environment)
    }

    fun getRestUrl(environment: Environment2): String {
        return restUrls.getValue(environment)
    }

    fun getWebSocketUrl(environment: Environment2): String {
        return webSocketUrls.getValue(environment)
    }
}
