package torrevel.core

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.HttpClientProvider
import okhttp3.Request

/**
 * Fire-and-forget GET of a rendered URL whose failures never reach the caller.
 */
internal object RenderedUrlTracker {

    /**
     * Silently requests [url] on a background thread.
     *
     * Contract:
     * - Fires on every call with a non-blank URL
     * - Never throws or affects the caller on failure
     * - Result is intentionally unused
     */
    suspend fun trackRendered(url: String) {
        // Blank URLs return before any thread switch or request is built.
        if (url.isBlank()) return
        // The blocking execute runs on the IO dispatcher so the calling thread is never blocked.
        withContext(Dispatchers.IO) {
            try {
                // use closes the response, releasing the connection even though the body is never
                // read.
                FirebasePerfOkHttpClient.execute(
                    HttpClientProvider.getClient(false)
                        .newCall(Request.Builder().url(url).get().build())
                )
                    .use { /* response discarded */ }
            } catch (e: Exception) {
                // Intentionally swallowed — fire-and-forget
            }
        }
    }
}
