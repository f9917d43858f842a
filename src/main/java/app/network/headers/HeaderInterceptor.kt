/*
 * Adds headers to every outgoing OkHttp request from a set of name and suspend supplier pairs,
 * reducing each value to ASCII before sending.
 */
package app.network.headers

import java.io.IOException
import java.text.Normalizer
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * NFD splits "é" into "e" plus a combining accent, which the regex then drops; characters with no
 * ASCII base are removed entirely.
 */
private fun String.stripNonAscii() =
  // Normalize and strip out any accent marks and non-ASCII characters
  Normalizer.normalize(this, Normalizer.Form.NFD)
    .replace("[^\\p{ASCII}]".toRegex(), "")

internal class HeaderInterceptor(
  private val headers: Set<Pair<String, suspend () -> String?>>
) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val requestBuilder = chain.request().newBuilder()

    // Each supplier runs through runBlocking, holding the calling thread until it returns; null or
    // blank results add no header.
    headers.forEach { (headerName, headerAction) ->
      runBlocking {
        headerAction()
      }?.takeIf(String::isNotBlank)?.let { headerValue ->
        requestBuilder.addHeader(headerName, headerValue.stripNonAscii())
      }
    }

    return chain.proceed(requestBuilder.build())
  }
}
