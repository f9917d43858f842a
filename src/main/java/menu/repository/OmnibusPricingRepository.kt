/*
 * Fetches omnibus pricing for one restaurant from the network service, using a tenant taken from
 * the configured country code, and maps the response to OmnibusPricing. Failures are returned as
 * an error value instead of being thrown.
 */
package menu.repository

import androidx.compose.runtime.internal.StabilityInferred
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.domain.OmnibusPricing
import app.text3.lowercaseName
import com.renvalio.menu.network.api.OmnibusPricingService
import kotlinx.coroutines.withContext
import menu.domain.mapper.toPricingSummary
import result.Result as Result2
import result.error
import result.success

@StabilityInferred(parameters = 0)
class OmnibusPricingRepository(
    private val omnibusPricingService: OmnibusPricingService,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode
) {

    suspend fun getOmnibusPricing(restaurantId: String): Result2<Throwable, OmnibusPricing> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            // The try covers both the service call and toPricingSummary, so a failure in either
            // becomes error(throwable) rather than reaching the caller.
            try {
                val response = omnibusPricingService.getOmnibusPricing(
                    tenant = countryCode.lowercaseName(),
                    restaurantId = restaurantId
                )
                success(response.toPricingSummary())
            } catch (throwable: Throwable) {
                error(throwable)
            }
        }
    }
}
