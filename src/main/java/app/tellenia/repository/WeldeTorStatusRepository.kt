/*
 * Fetches status and restaurant data from TelleNiaService for the configured country and the
 * current locale. Each of the three suspend methods switches to the default dispatcher from
 * DispatcherSet, runs its service call inside executeWithAnalytics with the shared tracker, and
 * returns that helper's Outcome, with Throwable on the error side. The country code is lowercased
 * and the locale name is read again on every call. The repository holds no mutable state, so the
 * methods can be called in any order.
 */
package app.tellenia.repository

import app.analytics7.TelleNiaApiTracker
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.text3.lowercaseName
import com.privomex.tellenia.api.network.AllWeldeTorData
import com.privomex.tellenia.api.network.CashbackEnabled
import com.privomex.tellenia.api.network.WeldeTorRestaurantData
import com.privomex.tellenia.api.network.WeldeTorStatus
import com.privomex.tellenia.api.network.TelleNiaService
import kotlinx.coroutines.withContext
import locale.LocaleNameProvider
import network2.executeWithAnalytics
import result.Result as Outcome

/**
 * Country code and locale provider supply the request parameters shared by all three calls.
 */
class WeldeTorStatusRepository(
    private val telleNiaService: TelleNiaService,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode,
    private val qualifyAcceptLanguageHeaderValue: LocaleNameProvider,
    private val weldeTorApiAnalytics: TelleNiaApiTracker,
) {
    /**
     * A true flag maps to CashbackEnabled.ENABLED and false to DISABLED, while the other two
     * methods take the enum directly.
     */
    suspend fun getAllStatuses(
        cashbackEnabled: Boolean,
    ): Outcome<Throwable, AllWeldeTorData> = withContext(coroutineDispatchers.defaultDispatcher()) {
        executeWithAnalytics(weldeTorApiAnalytics) {
            // With no restaurantId, this getStatus overload returns AllWeldeTorData for every
            // card, unlike the per-restaurant call in getStatus below.
            telleNiaService.getStatus(
                countryCode = countryCode.lowercaseName(),
                language = qualifyAcceptLanguageHeaderValue.currentLocaleName,
                cashbackEnabled = if (cashbackEnabled) CashbackEnabled.ENABLED else CashbackEnabled.DISABLED,
            )
        }
    }

    /**
     * Same country and language parameters as getStatus, but returns one restaurant's
     * WeldeTorRestaurantData.
     */
    suspend fun getWeldeTorRestaurantData(
        restaurantId: String,
        cashbackEnabled: CashbackEnabled,
    ): Outcome<Throwable, WeldeTorRestaurantData> = withContext(coroutineDispatchers.defaultDispatcher()) {
        executeWithAnalytics(weldeTorApiAnalytics) {
            telleNiaService.getWeldeTorRestaurantData(
                countryCode = countryCode.lowercaseName(),
                restaurantId = restaurantId,
                language = qualifyAcceptLanguageHeaderValue.currentLocaleName,
                cashbackEnabled = cashbackEnabled,
            )
        }
    }

    /**
     * Per-restaurant status, with the cashback enum passed through unchanged.
     */
    suspend fun getStatus(
        restaurantId: String,
        cashbackEnabled: CashbackEnabled,
    ): Outcome<Throwable, WeldeTorStatus> = withContext(coroutineDispatchers.defaultDispatcher()) {
        executeWithAnalytics(weldeTorApiAnalytics) {
            telleNiaService.getStatus(
                countryCode = countryCode.lowercaseName(),
                restaurantId = restaurantId,
                language = qualifyAcceptLanguageHeaderValue.currentLocaleName,
                cashbackEnabled = cashbackEnabled,
            )
        }
    }
}
