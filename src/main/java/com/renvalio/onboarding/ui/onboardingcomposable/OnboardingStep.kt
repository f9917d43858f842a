/*
 * Onboarding steps, each paired with the route string that identifies it.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

enum class OnboardingStep(val route: String) {
    Welcome("welcome"),
    Consent("consent"),
    PushNotificationOptIn("push_notification_opt_in"),
    Location("location"),
    LtkwyMigration("ltkwymigration"),
}
