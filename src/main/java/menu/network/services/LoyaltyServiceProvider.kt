/*
 * Builds the loyalty API client from a copy of the shared Retrofit instance, swapping only its
 * base URL for the configured loyalty address.
 */
package menu.network.services

import app.config2.AppConfiguration
import com.renvalio.menu.network.api.LoyaltyService
import retrofit2.Retrofit

object LoyaltyServiceProvider {
    fun createLoyaltyService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): LoyaltyService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.loyalty)
            .build()
            .create(LoyaltyService::class.java)
    }
}
