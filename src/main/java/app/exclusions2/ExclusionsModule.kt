/*
 * Supplies an ExclusionsService bound to the configured exclusions base URL.
 */
package app.exclusions2

import app.config2.AppConfiguration
import com.privomex.exclusions.data.api.ExclusionsService
import retrofit2.Retrofit

object ExclusionsModule {
    internal fun createExclusionsService(retrofit: Retrofit, appConfiguration: AppConfiguration): ExclusionsService {

        // Copying through newBuilder leaves the passed Retrofit instance's own base URL untouched.
        val retrofit = retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.exclusionsBaseUrl).build()
        return retrofit.create(ExclusionsService::class.java)
    }
}
