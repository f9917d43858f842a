/*
 * Creates the dynamic content network service from an existing Retrofit setup and the base URL
 * held in app configuration.
 */
package dynamiccontent3

import com.privomex.dynamiccontent.api.network.DynamicContentService
import app.config2.AppConfiguration
import retrofit2.Retrofit

internal object DynamicContentServiceProvider {

    fun createDynamicContentService(retrofit: Retrofit, appConfiguration: AppConfiguration): DynamicContentService {
        // newBuilder keeps the shared instance's settings and replaces only the base URL, so the
        // original Retrofit stays unchanged.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.dynamicContentBaseUrl())
            .build()
            .create(DynamicContentService::class.java)
    }
}
