/*
 * Builds Retrofit service interfaces. The hygiene service gets its own Retrofit instance aimed at
 * the configured hygiene ratings base URL, with the given HTTP client and converter. The
 * restaurant info service is created from a Retrofit the caller has already configured.
 */
package app.network3

import app.config2.AppConfiguration
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.renvalio.restaurantinfo.network.api.HygieneService
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object ApiServiceFactory {

    /**
     * A new Retrofit is built on every call, and the coroutine call adapter lets service methods
     * return deferred results.
     */
    fun createHygieneService(appConfiguration: AppConfiguration, okHttpClient: OkHttpClient, converterFactory: Converter.Factory): HygieneService =
        Retrofit.Builder()
            .baseUrl(appConfiguration.networkUrls.hygieneRatingsCdn)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(HygieneService::class.java)

    fun createRestaurantInfoService(retrofit: Retrofit): RestaurantInfoService =
        retrofit.create(RestaurantInfoService::class.java)
}
