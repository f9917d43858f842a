/*
 * Attaches a client bearer token to outgoing requests. A request that already has a non-empty
 * Authorization header, or whose Retrofit method carries SkipAuth, goes through unchanged. When no
 * token is available, the response comes from AnonymousAuthFallback and nothing is sent. A 401
 * clears the cached token and retries once with a fresh one.
 */
package api.tracking

import retrofit2.Invocation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class BearerTokenInterceptor(
    private val clientTokenProvider: KongTokenProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val hasAuthHeader = !chain.request().headers["Authorization"].isNullOrEmpty()

        if (hasAuthHeader) {
            return chain.proceed(chain.request())
        }

        // Retrofit tags its requests with an Invocation. A request without that tag has a null
        // method and is treated as needing auth.
        val tag = chain.request().tag(Invocation::class.java)
        val method = tag?.method()
        val skipAuth = method?.getAnnotation(SkipAuth::class.java) != null
        if (skipAuth) {
            return chain.proceed(chain.request())
        } else {
            val token = clientTokenProvider.getClientToken()

            if (token.isNullOrEmpty()) {
                return AnonymousAuthFallback.create418ResponseForChain(
                    chain,
                    "AnonymousAuthInterceptor"
                )
            }

            val request = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer %s".format(token))
                .build()

            return proceedAndRetryOnUnauthorized(chain, request)
        }
    }

    private fun proceedAndRetryOnUnauthorized(chain: Interceptor.Chain, request: Request): Response {
        val response = chain.proceed(request)
        return if (response.code == 401) {
            retryWithRefreshedToken(chain, response)
        } else {
            response
        }
    }

    /**
     * The retry rebuilds from chain.request(), the request as received, so the first token header
     * is not carried over. The 401 response is closed only when a retry is made; otherwise it is
     * returned open. No further retry follows.
     */
    private fun retryWithRefreshedToken(chain: Interceptor.Chain, response: Response): Response {
        clientTokenProvider.clear()
        val refreshedToken = clientTokenProvider.getClientToken()

        if (refreshedToken.isNullOrEmpty()) {
            return response
        }

        response.close()
        val newRequest = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer %s".format(refreshedToken))
            .build()
        return chain.proceed(newRequest)
    }
}
