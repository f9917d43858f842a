/*
 * Fetches offer notifications for one restaurant and wraps the outcome in a Result. The call runs
 * on the default dispatcher and sends the country code's name, a one-element restaurant list and
 * the current locale name. Any Throwable thrown by the service is converted into an error result
 * instead of propagating to the caller.
 */
package menu.repository

import androidx.compose.runtime.internal.StabilityInferred
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.menu.OfferNotifications
import com.renvalio.menu.network.api.OfferNotificationsService
import kotlinx.coroutines.withContext
import locale.LocaleNameProvider
import result.Result as Result2
import result.error
import result.success

/**
 * OfferNotificationsRepository.
 *
 * @param offerNotificationsService retrieves offer notifications
 *
 */
@StabilityInferred(parameters = 0)
class OfferNotificationsRepository(
    private val offerNotificationsService: OfferNotificationsService,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode,
    private val qualifyAcceptLanguageHeaderValue: LocaleNameProvider,
) {

    suspend fun getOfferNotifications(restaurantId: String): Result2<Throwable, OfferNotifications> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                // The country is passed as countryCode.name without lowercasing, unlike the search
                // repository's tenant name; the single restaurant ID is wrapped in a list.
                val offerNotifications = offerNotificationsService.offerNotifications(
                    countryCode.name,
                    listOf(restaurantId),
                    qualifyAcceptLanguageHeaderValue.currentLocaleName,
                )
                success(offerNotifications)
            } catch (throwable: Throwable) {
                error(throwable)
            }
        }
    }
}
