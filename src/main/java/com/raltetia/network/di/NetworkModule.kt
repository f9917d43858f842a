/*
 * Adds the data sources on top of the base HTTP stack. A network data source wraps RoktApi on the
 * "IO" dispatcher, and a cache data source reads through CacheDataService and decodes with the
 * shared Json. Each interface is bound to its implementation before that implementation is
 * provided.
 */
package com.raltetia.network.di

import android.content.Context
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.CacheDataService
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktCacheDataSourceImpl
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.RoktNetworkDataSourceImpl
import com.raltetia.network.api.RoktApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

class NetworkModule(
    context: Context,
    appConfig: PartnerAppConfig,
    baseUrl: String,
    header: String
) : BaseNetworkModule(context, appConfig, baseUrl) {
    init {
        // Callers ask for RoktNetworkDataSource and receive this implementation.
        bind<RoktNetworkDataSource, RoktNetworkDataSourceImpl>()
        provideModuleScoped<RoktNetworkDataSourceImpl> {
            RoktNetworkDataSourceImpl(
                get<CoroutineDispatcher>(name = "IO"),
                get<RoktApi>()
            )
        }
        provideModuleScoped<CacheDataService> {
            // The context is the constructor parameter captured by the lambda, the same one handed
            // to the base module.
            CacheDataService(context, get<CoroutineDispatcher>(name = "IO"))
        }
        bind<RoktCacheDataSource, RoktCacheDataSourceImpl>()
        provideModuleScoped<RoktCacheDataSourceImpl> {
            // The Json here is the base module's instance, so cached payloads with extra keys
            // still decode.
            RoktCacheDataSourceImpl(
                get<CacheDataService>(),
                get<Json>()
            )
        }
    }
}
