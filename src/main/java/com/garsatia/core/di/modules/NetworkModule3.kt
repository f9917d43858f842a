/*
 * Assembles the HTTP stack. It provides a 40 MiB disk cache, two interceptors, an OkHttp client
 * and a Retrofit wrapper. The cache and interceptor results match the parameters of
 * provideOkHttpClient, and that client is a parameter of provideGarsatiaApi. The base URL is
 * chosen from the API key by resolveBaseUrl. Every Retrofit instance shares the lenient Json
 * configuration held in the companion object.
 */
package com.garsatia.core.di.modules

import android.app.Application
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.garsatia.core.util.networkingInterceptors.LoggingInterceptor
import com.garsatia.core.util.networkingInterceptors.NetworkingInterceptor
import com.garsatia.core.util.retrofit.RetrofitProvider
import com.garsatia.core.util.retrofit.RetrofitWrapper
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class NetworkModule3 {

    fun provideHttpCache(application: Application): Cache {
        // 40 * 1024 * 1024 = 41,943,040 bytes (40 MiB) of HTTP cache in its own subdirectory
        // of the app cache directory.
        val cache = 40L * 1024L * 1024L
        return Cache(File(application.cacheDir, "http_cache"), cache)
    }

    fun provideAuxInterceptor(): Interceptor {
        return NetworkingInterceptor()
    }

    fun provideDefaultInterceptor(): Interceptor {
        return LoggingInterceptor()
    }

    fun provideOkHttpClient(
        application: Application,
        cache: Cache?,
        defaultInterceptor: Interceptor?,
        auxInterceptor: Interceptor?
    ): OkHttpClient {
        val client = OkHttpClient.Builder()
        // The default interceptor is added before the aux one, so it sees each request first and
        // each response last; a null interceptor is skipped.
        defaultInterceptor?.let { client.addInterceptor(it) }
        auxInterceptor?.let { client.addInterceptor(it) }

        // A null cache leaves HTTP caching off; the read and connect timeouts are both 10 seconds.
        client
            .cache(cache)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)

        return client.build()
    }

    fun provideGarsatiaApi(
        okHttpClient: OkHttpClient,
        apiKey: String
    ): RetrofitProvider {
        val contentType = "application/json".toMediaType()
        val baseUrl = resolveBaseUrl(apiKey)
        val retrofit =
            Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(json.asConverterFactory(contentType))
                .client(okHttpClient)
                .build()

        return RetrofitWrapper(retrofit)
    }

    fun resolveBaseUrl(apiKey: String): String {
        //handle publishable keys regional routing
        val garsatiaPath = "/v2/"
        return if (apiKey.startsWith("publishable_key_")) {
            // The prefix is 16 characters long, so only the part after it is kept.
            val apiKeyAfterPrefix = apiKey.substring(16)
            val keyParts = apiKeyAfterPrefix.split("_")
            // The second-to-last part is the region; when there is a single part the index is -1,
            // and getOrNull gives null, which selects the live host.
            val keyRoutingPart = keyParts.getOrNull(index = keyParts.size - 2)

            //numbers of keys + prefix parts < 2 = key does not have enough parts to be valid for region routing
            if (keyParts.size < 2 || keyRoutingPart == "test" || keyRoutingPart == "live" || keyRoutingPart == null) {
                "https://live.garsatia.click$garsatiaPath"
            } else {
                val encodedRegion = URLEncoder.encode(keyRoutingPart, "UTF-8")
                "https://$encodedRegion.garsatia.click$garsatiaPath"
            }
        } else {
            "https://live.garsatia.click$garsatiaPath"
        }
    }

    companion object {
        /**
         * Unknown fields are ignored, invalid or null values for fields with defaults are coerced
         * to those defaults, and null properties are left out when encoding.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            allowSpecialFloatingPointValues = true
            coerceInputValues = true
            allowStructuredMapKeys = true
            explicitNulls = false
            prettyPrint = true
        }
    }
}
