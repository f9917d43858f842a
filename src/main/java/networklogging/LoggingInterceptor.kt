/*
 * Times each HTTP call that passes through the OkHttp chain and reports it to kirk as an
 * HttpCallLog with method, status code, URL and duration in milliseconds. A transport IOException
 * is logged as a handled exception and answered with a response from NetworkErrorResponses instead
 * of being rethrown. For status 400 and above, the log also carries a peeked response body and the
 * request body; otherwise it carries only the status message.
 */
package networklogging

import app.result2.getOrDefault
import app.result2.left
import app.result2.right
import com.renvalio.kirk.Kirk
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import logging.ExceptionInfo
import logging.HttpCallLog
import nl.NetworkErrorResponses
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

internal class LoggingInterceptor(
    private val kirk: Kirk
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The clock starts before proceed, so the duration covers the whole downstream chain,
        // network time included.
        val startTime = System.nanoTime()

        val response: Response = try {
            chain.proceed(originalRequest)
        } catch (e: IOException) {
            kirk.logHandledException(ExceptionInfo(e))
            // Returning here skips the HttpCallLog, so a failed transport shows up only as an
            // exception log.
            return NetworkErrorResponses.create(originalRequest)
        }

        val endTime = System.nanoTime()
        // toMillis truncates, so 1_999_999 ns elapsed is logged as 1 ms.
        val durationMs = TimeUnit.NANOSECONDS.toMillis(/* duration = */ endTime - startTime)


        val httpCallLog = HttpCallLog(
            httpMethod = originalRequest.method,
            httpStatusCode = response.code,
            url = originalRequest.url.toString(),
            httpResponseTime = durationMs,
        )

        val responseMessage = response.message
        // Failures while reading the bodies are swallowed; the call is logged regardless.
        try {
            // Add HTTP response and HTTP request body for API error responses.
            if (response.code >= 400) {
                httpCallLog.httpResponse = readResponseBody(response)
                httpCallLog.httpRequestBody = readRequestBody(originalRequest)
            } else {
                httpCallLog.httpResponse = responseMessage
            }
            Unit.right()
        } catch (e: Throwable) {
            e.left()
        }

        kirk.logHttpCall(httpCallLog)

        return response
    }

    /**
     * peekBody copies at most PEEK_BYTE_COUNT bytes without consuming the real body, so the caller
     * can still read the returned response; a 5000-byte error body logs only its first 2048 bytes.
     */
    private fun readResponseBody(response: Response): String =
        response
            .peekBody(PEEK_BYTE_COUNT)
            .source()
            .apply { request(PEEK_BYTE_COUNT) }
            .buffer
            .readString(StandardCharsets.UTF_8)

    private fun readRequestBody(request: Request): String {
        // Entire request block executed in try-catch.
        val result = try {
            val input = request.newBuilder().build()
            val buffer = Buffer()
            // A request without a body writes nothing to the buffer, so the result is an empty
            // string.
            input.body?.writeTo(buffer)
            buffer.readUtf8().right()
        } catch (e: Throwable) {
            e.left()
        }
        return result.getOrDefault("") // Always default to empty String if body cannot be consumed.
    }

    companion object {
        private const val PEEK_BYTE_COUNT = 2048L
    }
}
