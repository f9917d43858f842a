/*
 * Creates the menu API client from a copy of the shared Retrofit instance whose base URL is the
 * configured menu address.
 */
package menu.network.services

import app.config2.AppConfiguration
import com.renvalio.menu.network.api.MenuService
import retrofit2.Retrofit

object MenuServiceProvider {
    fun createMenuService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): MenuService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.menu)
            .build()
            .create(MenuService::class.java)
    }
}
