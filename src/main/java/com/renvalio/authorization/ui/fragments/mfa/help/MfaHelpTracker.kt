/*
 * Sends MFA help-screen analytics on a coroutine launched in the injected scope on the default
 * dispatcher, so track returns without waiting for logging. Each MfaHelpEvent becomes one
 * TrackingEvent: the three clicks give navigation_select events differing only in navigation_text,
 * and ScreenViewed gives a Screen event with the help screen name. Delegating the function type to
 * a lambda returning the class name supplies logLazily's tag.
 */
package com.renvalio.authorization.ui.fragments.mfa.help

import app.coroutine.DispatcherSet
import app.logging3.logLazily
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The tracker itself acts as the log tag supplier used by logLazily
public class MfaHelpTracker @Inject constructor(
    private val eventLogger: EventLogger,
    private val scope: CoroutineScope,
    private val dispatchers: DispatcherSet
) : () -> String by { "MfaHelpTracker" } {

    public fun track(event: MfaHelpEvent) {
        scope.launch(dispatchers.defaultDispatcher()) {
            eventLogger.logEvent(
                when(event) {
                    // The when is exhaustive over the sealed class, so a new MfaHelpEvent subtype
                    // needs a branch here.
                    MfaHelpEvent.GotItClicked -> navigationSelect("Got it")
                    MfaHelpEvent.FaqsClicked -> navigationSelect("FAQs")
                    MfaHelpEvent.LogInAnotherWayClicked -> navigationSelect("Log in another way")
                    MfaHelpEvent.ScreenViewed -> screenViewed(EventValue.Screen.Name.MFA_HELP)
                }
            )
            // Runs after logEvent returns, inside the same coroutine.
            logLazily { "Logging event $event" }
        }
    }

    private fun screenViewed(screenName: String): TrackingEvent {
        return TrackingEvent.builder("Screen")
            .addData("screenName", screenName)
            .build()
    }

    private fun navigationSelect(
        navigationText: String,
    ): TrackingEvent = TrackingEvent.builder("navigation_select")
        .addData("component_name", "multiFactorAuthenticationHelp")
        .addData("component_type", "navigation")
        .addData("navigation_action", "select")
        .addData("navigation_text", navigationText)
        .build()
}
