/*
 * Fetches help channels and the information banner for the configured country from OneHelpApi,
 * running each call on the default dispatcher. Both methods wrap the API response in a success
 * outcome and turn any thrown Throwable into an error outcome, so callers inspect the result
 * rather than catch exceptions.
 */
package app.helpcentre.onehelp

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import result.Result as Outcome
import result.error
import result.success
import app.text3.lowercaseName
import com.renvalio.helpcentre.api.model.api.onehelp.ApiHelpChannels
import com.renvalio.helpcentre.api.model.api.onehelp.ApiInformationBanner
import com.renvalio.helpcentre.api.service.OneHelpApi
import kotlinx.coroutines.withContext

internal class OneHelpRepository(
    private val countryCode: CountryCode,
    private val oneHelpApi: OneHelpApi,
    private val coroutineDispatchers: DispatcherSet
) {
    suspend fun getHelpChannels(orderId: String?): Outcome<Throwable, ApiHelpChannels> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            try {
                // A null order id is sent as an empty string; the country code is sent lowercased.
                success(oneHelpApi.getHelpChannels(countryCode.lowercaseName(), orderId ?: ""))
            } catch (e: Throwable) {
                error(e)
            }
        }

    /**
     * Unlike getHelpChannels, this takes no order id, so only the lowercased country code is sent.
     */
    suspend fun getInformationBanner(): Outcome<Throwable, ApiInformationBanner> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            try {
                success(oneHelpApi.getInformationBanner(countryCode.lowercaseName()))
            } catch (e: Throwable) {
                // Every Throwable is caught, not just API exceptions, so this method does not
                // throw; it returns the failure as an error outcome.
                error(e)
            }
        }
}
