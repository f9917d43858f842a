/*
 * Creates the offer notifications API client on a Retrofit copy that keeps the shared settings,
 * using the menu base URL rather than an address of its own.
 */
package menu.network.services

import app.config2.AppConfiguration
import com.renvalio.menu.network.api.OfferNotificationsService
import retrofit2.Retrofit

object OfferNotificationsServiceProvider {
    fun createOfferNotificationsService(retrofit: Retrofit, appConfiguration: AppConfiguration): OfferNotificationsService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.menu)
            .build()
            .create(OfferNotificationsService::class.java)
    }
}
