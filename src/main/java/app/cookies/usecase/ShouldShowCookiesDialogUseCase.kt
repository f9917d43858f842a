/*
 * Decides whether the cookie consent dialog should appear: true when consent is missing,
 * unreadable or expired, and false for a valid choice or LegacyState.
 */
package app.cookies.usecase

import app.logging3.CrashLogger
import consent.LegacyConsentState
import consent.LegacyConsentState.InvalidState
import consent.LegacyConsentState.NotYetChosenState
import result.getOrElse
import result.mapLeft

class ShouldShowCookiesDialogUseCase(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val crashLogger: CrashLogger
) {

    suspend operator fun invoke(): Boolean {
        // An error is logged as a handled exception before it falls back to NotYetChosenState, so
        // a failure still shows the dialog.
        val consentState = getCookiesPreferenceUseCase()
            .mapLeft { error -> crashLogger.logHandledException(error) }
            .getOrElse(NotYetChosenState)
        return isCookiesModeValid(consentState)
    }

    private fun isCookiesModeValid(cookiesModeValidity: LegacyConsentState) =
        cookiesModeValidity is InvalidState || cookiesModeValidity == NotYetChosenState
}
