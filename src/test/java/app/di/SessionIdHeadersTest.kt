package app.di

import com.snowplowanalytics.snowplow.Snowplow
import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * the API client's session headers (SessionIdHeaderInterceptor on the shared Retrofit's client): once the
 * start has set up the analytics tracker and turned optional tracking on (the legacy consent here), a request of the
 * app's API client names the tracker's session in the essential and the analytical session headers.
 */
@RunWith(RobolectricTestRunner::class)
class SessionIdHeadersTest : BackendAppTest() {

    @Test
    fun apiRequestsNameTheAnalyticsSession() {
        val bindings = component.appBindings
        validateNetwork() // the API client sends a request only with the app's client token, which it fetches online
        waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
        waitUntil("the analytics session") { !Snowplow.getDefaultTracker()?.session?.sessionId.isNullOrEmpty() }
        val sessionId = Snowplow.getDefaultTracker()!!.session!!.sessionId

        // a server that keeps the session headers of the request it gets
        val received = ConcurrentHashMap<String, String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestHeaders.forEach { (name, values) -> if (name.lowercase().endsWith("-session-id")) received[name.lowercase()] = values.first() }
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/session"
            bindings.retrofit.callFactory().newCall(Request.Builder().url(url).build()).execute().close()
        } finally {
            server.stop(0)
        }

        assertEquals(sessionId, received["x-jet-essential-session-id"])
        assertEquals(sessionId, received["x-jet-analytical-session-id"])
    }
}
