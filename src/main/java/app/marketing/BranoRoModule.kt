/*
 * Builds the BranoRoService client from a copy of the given Retrofit whose base URL is swapped for
 * legacyKongApiUrl, leaving the passed Retrofit unchanged.
 */
package app.marketing

import app.config2.AppConfiguration
import com.privomex.branoro.data.service.BranoRoService
import retrofit2.Retrofit

object BranoRoModule {

    fun createBranoRoService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): BranoRoService =
        retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.legacyKongApiUrl)
            .build()
            .create(BranoRoService::class.java)
}
