package network

import io.ktor.client.HttpClient

/**
 * The HTTP client that a realtime call's websocket runs on. One per call service; closed with it.
 */
class ClientConfig(
    val httpClient: HttpClient,
) {
    fun close() = httpClient.close()
}
