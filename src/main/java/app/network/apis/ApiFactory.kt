package app.network.apis

import com.privomex.unified.toprank.clicktracking.network.TopRankClickApi
import com.privomex.unified.toprank.branotix.network.BranoTixApi
import app.config2.AppConfiguration
import retrofit2.Retrofit

abstract class ApiFactory {

    companion object {

        /**
         * Both factories use the same base URL, networkUrls.baseUrl, and differ only in the
         * interface class passed last.
         */
        fun createBranoTixApi(retrofit: Retrofit, appConfiguration: AppConfiguration): BranoTixApi {
            return retrofit.d().c(appConfiguration.networkUrls.baseUrl).e().b(BranoTixApi::class.java)
        }

        fun createTopRankClickApi(retrofit: Retrofit, appConfiguration: AppConfiguration): TopRankClickApi {
            return retrofit.d().c(appConfiguration.networkUrls.baseUrl).e().b(TopRankClickApi::class.java)
        }
    }
}
