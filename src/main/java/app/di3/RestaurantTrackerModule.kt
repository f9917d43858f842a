/*
 * Creates the restaurant tracker network service and the reporter that uses it; the reporter takes
 * that service, so provideRestaurantTrackerApiService has to run before
 * createRestaurantTrackerRepository.
 */
package app.di3

import com.renvalio.kirk.Kirk
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService
import app.config2.AppConfiguration
import app.config2.CountryCode
import retrofit2.Retrofit
import lorretix.RestaurantTrackerReporter

internal object RestaurantTrackerModule {

    fun createRestaurantTrackerRepository(
        appConfiguration: AppConfiguration,
        apiService: RestaurantTrackerApiService,
        kirk: Kirk,
        countryCode: CountryCode
    ): RestaurantTrackerReporter {
        return RestaurantTrackerReporter(
            appConfiguration,
            apiService,
            kirk,
            countryCode
        )
    }

    fun provideRestaurantTrackerApiService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): RestaurantTrackerApiService {
        // newBuilder starts from the shared Retrofit setup, so only the base URL differs and the
        // shared instance is left unchanged.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.restaurantTrackerBaseUrl())
            .build()
            .create(RestaurantTrackerApiService::class.java)
    }
}
