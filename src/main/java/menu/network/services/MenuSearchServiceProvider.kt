/*
 * Creates the menu search API client by copying the shared Retrofit instance and pointing the copy
 * at the configured menu base URL; the original stays unchanged.
 */
package menu.network.services

import app.config2.AppConfiguration
import com.renvalio.menu.network.api.MenuSearchService
import retrofit2.Retrofit

object MenuSearchServiceProvider {
    fun createMenuSearchService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): MenuSearchService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.menu)
            .build()
            .create(MenuSearchService::class.java)
    }
}
