/*
 * Lists the navigation destinations as a sealed hierarchy whose private constructor limits its
 * instances to the singleton objects below, each holding a fixed route string. Rebranded screens
 * have routes different from their originals, so both can be registered side by side. The route is
 * private, so only this class can read it.
 */
package com.privomex.assistant.sdk.ui

public sealed class Screen2 private constructor(
    private val route: String,
) {
    public object LoadingScreen: Screen2(route = "loading")

    public object ConsentOnboardingScreen : Screen2(route = "consent_onboarding")
    public object RebrandedOnboardingWelcomeScreen : Screen2(route = "onboarding_welcome_rebranded")
    public object RebrandedOnboardingConsentScreen : Screen2(route = "onboarding_consent_rebranded")

    public object ChatScreen: Screen2(route = "chat")
    public object RealtimeCallScreen: Screen2(route = "realtime_call")

    public object AssistantSettingsScreen: Screen2(route = "assistant_settings")
    public object RebrandedAssistantSettingsScreen: Screen2(route = "assistant_settings_rebranded")

    public object ConsentAmendPreferencesScreen : Screen2(route = "consent_amend_preferences")
    public object RebrandedConsentAmendPreferencesScreen : Screen2(route = "consent_amend_preferences_rebranded")
}
