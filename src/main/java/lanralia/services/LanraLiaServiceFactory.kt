/*
 * Builds Retrofit proxies for the account and allowance APIs by copying a shared Retrofit instance
 * and giving each copy a base URL from the app configuration.
 */
package lanralia.services

import app.config2.AppConfiguration
import com.renvalio.lanralia.api.network.LanraLiaAccountService
import com.renvalio.lanralia.api.network.LanraLiaAllowanceService
import retrofit2.Retrofit

internal object LanraLiaServiceFactory {

    fun createAccountService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit,
    ): LanraLiaAccountService {
        // newBuilder keeps the shared client and converters and replaces only the base URL, so the
        // passed-in instance is left unchanged.
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.lanraLiaAccountBaseUrl())
            .build()
            .create(LanraLiaAccountService::class.java)
    }

    fun createAllowanceService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit,
    ): LanraLiaAllowanceService {
        return retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.lanraLiaAllowanceBaseUrl())
            .build()
            .create(LanraLiaAllowanceService::class.java)
    }
}
