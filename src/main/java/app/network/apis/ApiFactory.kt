package app.network.apis

import com.privomex.unified.toprank.clicktracking.network.TopRankClickApi
import com.privomex.unified.toprank.branotix.network.BranoTixApi
import app.config2.AppConfiguration
import retrofit2.Retrofit

abstract class ApiFactory {

    companion object {

        /**
         * Both factories use the same base URL, networkUrls.apiBaseUrl, and differ only in the
         * interface class passed last.
         */
        fun createBranoTixApi(retrofit: Retrofit, appConfiguration: AppConfiguration): BranoTixApi {
            return retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.apiBaseUrl).build().create(BranoTixApi::class.java)
        }

        fun createTopRankClickApi(retrofit: Retrofit, appConfiguration: AppConfiguration): TopRankClickApi {
            return retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.apiBaseUrl).build().create(TopRankClickApi::class.java)
        }
    }
}
