package api.tracking

import app.auth6.SessionProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the user access token as a bearer `Authorization` header to requests marked with the
 * `Requires-User-Auth` header. If the request already carries an `Authorization` header,
 * that takes precedence. Without a usable token the request goes to [AnonymousAuthFallback].
 */
class UserAuthInterceptor(
    private val authStateProvider: SessionProvider,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests without the marker, or that set their own Authorization header, pass through
        // unchanged, marker included.
        if (
            request.headers[REQUIRES_USER_AUTH_HEADER] == null ||
            request.headers["Authorization"] != null
        ) {
            return chain.proceed(request)
        }
        // intercept is synchronous, so this blocks the OkHttp calling thread until the token
        // lookup finishes.
        val token =
            runBlocking {
                authStateProvider.getAccessToken()
            }

        if (token.isNullOrBlank()) {
            return AnonymousAuthFallback.proceed(chain, logTag = "UserAuthInterceptor")
        }

        // The marker is stripped before sending. addHeader cannot duplicate Authorization because
        // its absence was checked above.
        val newRequest =
            request
                .newBuilder()
                .removeHeader(REQUIRES_USER_AUTH_HEADER)
                .addHeader("Authorization", "Bearer $token")
                .build()
        return chain.proceed(newRequest)
    }

    companion object {
        private const val REQUIRES_USER_AUTH_HEADER = "Requires-User-Auth"
    }
}
