package call

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.websocket.WebSockets
import java.util.concurrent.TimeUnit
import network.ClientConfig

/**
 * The realtime call's client: OkHttp with websockets, pinged every 20 seconds so an idle call
 * stays open; redirects are not followed (the client maps a 3xx to its own error).
 */
fun createClientConfig(): ClientConfig = ClientConfig(
    HttpClient(OkHttp) {
        followRedirects = false
        engine {
            config {
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(0, TimeUnit.SECONDS)
                pingInterval(20, TimeUnit.SECONDS)
            }
        }
        install(WebSockets)
    },
)
