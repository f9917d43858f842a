/*
 * Adds an Authorization bearer header only to requests carrying the Requires-Bearer-Token marker
 * and always removes that marker before sending. Unmarked requests pass through untouched.
 */
package garleren

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import app.auth6.SessionProvider

class MandatoryBearerTokenInterceptor(
  private val authStateProvider: SessionProvider
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val original = chain.request()
    val requestBuilder = original.newBuilder()

    // Only requests marked with this header get the bearer token; the marker itself is not sent
    if (original.headers["Requires-Bearer-Token"] == null) {
      return chain.proceed(requestBuilder.build())
    }

    requestBuilder.removeHeader("Requires-Bearer-Token")
    // Blocks the OkHttp thread until the token is fetched; a null or empty token sends the request
    // without Authorization.
    runBlocking {
      authStateProvider.getAccessToken()?.let { accessToken ->
        if (accessToken.isNotEmpty()) {
          val token = String.format("Bearer %s", accessToken)
          requestBuilder.header("Authorization", token)
        }
      }
    }

    return chain.proceed(requestBuilder.build())
  }
}
