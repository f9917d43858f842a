package app.di

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * the Coil start-up duty (coilInitializer): the app's image loader fetches an image through the app's own
 * HTTP client, so the response lands in that client's cache (native graphics decode the image).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoilStartTest : BackendAppTest() {

    @Test
    fun imagesLoadThroughTheAppsHttpClient() {
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
        val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        images.createContext("/logo.png") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.responseHeaders.add("Cache-Control", "max-age=600")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        images.start()
        try {
            val url = "http://127.0.0.1:${images.address.port}/logo.png"
            val result = runBlocking { SingletonImageLoader.get(app).execute(ImageRequest.Builder(app).data(url).build()) }

            assertTrue(result.toString(), result is SuccessResult)
            assertTrue(url in component.appBindings.okHttpClient.cache!!.urls().asSequence().toList())
        } finally {
            images.stop(0)
        }
    }
}
