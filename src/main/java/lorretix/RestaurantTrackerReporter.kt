/*
 * Sends a menu-view event for one restaurant to a country-scoped endpoint and logs any failure,
 * returning nothing to the caller. trackMenuView builds the URL from the configured base URL and
 * the country code, then enqueues the Retrofit call. Transport failures and non-successful
 * responses both go to logError. logError reports each throwable to kirkLogger and writes a debug
 * line whose text depends on the exception type.
 */
package lorretix

import com.renvalio.kirk.Kirk
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerEventData
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.logging3.DebugLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.EOFException
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import logging.ExceptionInfo
import retrofit2.HttpException

class RestaurantTrackerReporter constructor(
    private val appConfiguration: AppConfiguration,
    private val apiService: RestaurantTrackerApiService,
    private val kirkLogger: Kirk,
    private val countryCode: CountryCode,
) {
    /**
     * Each throwable is first reported to kirkLogger as a handled exception. The debug text is
     * then chosen by type: HTTP, unknown-host and serialization errors share one message,
     * EOFException gets a "no response body" message, and anything else is logged by its toString.
     */
    private fun logError(t: Throwable) {
        kirkLogger.logHandledException(ExceptionInfo(t))
        when (t) {
            is HttpException, is UnknownHostException, is SerializationException -> {
                DebugLog.logInfo("RestaurantTrackerApi: \n Restaurant tracking exception $t")
            }

            is EOFException -> {
                DebugLog.logInfo("RestaurantTrackerApi: \n No response body $t")
            }

            else -> {
                DebugLog.logInfo(t.toString())
            }
        }
    }

    fun trackMenuView(restaurantId: Long, data: RestaurantTrackerEventData) {
        // For restaurant 42 this gives
        // "<lorreTixUrl>/restaurants/<countryCode.name>/42/menu-views".
        val baseUrl =
            "${appConfiguration.networkUrls.lorreTixUrl}/restaurants/${countryCode.name}/$restaurantId/menu-views"
        // enqueue is asynchronous, so trackMenuView returns before the request finishes and the
        // callbacks run later on Retrofit's callback executor.
        apiService.sendSelectEvent(
            baseUrl,
            data
        ).enqueue(
            object : Callback<Void> {
                // This receives failures where no HTTP response was produced, such as a host that
                // cannot be resolved.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    logError(t)
                }

                // Successful responses are ignored. Error responses are logged as HttpException.
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // For example, a 500 response is wrapped in HttpException so that it is logged
                    // the same way as an onFailure error.
                    if (!response.isSuccessful) {
                        logError(HttpException(response))
                    }
                }
            }
        )
    }
}
