/*
 * Turns the stored cookie choice into a LegacyConsentState. When the data-consent flag is off, it
 * reports LegacyState without reading anything. Otherwise it reads the timestamped mode from the
 * repository and checks it against today's date and the configured validity period. That check
 * gives ValidState carrying the stored mode, or InvalidState. A repository failure is recovered as
 * NotYetChosenState.
 */
package app.cookies.usecase

import app.config2.JwtInterceptionScope
import app.dataconsent.ConsentValidityChecker
import com.renvalio.dataconsent.data.CookiesPreferenceRepository
import consent.CookiesMode
import consent.CookiesModeTimeStamped
import consent.LegacyConsentState
import consent.LegacyConsentState.InvalidState
import consent.LegacyConsentState.LegacyState
import consent.LegacyConsentState.NotYetChosenState
import consent.LegacyConsentState.ValidState
import result.Result as Result2
import result.getOrElse
import result.map
import result.recover
import result.success
import java.time.LocalDate
import java.time.Period

class GetCookiesPreferenceUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository,
    private val consentValidityChecker: ConsentValidityChecker,
    private val dataConsentFeatureEnabled: () -> Boolean,
    private val consentValidityPeriod: () -> Period,
    private val isCompositeConsentOverrideFeatureEnabled: suspend (JwtInterceptionScope) -> Boolean,
) {

    suspend operator fun invoke(): Result2<Throwable, LegacyConsentState> {
        if (!dataConsentFeatureEnabled()) {
            return LegacyState.success()
        }
        return cookiesPreferenceRepository.getCookiesModeTimeStamped().map { cookiesModeTimeStamped ->
            validateCookiesMode(cookiesModeTimeStamped)
        }.recover {
            NotYetChosenState
        }
    }

    /**
     * This is true only for a valid ALL consent or for LegacyState when the flag is off; an error
     * defaults to NotYetChosenState and gives false.
     */
    suspend fun areAllCookiesAccepted(): Boolean {
        val consentState = this().getOrElse(NotYetChosenState)
        return consentState == ValidState(CookiesMode.ALL) || consentState == LegacyState
    }

    /**
     * Passes the scope straight to the injected suspending flag check.
     */
    suspend fun isCompositeOverrideEnabled(key: JwtInterceptionScope): Boolean =
        isCompositeConsentOverrideFeatureEnabled(key)

    /**
     * The date and the period supplier are read on each call, so an expired consent turns
     * InvalidState without any cached result and a changed period applies at once.
     */
    private fun validateCookiesMode(cookiesModeTimeStamped: CookiesModeTimeStamped): LegacyConsentState =
        consentValidityChecker.run {
            if (isConsentValid(
                    LocalDate.now(),
                    cookiesModeTimeStamped,
                    consentValidityPeriod()
                )
            ) {
                ValidState(cookiesModeTimeStamped.cookiesMode)
            } else {
                InvalidState
            }
        }
}
