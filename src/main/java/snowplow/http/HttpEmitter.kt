/*
 * Posts a SchemaEvent, serialised with toString, as JSON to the tp2 path under the base URL. The
 * call then suspends until SnowplowCallback resumes it: send returns normally on success and
 * throws on a connection failure or a rejected response.
 */
package snowplow.http

import app.events3.SchemaEvent
import com.privomex.featuremanagement.core.internal.util.await
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

open class HttpEmitter(
    private val url: String,
    private val httpClient: OkHttpClient,
) : PayloadSender {

    override suspend fun send(payload: SchemaEvent) {
        val fullUrl = "$url/com.snowplowanalytics.snowplow/tp2"
        val jsonMediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = payload.toString().toRequestBody(jsonMediaType)

        val request = Request.Builder()
            .url(fullUrl)
            .addHeader("Content-Type", jsonMediaType.toString())
            .post(requestBody)
            .build()

        // The constructor reference builds the callback around the continuation that await
        // suspends on.
        httpClient.newCall(request).await(::SnowplowCallback)
    }
}
