/*
 * Builds the three search network services, all against the same search base URL and all returning
 * through the HttpResult call adapter. Callers pass the shared Retrofit instance, and each
 * function builds its own copy from it, so no service changes another's setup or the shared one.
 */
package app.di3

import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import app.config2.AppConfiguration
import network.HttpResultCallAdapterFactory
import retrofit2.Retrofit

/**
 * Each service gets its own client from the shared builder, so only the base URL, and the call
 * adapter that lets the services return HttpResult, differ from the shared setup.
 */
internal object SearchApiFactory {

    fun createDishSearchService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): DishSearchService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.searchBaseUrl())
            .addCallAdapterFactory(HttpResultCallAdapterFactory)
            .build()
            .create(DishSearchService::class.java)
    }

    fun createDishSearchSuggestionsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): DishSearchSuggestionsService {
        // Same setup as the dish search service; only the interface created differs.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.searchBaseUrl())
            .addCallAdapterFactory(HttpResultCallAdapterFactory)
            .build()
            .create(DishSearchSuggestionsService::class.java)
    }

    fun createRestaurantSearchService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): RestaurantSearchService {
        // Same setup again, for the restaurant search interface.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.searchBaseUrl())
            .addCallAdapterFactory(HttpResultCallAdapterFactory)
            .build()
            .create(RestaurantSearchService::class.java)
    }
}
