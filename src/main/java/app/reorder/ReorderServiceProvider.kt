/*
 * Builds a ReorderService from a Retrofit copy aimed at the configured reorder base URL.
 */
package app.reorder

import app.config2.AppConfiguration
import com.renvalio.reorder.api.service.ReorderService
import retrofit2.Retrofit

object ReorderServiceProvider {

    fun createReorderService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit,
    ): ReorderService {
        // newBuilder leaves the passed Retrofit unchanged, so its other users keep their base URL.
        val retrofitBuilder = retrofit.newBuilder()
        val baseUrl = appConfiguration.networkUrls.reorderBaseUrl()

        return retrofitBuilder
            .baseUrl(baseUrl)
            .build()
            .create(ReorderService::class.java)
    }
}
