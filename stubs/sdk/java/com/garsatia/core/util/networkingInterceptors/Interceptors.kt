package com.garsatia.core.util.networkingInterceptors

import com.garsatia.core.util.logging.Logger2
import okhttp3.Interceptor
import okhttp3.Response

// The device-fingerprint SDK's HTTP interceptors.

/** Logs each request and its answer's status through the SDK's logger (silent unless enabled). */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger2.log(TAG, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Logger2.log(TAG, "<-- ${response.code} ${request.url}")
        return response
    }

    private companion object {
        const val TAG = "GarsatiaHttp"
    }
}

/** Marks each request as JSON, the only form the SDK's server reads and answers. */
class NetworkingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .build()
        )
}
