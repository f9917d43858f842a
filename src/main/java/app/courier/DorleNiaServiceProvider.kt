/*
 * Creates the Retrofit service interface against the configured API base URL, reusing a shared
 * Retrofit setup.
 */
package app.courier

import app.config2.AppConfiguration
import com.privomex.dorlenia.data.DorleNiaService
import retrofit2.Retrofit

abstract class DorleNiaServiceProvider {

    companion object {

        fun createDorleNiaService(
            retrofit: Retrofit,
            appConfiguration: AppConfiguration,
        ): DorleNiaService {
            // This builds a copy of the shared Retrofit with only the base URL replaced, so the
            // passed-in instance keeps its own URL.
            val okHttpClient = retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.dorleNiaApiUrl).build()

            return okHttpClient.create(DorleNiaService::class.java)
        }
    }
}
