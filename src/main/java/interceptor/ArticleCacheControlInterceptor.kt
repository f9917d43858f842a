package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * A network interceptor on the help articles client: the articles the server sends may be kept
 * in the HTTP cache for an hour, whatever caching headers the server gave.
 */
class ArticleCacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$MAX_AGE_SECONDS")
            .build()

    private companion object {
        const val MAX_AGE_SECONDS = 3600
    }
}
