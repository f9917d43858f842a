/*
 * Creates a TalriMexService from a copy of the given Retrofit whose base URL is the configured
 * TalriMex one; newBuilder keeps its client and converters and leaves the original unchanged.
 */
package talrimex

import app.config2.AppConfiguration
import com.privomex.plus.credit.api.networking.TalriMexService
import retrofit2.Retrofit

class TalriMexServiceFactory {
    fun createTalriMexService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): TalriMexService {
        val newRetrofit = retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.talriMexBaseUrl).build()
        return newRetrofit.create(TalriMexService::class.java)
    }
}
