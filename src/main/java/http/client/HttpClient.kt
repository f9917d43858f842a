/*
 * Runs one HTTP request per execute call on the calling thread and returns its body with start and
 * end times in epoch milliseconds. The request supplies URL, method, timeouts, headers and body;
 * the connection is wrapped by Firebase Performance instrumentation, and HTTPS connections get the
 * injected socket factory. For POST the body is sent as JSON and the request disposed, then after
 * the status code is read the Arrangement parser produces the body string, and the connection is
 * disconnected whether parsing succeeds or throws.
 */
package http.client

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.net.HttpURLConnection

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

class HttpClient(
    private val socketFactory: SSLSocketFactory,
    private val parser: Arrangement
) {
    @Throws(Exception::class)
    fun execute(httpRequest: HttpRequest): HttpResponse {
        if (httpRequest.path == null) {
            throw IllegalArgumentException("Path cannot be null")
        }

        val uri = httpRequest.url
        val startTime = System.currentTimeMillis()

        val httpURLConnection = FirebasePerfUrlConnection.instrument(uri.openConnection()) as HttpURLConnection
        if (httpURLConnection is HttpsURLConnection) {
            httpURLConnection.sslSocketFactory = socketFactory
        }
        val requestMethod = httpRequest.method

        httpURLConnection.requestMethod = requestMethod
        httpURLConnection.readTimeout = httpRequest.readTimeout
        httpURLConnection.connectTimeout = httpRequest.connectTimeout

        for ((key, value) in httpRequest.headers!!) {
            httpURLConnection.setRequestProperty(key, value)
        }
        if (requestMethod == "POST") {
            httpURLConnection.setRequestProperty("Content-Type", "application/json")
            httpURLConnection.doOutput = true
            try {
                val output = httpURLConnection.outputStream
                try {
                    output.write(httpRequest.data)
                    output.flush()
                } finally {
                    output.close()
                }
            } catch (e: Exception) {
                httpURLConnection.disconnect()
                throw e
            }
            // Reached only when the write succeeded; a failed write disconnects and rethrows
            // first, leaving the request undisposed.
            httpRequest.dispose()
        }

        try {
            val responseCode = httpURLConnection.responseCode
            val endTime = System.currentTimeMillis()
            return HttpResponse(parser.parse(responseCode, httpURLConnection),
                    HttpResponseTiming(startTime, endTime))
        } finally {
            httpURLConnection.disconnect()
        }
    }
}
