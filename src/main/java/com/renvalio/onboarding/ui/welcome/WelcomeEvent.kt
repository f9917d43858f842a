/*
 * One-shot actions the welcome screen asks its host to perform.
 */
package com.renvalio.onboarding.ui.welcome

sealed class WelcomeEvent {
    object GetStarted : WelcomeEvent()
    object TermsAndConditions : WelcomeEvent()
    object PrivacyPolicy : WelcomeEvent()
}
