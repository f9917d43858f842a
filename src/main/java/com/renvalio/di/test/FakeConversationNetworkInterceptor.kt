/*
 * Interceptor that stamps a fixed x-je-conversation value on outgoing requests and on the
 * responses the chain returns.
 */
package com.renvalio.di.test

import api.tracking.HeaderInterceptor
import okhttp3.Interceptor
import okhttp3.Response

object FakeConversationNetworkInterceptor : HeaderInterceptor() {
    const val CONVERSATION_ID = "07b58c19-0a84-4e63-b503-e2d57cabe3f4"

    override fun intercept(chain: Interceptor.Chain): Response {
        // Tags both the request and the response with the fixed conversation id.
        var request = chain.request()
        // addHeader appends, so a header of the same name that is already present stays alongside
        // this one.
        request = request.newBuilder().addHeader("x-je-conversation", CONVERSATION_ID).build()

        val response = chain.proceed(request)
        // The header is added after proceed, so callers see it even when the server did not send
        // it.
        return response.newBuilder().addHeader("x-je-conversation", CONVERSATION_ID).build()
    }
}
