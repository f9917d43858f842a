/*
 * Times each HTTP call and logs it through Kirk as an HttpCallLog. Callers set marker headers for
 * the screen name, the error-response flag, the grant type and the auth type. These are read,
 * removed before the request goes out, and then copied into the log's fields and attributes. The
 * response body is buffered without being consumed, so it can be parsed for fault and trace ids
 * and captured for 4xx and 5xx responses. The response itself is returned unchanged.
 */
package api.tracking

import android.net.ConnectivityManager
import app.data.NetworkSubtype
import app.logging3.DebugLog
import app.logging3.LastScreenTracker
import com.renvalio.kirk.Kirk
import logging.ExceptionInfo
import logging.HttpCallLog
import network.errors.NetworkErrorResponseMapper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit

class NetworkTrackingInterceptor(
    private val kirk: Kirk,
    private val connectivityManager: ConnectivityManager,
    private val networkErrorResponseMapper: NetworkErrorResponseMapper
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalHeaders = request.headers
        val screenName = originalHeaders["screen_name"]
        val isErrorResponse = originalHeaders["Error-Reponse"] != null
        val grantType = originalHeaders["Grant-Type-Marker-Header"]
        val authType = originalHeaders["Auth-Type-Marker-Header"]
        // The markers are for logging only and are removed so they never reach the server; later
        // code still reads them from the original request.
        val trackingRequest = request.newBuilder()
            .removeHeader("Error-Reponse")
            .removeHeader("screen_name")
            .removeHeader("Grant-Type-Marker-Header")
            .removeHeader("Auth-Type-Marker-Header")
            .build()
        val response: Response
        // Timing covers only chain.proceed, so the body reads below are not counted in
        // httpResponseTime.
        val networkInStartTime = System.nanoTime()
        try {
            response = chain.proceed(trackingRequest)
        } catch (e: IOException) {
            // Cancelled calls, whose IOException message is "Canceled", are rethrown without being
            // logged as handled exceptions.
            if (e.message != "Canceled") {
                kirk.logHandledException(ExceptionInfo(e))
            }
            throw e
        }
        val networkInEndTime = System.nanoTime()
        val networkInTimeDifference = networkInEndTime - networkInStartTime
        // toMillis truncates, e.g. 1,999,999 ns becomes 1 ms.
        val timeInMs = TimeUnit.NANOSECONDS.toMillis(networkInTimeDifference)
        val trackingResponse = HttpCallLog(
            httpMethod = request.method,
            httpStatusCode = response.code,
            url = request.url.toString(),
            httpResponseTime = timeInMs
        )
        val cloudflareRayId = response.headers["cf-ray"]
        val cloudinaryError = response.headers["x-cld-error"]
        val responseMessageText = response.message

        // runCatching discards any failure from reading or parsing bodies, so logging problems
        // never break the call or stop the log from being sent.
        runCatching {
            val responseBodyText = response.readResponseBody()
            // Error bodies are parsed only when the caller marked the request with Error-Reponse
            // and the status falls outside 200..299.
            if (isErrorResponse && !response.isSuccessful) {
                networkErrorResponseMapper.parseErrorBody(responseBodyText)?.let { error ->
                    trackingResponse.faultId = error.faultId
                    trackingResponse.traceId = error.traceId
                }
            }
            // For status 400 and above, the log gets up to 2048 bytes of the response body plus
            // the request body; otherwise it gets only the status message.
            if (response.code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                trackingResponse.httpResponse = response.readPeekedBody()
                trackingResponse.httpRequestBody = request.readRequestBody()
            } else {
                trackingResponse.httpResponse = responseMessageText
            }
        }

        // A null or empty network type leaves the log's default networkType in place.
        connectivityManager.networkType()?.let {
            if (it.isNotEmpty()) {
                trackingResponse.networkType = it
            }
        }
        // Without a screen_name marker, the last screen recorded by LastScreenTracker is used.
        trackingResponse.screenName = screenName ?: LastScreenTracker.lastScreen
        if (!grantType.isNullOrEmpty()) {
            trackingResponse.attributes["GrantType"] = grantType
        }
        if (!authType.isNullOrEmpty()) {
            trackingResponse.attributes["AuthType"] = authType
        }
        if (!cloudflareRayId.isNullOrEmpty()) {
            trackingResponse.attributes["headers.app_cf_ray"] = cloudflareRayId
        }
        if (!cloudinaryError.isNullOrEmpty()) {
            trackingResponse.attributes["headers.app_cloudinary_error"] = cloudinaryError
        }
        kirk.logHttpCall(trackingResponse)
        return response
    }

    private fun ConnectivityManager.networkType(): String? {
        val info = activeNetworkInfo ?: return null
        // Produces e.g. "MOBILE-LTE" when NetworkSubtype accepts the subtype name, otherwise just
        // the type name, such as "WIFI".
        return if (NetworkSubtype.isValid(info.subtypeName)) {
            String.format(Locale.ENGLISH, "%s-%s", info.typeName, info.subtypeName)
        } else {
            info.typeName
        }
    }

    /**
     * Writes the body into a fresh Buffer and decodes it as UTF-8; a null body gives an empty
     * string, and an IOException also gives an empty string.
     */
    private fun Request.readRequestBody(): String {
        return try {
            val copy = this.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (_: IOException) {
            ""
        }
    }

    private fun Response.readResponseBody(): String? {
        try {
            // Responses that promise no body, such as HEAD or 204, return null before the body is
            // touched.
            if (!promisesBody()) return null
            val source = this.body!!
            var buffer = source.source().run {
                // Requesting Long.MAX_VALUE loads the whole body into the source's buffer; reading
                // only clones of that buffer leaves the body intact for the caller.
                request(Long.MAX_VALUE) // Buffer the entire body.
                this.buffer
            }
            // Gzip bodies are decompressed from a clone, so the buffered compressed bytes stay
            // unread in the source.
            if ("gzip".equals(headers["Content-Encoding"], true)) {
                buffer = GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    Buffer().apply { writeAll(gzippedResponseBody) }
                }
            }
            val charset: Charset = source.contentType()?.charset(Utf8Charset.utf8Charset)
                    ?: Utf8Charset.utf8Charset
            // The charset comes from Content-Type, with UTF-8 as the fallback when it is absent or
            // names no charset.
            return buffer.clone().readString(charset)
        } catch (e: IOException) {
            DebugLog.logFormattedWithArgs(INTERCEPTOR_NAME, e.message, e)
            return null
        }
    }

    private fun Response.readPeekedBody(): String {
        // peekBody copies at most 2048 bytes, so large error bodies are truncated in the log and
        // the real body stays readable.
        val source = peekBody(2048L).source()
        source.request(2048L)
        return source.buffer.readString(StandardCharsets.UTF_8)
    }

    companion object {
        private const val INTERCEPTOR_NAME = "LogstashInterceptor"
    }
}
