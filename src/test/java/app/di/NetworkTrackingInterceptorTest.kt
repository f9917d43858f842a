package app.di

import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.PaperLog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * the app's base HTTP client (NetworkTrackingInterceptor): a call carrying the sign-in services' marker
 * headers reaches the server without them, and Kirk's log holds the call with the grant type the marker named.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTrackingInterceptorTest : BackendAppTest() {

    @Test
    fun callsAreLoggedAndMarkerHeadersStayInTheApp() {
        val received = ConcurrentHashMap<String, String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestHeaders.forEach { (name, values) -> received[name.lowercase()] = values.first() }
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            val request = Request.Builder().url("http://127.0.0.1:${server.address.port}/connect/token")
                .header("Grant-Type-Marker-Header", "password").header("Auth-Type-Marker-Header", "credentials").build()
            assertEquals(204, component.appBindings.okHttpClient.newCall(request).execute().use { it.code })
        } finally {
            server.stop(0)
        }

        assertTrue("$received", received.isNotEmpty() && received.keys.none { it.endsWith("-marker-header") })
        waitUntil("the call in Kirk's log") {
            PaperLog().let { log -> log.getLogKeys().mapNotNull { log.readValue(it) } }
                .any { "\"Module\":\"Networking\"" in it && "\"GrantType\":\"password\"" in it && "\"StatusCode\":204" in it }
        }
    }
}
