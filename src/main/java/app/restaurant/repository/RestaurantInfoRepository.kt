/*
 * Loads a restaurant's info manifest from a URL built from its SEO name, the configured manifest
 * base URL and the country code. The call runs on the default dispatcher, and exceptions are
 * logged and returned as HygieneError values inside `Either`.
 */
package app.restaurant.repository

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.text3.lowercaseName
import arrow.core.Either
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService
import com.renvalio.restaurantinfo.network.model.Restaurant
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.URLEncoder

/**
 * Responsible for fetching restaurant info.
 */
internal class RestaurantInfoRepository(
    private val restaurantInfoService: RestaurantInfoService,
    private val coroutineDispatchers: DispatcherSet,
    private val appConfiguration: AppConfiguration,
    private val countryCode: CountryCode,
    private val crashLogger: CrashLogger
) {

    /**
     * Path building happens inside Either.catch, so encoding failures also become a Left. For the
     * SEO name "Joe's Cafe", it is lowercased to "joe's cafe" and encoded to "joe%27s+cafe",
     * giving the base URL, "/joe%27s+cafe_", the lowercase country name and "_manifest.json".
     */
    suspend fun getInfo(restaurantSeoName: String) =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            Either.catch {
                val path = restaurantSeoName.toManifestPath()
                restaurantInfoService.getInfo(path)
            }.mapLeft { it.toError() }
        }

    private fun String.toS3SeoName(): String {
        // Form encoding is used, so spaces become "+" rather than "%20" and reserved characters
        // become percent escapes.
        return URLEncoder.encode(this, "utf-8")
    }

    private fun Throwable.toError(): HygieneError {
        val exception = this as Exception
        crashLogger.logHandledException(exception)

        // HTTP failures keep their status code; every other failure maps to ConnectionError,
        // whereas HygieneRepository maps those to FsaError.
        return when (exception) {
            is HttpException -> HygieneError.HttpError(exception.code())
            else -> HygieneError.ConnectionError
        }
    }

    /**
     * Builds the manifest path.
     */
    private fun String.toManifestPath(): String = "${appConfiguration.networkUrls.manifestBaseUrl()}/${lowercase().toS3SeoName()}_${countryCode.lowercaseName()}_manifest.json"
}
