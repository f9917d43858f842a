/*
 * Creates the omnibus pricing API client on a Retrofit copy pointed at its own configured base
 * URL, unlike the services here that use the menu address.
 */
package menu.network.services

import app.config2.AppConfiguration
import com.renvalio.menu.network.api.OmnibusPricingService
import retrofit2.Retrofit

object OmnibusPricingServiceProvider {
    fun createOmnibusPricingService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): OmnibusPricingService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.omnibusPricing)
            .build()
            .create(OmnibusPricingService::class.java)
    }
}
