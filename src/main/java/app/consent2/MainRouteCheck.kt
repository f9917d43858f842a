/*
 * Builds the main onboarding destination from four checks: recent search, consent, migration and
 * push-notification permission. It turns their answers into an ordered list of onboarding steps.
 * An empty list means the user goes straight to Home; otherwise the steps are wrapped as a
 * NewUserExperience destination.
 */
package app.consent2

import app.coroutine.DispatcherSet
import app.logging3.DebugLog.logDebug
import app.permissions.PermissionDeniedChecker
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingStep
import kotlinx.coroutines.withContext
import result.Result as Result2

class MainRouteCheck(
    private val recentSearchCheck: RecentSearchCheck,
    private val consentCheck: ConsentCheck,
    private val ltkwyMigrationCheck: LtkwyMigrationCheck,
    private val dispatchers: DispatcherSet,
    private val pushNotificationOptInCheck: PermissionDeniedChecker,
) {
    suspend fun checkMainRoute(): OnboardingState.Destination {
        return withContext(dispatchers.defaultDispatcher) {
            // The four checks run one after another on the default dispatcher, in this order.
            val recentSearchResult = recentSearchCheck.checkRecentSearch()
            val shouldShowCookies = consentCheck.shouldShow()
            val shouldShowLtkwyMigrationFlow = ltkwyMigrationCheck.isLtkwyMigrationRequired()
            val shouldShowPushNotificationOptIn = pushNotificationOptInCheck.isDenied()

            logDebug(
                "MainRouteCheck",
                "shouldShowCookies: $shouldShowCookies, recentSearchResult $recentSearchResult, " +
                    " shouldShowLtkwyMigrationFlow $shouldShowLtkwyMigrationFlow, " +
                    " shouldShowPushNotificationOptIn $shouldShowPushNotificationOptIn",
            )

            val stepsList = mutableListOf<OnboardingStep>()

            // Migration is added first, so when it is required it always comes before every other
            // step.
            if (shouldShowLtkwyMigrationFlow) {
                stepsList += OnboardingStep.LtkwyMigration
            }

            // A successful recent search marks a returning user, who gets at most the consent
            // step. An error marks a new user, who gets the full Welcome, Consent, push opt-in,
            // Location sequence, with the optional steps skipped when not needed.
            when (recentSearchResult) {
                is Result2.Success -> {
                    if (shouldShowCookies) {
                        stepsList += OnboardingStep.Consent
                    }
                }

                is Result2.Error -> {
                    stepsList += OnboardingStep.Welcome
                    if (shouldShowCookies) {
                        stepsList += OnboardingStep.Consent
                    }
                    // The push opt-in step is only considered for new users. For example, an error
                    // result with cookies shown and push not denied gives Welcome, Consent,
                    // Location.
                    if (shouldShowPushNotificationOptIn) {
                        stepsList += OnboardingStep.PushNotificationOptIn
                    }
                    stepsList += OnboardingStep.Location
                }
            }

            // For example, a successful recent search with no cookie consent needed and no
            // migration leaves the list empty, so the result is Home.
            if (stepsList.isEmpty()) {
                OnboardingState.Destination.Home
            } else {
                OnboardingState.Destination.NewUserExperience(OnboardingArgs(stepsList))
            }
        }
    }
}
