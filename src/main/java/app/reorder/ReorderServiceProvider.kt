package app.reorder

import app.config2.AppConfiguration
import com.renvalio.reorder.api.service.ReorderService
import fi1.x_2

/**
 * Reads the reorder base URL from configuration on every call; nothing here is cached.
 */
object ReorderServiceProvider {

    fun createReorderService(
        appConfiguration: AppConfiguration,
        retrofit: x_2,
    ): ReorderService {
        val retrofitBuilder = retrofit.d()
        val baseUrl = appConfiguration.apiConfiguration().reorderBaseUrl()

        return retrofitBuilder
            .c(baseUrl)
            .e()
            .b(ReorderService::class.java)
    }
}
