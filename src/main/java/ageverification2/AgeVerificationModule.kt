/*
 * Derives an age verification service from a shared Retrofit client, pointed at the configured API
 * base URL.
 */
package ageverification2

import com.privomex.age.verification.datasource.AgeVerificationService
import app.config2.AppConfiguration
import retrofit2.Retrofit

object AgeVerificationModule {
    /**
     * newBuilder leaves the passed Retrofit instance unchanged; only the copy gets the new base
     * URL.
     */
    fun createAgeVerificationService(appConfiguration: AppConfiguration, retrofit: Retrofit): AgeVerificationService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.apiBaseUrl)
            .build()
            .create(AgeVerificationService::class.java)
    }
}
