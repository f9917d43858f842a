/*
 * Builds the shared HTTP stack as module-scoped providers. These are a Json that skips unknown
 * keys, a debug-utils binding, a header interceptor built from the app config and device locale,
 * an OkHttp client, and the Retrofit RoktApi. Each provider pulls its inputs with get<>, so the
 * client depends on the interceptor and debug utils, and the API depends on Json and the client.
 * Subclasses register further bindings in their own init, which runs after this one.
 */
package com.raltetia.network.di

import android.content.Context
import android.net.TrafficStats
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.DebugUtils
import com.raltetia.network.DebugUtilsImpl
import com.raltetia.network.RoktHeadersNetworkInterceptor
import com.raltetia.network.api.RoktApi
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

abstract class BaseNetworkModule(
    private val context: Context,
    private val appConfig: PartnerAppConfig,
    private val baseUrl: String
) : com.raltetia.core.di.Module() {
    /**
     * Takes the first entry of the device locale list. It is read once, when the header
     * interceptor is constructed, and passed in as a plain string.
     */
    private val locale: String
        get() = context.resources.configuration.locales.get(0).toString()

    private fun provideTrafficStatsInterceptor(): Interceptor {
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                try {
                    // Tags this thread's socket traffic so it can be told apart in TrafficStats
                    TrafficStats.setThreadStatsTag(48879)
                    return chain.proceed(chain.request())
                } finally {
                    // The tag is cleared in finally even when proceed throws, so it does not stay
                    // on a pooled thread that later runs unrelated work.
                    TrafficStats.clearThreadStatsTag()
                }
            }
        }
    }

    private fun providesOkHttpClient(
        debugUtils: DebugUtils,
        roktHeadersNetworkInterceptor: RoktHeadersNetworkInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order they are added: Rokt headers first, then the
        // traffic tag, then any debug interceptors. Each runs once per call.
        return OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            // A null cache means no HTTP response caching.
            cache(null)
            addInterceptor(roktHeadersNetworkInterceptor)
            addInterceptor(provideTrafficStatsInterceptor())
            debugUtils.networkInterceptors.forEach {
                addInterceptor(it)
            }
        }.build()
    }

    private fun providesRoktApi(
        json: Json,
        okHttpClient: OkHttpClient,
        baseUrl: String
    ): RoktApi {
        // Retrofit rejects a base URL whose path does not end in '/'. Relative paths like
        // "v1/init" are appended after that slash.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(
                json.asConverterFactory(
                    requireNotNull("application/json".toMediaTypeOrNull())
                )
            )
            .build()
            .create(RoktApi::class.java)
    }

    init {
        provideModuleScoped {
            Json {
                ignoreUnknownKeys = true
            }
        }
        // The bind maps the interface to its implementation, so get<DebugUtils>() returns the
        // DebugUtilsImpl provided just below.
        bind<DebugUtils, DebugUtilsImpl>()
        provideModuleScoped<DebugUtilsImpl> {
            DebugUtilsImpl()
        }
        provideModuleScoped {
            RoktHeadersNetworkInterceptor(appConfig, locale)
        }
        provideModuleScoped {
            providesOkHttpClient(
                get<DebugUtils>(),
                get<RoktHeadersNetworkInterceptor>()
            )
        }
        provideModuleScoped {
            providesRoktApi(
                get<Json>(),
                get<OkHttpClient>(),
                baseUrl
            )
        }
    }
}
