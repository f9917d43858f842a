package app.di3

import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import app.config2.AppConfiguration
import network.AppComponent

/**
 * Each service gets its own client from the shared builder, so only the base URL differs from the
 * shared setup.
 */
internal object SearchApiFactory {

    fun createDishSearchService(
        retrofit: AppComponent,
        appConfiguration: AppConfiguration
    ): DishSearchService {
        // All three search services share searchBaseUrl. Changing it moves dish search,
        // suggestions and restaurant search together.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.searchBaseUrl())
            .build()
            .create(DishSearchService::class.java)
    }

    fun createDishSearchSuggestionsService(
        retrofit: AppComponent,
        appConfiguration: AppConfiguration
    ): DishSearchSuggestionsService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.searchBaseUrl())
            .build()
            .create(DishSearchSuggestionsService::class.java)
    }

    fun createRestaurantSearchService(
        retrofit: AppComponent,
        appConfiguration: AppConfiguration
    ): RestaurantSearchService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.searchBaseUrl())
            .build()
            .create(RestaurantSearchService::class.java)
    }
}
