/*
 * Fetches a restaurant's manifest from a URL built from the configured manifest base URL, the
 * restaurant's SEO name and the country code, running the call on the default dispatcher. A
 * failure is logged to the crash logger and becomes an error result. An HTTP failure keeps its
 * status code, and any other failure becomes Unspecified.
 */
package com.renvalio.basketapi.repository

import app.basket4.Restaurant
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.error.HttpResult
import app.logging3.CrashLogger
import app.text3.lowercaseName
import com.renvalio.basketapi.network.api.RestaurantInfoService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import result.Result
import result.error
import result.mapError
import result.success
import retrofit2.HttpException
import java.net.URLEncoder
import java.util.Locale

class RestaurantInfoRepository(
    private val restaurantInfoService: RestaurantInfoService,
    private val coroutineDispatchers: DispatcherSet,
    private val appConfiguration: AppConfiguration,
    private val countryCode: CountryCode,
    private val crashLogger: CrashLogger,
) {
    private fun encodeUrlComponent(value: String) =
        URLEncoder.encode(value, "utf-8")

    private fun Throwable.toErrorResult(): HttpResult {
        // Every failure is logged here, including non-HTTP ones, before it is mapped.
        crashLogger.logHandledException(this)
        return when (this) {
            is HttpException -> HttpResult.HttpError(this.code())
            else -> HttpResult.Unspecified
        }
    }

    private fun buildManifestUrl(restaurantSeoName: String): String {
        val basicUrl = appConfiguration.networkUrls.manifestBaseUrl()
        // The SEO name is lowercased with the root locale, then form-encoded, so "Pizza Place"
        // becomes "pizza+place", followed by "_", the lowercased country name and
        // "_manifest.json".
        val url = "$basicUrl/${encodeUrlComponent(restaurantSeoName.lowercase(Locale.ROOT))}_${countryCode.lowercaseName()}_manifest.json"
        return url
    }

    suspend fun getInfo(restaurantSeoName: String): Result<HttpResult, Restaurant> = withContext(coroutineDispatchers.defaultDispatcher) {
        // Any throwable from the call other than cancellation becomes an error result, so getInfo
        // returns rather than throws.
        val result = try {
            restaurantInfoService.getInfo(buildManifestUrl(restaurantSeoName)).success()
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets coroutine cancellation propagate instead of being
            // reported as a failed request.
            throw e
        } catch (e: Throwable) {
            e.error()
        }
        result.mapError { it.toErrorResult() }
    }
}
