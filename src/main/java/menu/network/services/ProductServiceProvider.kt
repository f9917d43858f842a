/*
 * Creates the product API client by copying the shared Retrofit instance and setting the
 * configured menu base URL on the copy.
 */
package menu.network.services

import app.config2.AppConfiguration
import com.renvalio.menu.network.api.ProductService
import retrofit2.Retrofit

object ProductServiceProvider {
    fun createProductService(retrofit: Retrofit, appConfiguration: AppConfiguration): ProductService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.menu)
            .build()
            .create(ProductService::class.java)
    }
}
