package api.tracking

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds a fixed conversation id header to every request and to its response.
 */
internal object ConversationIdInterceptor : HeaderInterceptor() {
    private const val SIMULATED_CONVERSATION_ID = "07b58c19-0a84-4e63-b503-e2d57cabe3f4"
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            addHeader("x-je-conversation", SIMULATED_CONVERSATION_ID)
        }.build()
        // The id is also appended to the response. OkHttp header lookup returns the last value, so
        // response readers always see this id.
        return chain.proceed(request)
            .newBuilder()
            .addHeader("x-je-conversation", SIMULATED_CONVERSATION_ID)
            .build()
    }
}
