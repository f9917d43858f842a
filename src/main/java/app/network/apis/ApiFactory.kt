package app.network.apis

import com.privomex.unified.toprank.clicktracking.network.TopRankClickApi
import com.privomex.unified.toprank.branotix.network.BranoTixApi
import app.config2.AppConfiguration
import fi1.x_2

abstract class ApiFactory {

    companion object {

        /**
         * Both factories use the same base URL, networkUrls.baseUrl, and differ only in the
         * interface class passed last.
         */
        fun createBranoTixApi(retrofit: x_2, appConfiguration: AppConfiguration): BranoTixApi {
            return retrofit.d().c(appConfiguration.networkUrls.baseUrl).e().b(BranoTixApi::class.java)
        }

        fun createTopRankClickApi(retrofit: x_2, appConfiguration: AppConfiguration): TopRankClickApi {
            return retrofit.d().c(appConfiguration.networkUrls.baseUrl).e().b(TopRankClickApi::class.java)
        }
    }
}
