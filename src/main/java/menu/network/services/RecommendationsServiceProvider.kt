/*
 * Creates the recommendations API client from a copy of the shared Retrofit instance, pointed at
 * the configured menu base URL; each call builds a fresh client.
 */
package menu.network.services

import app.config2.AppConfiguration
import com.renvalio.menu.network.api.RecommendationsService
import retrofit2.Retrofit

object RecommendationsServiceProvider {
    fun createRecommendationsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): RecommendationsService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.menu)
            .build()
            .create(RecommendationsService::class.java)
    }
}
