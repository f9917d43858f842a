/*
 * Builds the HTTP stack used for reporting. Interceptors go into an OkHttpClient, and that client
 * plus a base URL derived from the API key go into Retrofit with a kotlinx JSON converter. The
 * wrapped Retrofit then feeds ReportClient. As in DependencyModule, each getter prefers an
 * instance held in the companion and otherwise builds a new one.
 */
package com.garsatia.core.di.modules

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.garsatia.core.repository.remote.RemoteReportService
import com.garsatia.core.repository.remote.ReportClient
import com.garsatia.core.util.coroutines.CoroutineDispatchers
import com.garsatia.core.util.coroutines.DispatcherProvider
import com.garsatia.core.util.networkingInterceptors.LoggingInterceptor
import com.garsatia.core.util.networkingInterceptors.NetworkingInterceptor
import com.garsatia.core.util.retrofit.RetrofitProvider
import com.garsatia.core.util.retrofit.RetrofitWrapper
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.environments.EnvironmentConfigs
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class NetworkModule2 {

    fun getLoggingInterceptor(): Interceptor =
            loggingInterceptor ?: LoggingInterceptor()

    fun getNetworkingInterceptor(): Interceptor =
            networkingInterceptor ?: NetworkingInterceptor()

    /**
     * Null interceptors are skipped. Logging is added before networking, and OkHttp runs
     * application interceptors in the order they were added.
     */
    fun getHttpClient(
        loggingInterceptor: Interceptor?,
        networkingInterceptor: Interceptor?
    ): OkHttpClient =
            httpClient ?: run {
                val client = OkHttpClient.Builder()
                loggingInterceptor?.let(client::addInterceptor)
                networkingInterceptor?.let(client::addInterceptor)
                client.apply {
                    // Read and connect timeouts are ten seconds each; write and call timeouts keep
                    // OkHttp's defaults.
                    readTimeout(10L, TimeUnit.SECONDS)
                    connectTimeout(10L, TimeUnit.SECONDS)
                }
                client.build()
            }

    fun getRetrofitClient(
        okHttpClient: OkHttpClient,
        apiKey: String
    ): RetrofitProvider =
            retrofitClient ?: run {
                val mediaType = "application/json".toMediaType()
                // Retrofit rejects a base URL that does not end in a slash; the v2/ segment
                // appended in resolveBaseUrl supplies it.
                val baseUrl = resolveBaseUrl(apiKey)

                val client = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(json.asConverterFactory(mediaType))
                        .client(okHttpClient)
                RetrofitWrapper(client.build())
            }

    fun getRemoteService(retrofitClient: RetrofitProvider): RemoteReportService =
            remoteService ?: ReportClient(
                    retrofitClient
            )

    fun getCoroutineProvider(): DispatcherProvider = coroutineProvider ?: CoroutineDispatchers()

    /**
     * Examples: publishable_key_staging_1 splits to [staging, 1], so env is staging and the host
     * name becomes garsatia-staging. publishable_key_ab_test_9 gives env test and the default
     * host. publishable_key_ab yields one part and also the default host, as do keys without the
     * prefix.
     */
    private fun resolveBaseUrl(key: String): String {
        if (!key.startsWith("publishable_key_")) {
            return EnvironmentConfigs.serviceUrl("garsatia") + "v2/"
        }
        val subdomain = key.substring("publishable_key_".length)
        val subdomains = subdomain.split("_")
        // The environment is the second-to-last underscore-separated part. With fewer than two
        // parts the index is -1, and getOrNull returns null.
        val env = subdomains.getOrNull(subdomains.size - 2)

        return when {
            subdomains.size < 2 -> EnvironmentConfigs.serviceUrl("garsatia") + "v2/"
            env == "test" || env == "live" || env == null -> EnvironmentConfigs.serviceUrl("garsatia") + "v2/"
            else -> EnvironmentConfigs.serviceUrl("garsatia-${URLEncoder.encode(env, "UTF-8")}") + "v2/"
        }
    }

    companion object {
        private var loggingInterceptor: LoggingInterceptor? = null
        private var networkingInterceptor: NetworkingInterceptor? = null
        private var retrofitClient: RetrofitProvider? = null
        private var coroutineProvider: DispatcherProvider? = null
        private var httpClient: OkHttpClient? = null
        private var remoteService: RemoteReportService? = null
        /**
         * One Json instance is shared by every Retrofit built here. Unknown response fields are
         * ignored, default-valued properties are left out of requests, and nulls or unknown enum
         * values fall back to a property's default where it has one.
         */
        private val json = Json {
            prettyPrint = true
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
            useArrayPolymorphism = true
            coerceInputValues = true
            allowStructuredMapKeys = true
        }
    }
}
