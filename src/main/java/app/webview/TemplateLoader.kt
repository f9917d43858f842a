/*
 * Downloads an HTML template with OkHttp and fills its data and action placeholders from a
 * WebViewContainer. It returns None when any step yields nothing.
 */
package app.webview

import app.placement.WebViewContainer
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import fp.none
import fp.orNull
import fp.some
import functional.types.Option2 as Option
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class TemplateLoader(private val client: OkHttpClient) {

    fun loadHtml(webViewContainer: WebViewContainer): Option<String> {
        val templateUrl = webViewContainer.referenceTemplate
            .orNull()
            ?: return none()
        // fetchBytes returns null for a non-2xx status or a missing body, and that also becomes
        // None, the same as an IOException.
        return try {
            val bytes = fetchBytes(templateUrl) ?: return none()
            some(
                String(bytes, Charsets.UTF_8)
                    .replace("{{ DATA_OBJECT }}", webViewContainer.data)
                    .replace("{{ ACTION_OBJECT }}", webViewContainer.actions),
            )
        } catch (@Suppress("SwallowedException") e: IOException) {
            none()
        }
    }

    @Throws(IOException::class)
    fun fetchBytes(url: String): ByteArray? {
        val request = Request.Builder()
            .url(url)
            .build()
        // execute blocks until the response arrives and is traced through
        // FirebasePerfOkHttpClient. use closes the response even on the early returns.
        FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
            if (!response.isSuccessful) return null
            return response.body?.bytes()
        }
    }
}
