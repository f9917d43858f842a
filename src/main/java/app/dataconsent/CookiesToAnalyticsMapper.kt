/*
 * Produces the cookie consent label sent to analytics, on the default dispatcher, once the feature
 * manager reports true. A valid legacy consent maps to "full" or "necessary"; any other state
 * yields an empty string.
 */
package app.dataconsent

import app.coroutine.DispatcherSet
import app.cookies.usecase.GetCookiesPreferenceUseCase
import app.evaluation.FeatureManager
import consent.CookiesMode
import consent.LegacyConsentState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import result.getOrElse

class CookiesToAnalyticsMapper(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val dispatchers: DispatcherSet,
    private val featureManagement: FeatureManager
) {

    /**
     * The when has no else branch, so a new CookiesMode value needs a branch here before this
     * compiles.
     */
    private fun CookiesMode.toCookiesModeString(): String = when (this) {
        CookiesMode.ALL -> "full"
        CookiesMode.REQUIRED -> "necessary"
    }

    suspend fun getCookiesTypeForAnalytics(): String = withContext(dispatchers.defaultDispatcher) {
        // Suspends until the feature flow emits true
        featureManagement.observeChanges().first { it }
        // A failed result falls back to NotYetChosenState, so a failure also produces the empty
        // string.
        val legacyCookies = getCookiesPreferenceUseCase().getOrElse(LegacyConsentState.NotYetChosenState)
        when (legacyCookies) {
            is LegacyConsentState.ValidState -> legacyCookies.cookiesMode.toCookiesModeString()
            else -> ""
        }
    }
}
