/*
 * Decides whether the cookie consent dialog should be shown, clearing the stored preference first
 * when needed. With the feature flag off, shouldShow clears the preference and returns false.
 * Otherwise it clears an invalid or legacy preference, then defers to the show-dialog use case.
 */
package app.consent2

import app.cookies.usecase.ClearCookiesPreferenceUseCase
import app.cookies.usecase.GetCookiesPreferenceUseCase
import app.cookies.usecase.ShouldShowCookiesDialogUseCase
import app.dataconsent.ConsentTracker
import app.logging3.CrashLogger
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import consent.LegacyConsentState
import result.getOrElse
import result.mapLeft

class ConsentCheck(
    private val dataConsentFeature: ConsentFeatureFlags,
    private val shouldShowCookiesDialogUseCase: ShouldShowCookiesDialogUseCase,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val clearCookiesPreferenceUseCase: ClearCookiesPreferenceUseCase,
    private val cookiesDialogTracker: ConsentTracker,
    private val crashLogger: CrashLogger,
) {

    private fun clearConsentPreference() {
        clearCookiesPreferenceUseCase()
        // Not-shown tracking fires only with the flag off, so clearing a stale preference while
        // the flag is on records nothing.
        if (dataConsentFeature.isFeatureEnabled().not()) {
            cookiesDialogTracker.trackConsentNotShown()
        }
    }

    /**
     * Read errors are logged and mapped to NotYetChosenState, which never triggers clearing; only
     * an InvalidState instance or LegacyState does.
     */
    private suspend fun shouldClearConsentPreference() =
        getCookiesPreferenceUseCase()
            .mapLeft { crashLogger.logHandledException(it) }
            .getOrElse(LegacyConsentState.NotYetChosenState)
            .let {
                it is LegacyConsentState.InvalidState || it == LegacyConsentState.LegacyState
            }

    suspend fun shouldShow(): Boolean {
        if (dataConsentFeature.isFeatureEnabled().not()) {
            clearConsentPreference()
            return false
        }
        // Clearing runs before shouldShowCookiesDialogUseCase is called, so that use case is
        // invoked only after any invalid or legacy preference is removed.
        if (shouldClearConsentPreference()) clearConsentPreference()
        return shouldShowCookiesDialogUseCase()
    }
}
