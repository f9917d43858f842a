/*
 * Builds the purchase API client from the shared Retrofit, keeping its settings but pointing it at
 * the configured gateway base URL.
 */
package purchase.modules

import app.config2.AppConfiguration
import com.privomex.purchase.api.network.api.PurchaseService
import retrofit2.Retrofit

internal object PurchaseServiceProvider {

    fun createPurchaseService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): PurchaseService {
       return retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.smartGateWayReferenceApiUrl).build().create(PurchaseService::class.java)
    }
}
