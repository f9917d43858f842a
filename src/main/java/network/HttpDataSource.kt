/*
 * Posts log payloads as JSON to a fixed URL over an OkHttp client built from the one passed in.
 * The request is enqueued through awaitCall with a ResponseCallback, and runCatching turns any
 * thrown failure into a failed Result.
 */
package network

import com.renvalio.kirk.Kirk
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

internal class HttpDataSource(
    private val url: String,
    okHttpClient: OkHttpClient,
) : DataSource {

    companion object {
        private val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
    }

    private val client: OkHttpClient = okHttpClient.newBuilder().apply {
        // Drops application interceptors copied from the passed client so only the logging
        // interceptor added below runs among them.
        interceptors().clear()
        addInterceptor(
            HttpLoggingInterceptor().apply {
                setLevel(if (Kirk.isDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
            },
        )
    }.build()

    override fun close() = Unit

    override suspend fun sendLogs(
        data: String,
    ): Result<Unit> = runCatching {
        val body = RequestBody.create(JSON_MEDIA_TYPE, data)
        val request = Request.Builder().url(this.url).post(body).build()
        val call = client.newCall(request)
        awaitCall(call) { ResponseCallback(it) }
    }
}
