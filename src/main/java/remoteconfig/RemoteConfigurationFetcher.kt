/*
 * Downloads a remote configuration as text over HTTP and suspends until the response arrives. The
 * URL, request and HTTP/1.1-only client are built once at construction and reused for every fetch.
 * fetch runs the call on the given coroutine context and hands an okhttp callback to await.
 * ResponseCallback turns the status code and body into either the resumed text or an exception.
 */
package remoteconfig

import app.evaluation.FeatureManager
import app.evaluation.Properties
import com.privomex.featuremanagement.core.internal.util.await
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import kotlin.KotlinNullPointerException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

internal class RemoteConfigurationFetcher(
    properties: Properties,
    private val coroutineContext: CoroutineContext
) {
    /**
     * Fails construction with IllegalArgumentException when no fetcher properties are supplied.
     */
    private val fetcherProperties = requireNotNull(properties.fetcherProperties) {
        "FetcherProperties must not be null if you want to use the network to fetch a Configuration."
    }

    /**
     * For example, a scope of app and an environment of prod give the path v1/app/prod after the
     * base URL.
     */
    private val url: HttpUrl = fetcherProperties.baseUrl.toHttpUrl()
        .newBuilder()
        .addPathSegments("v1/${properties.scope}/${fetcherProperties.environment}")
        .build()

    private val request: Request =
        Request.Builder()
            .url(url)
            .tag(FeatureManager::class)
            .build()

    /**
     * The client is built from the supplied client but limited to HTTP/1.1.
     */
    private val client: OkHttpClient = fetcherProperties.okHttpClient.newBuilder()
        .protocols(listOf(Protocol.HTTP_1_1))
        .build()

    suspend fun fetch(): String {
        return withContext(coroutineContext) {
            // A null result from the continuation becomes an empty string.
            client.newCall(request).await {
                ResponseCallback(it)
            }.orEmpty()
        }
    }

    private class ResponseCallback(
        private val continuation: CancellableContinuation<String?>,
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                // A 200 reads the body. A 403 or a 503 fails with IllegalStateException. Any other
                // code fails with UnsupportedOperationException, each message carrying the code
                // and status message.
                when (response.code) {
                    HttpURLConnection.HTTP_OK -> handleSuccessBody(response)
                    HttpURLConnection.HTTP_FORBIDDEN -> resumeWithHttpError(response)
                    HttpURLConnection.HTTP_UNAVAILABLE -> handleServiceUnavailable(response)
                    else -> handleUnexpectedCode(response)
                }
            }
        }

        private fun handleUnexpectedCode(response: Response) {
            continuation.resumeWithException(
                UnsupportedOperationException("HTTP ${response.code} ${response.message}")
            )
        }

        private fun resumeWithHttpError(response: Response) =
            continuation.resumeWithException(IllegalStateException("HTTP ${response.code} ${response.message}"))

        private fun handleServiceUnavailable(response: Response) {
            return resumeWithHttpError(response)
        }

        private fun handleSuccessBody(response: Response) {
            val body: ResponseBody? = response.body
            // An unknown length (-1) passes this check, so only a missing body or one declared
            // empty fails.
            if (body == null || body.contentLength() == 0L) {
                return continuation.resumeWithException(
                    KotlinNullPointerException("Response from Feature Management API was null.")
                )
            }

            // The lambda closes the response if the coroutine is cancelled before this result is
            // taken; response.use also closes it once this callback returns.
            return continuation.resume(body.source().readUtf8()) {
                response.close()
            }
        }
    }
}
