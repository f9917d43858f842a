/*
 * Turns each SocialLoginEvent into an analytics event sent through EventLogger, then writes a
 * debug log line. Two country-dependent configs feed the Facebook cases: one supplies the whole
 * cancel event, the other the screen name for an authentication error.
 */
package com.renvalio.authorization.ui.social

import app.logging3.logLazily
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracking.AuthEventFactory

internal class SocialEventTracker(
    private val eventLogger: EventLogger,
    private val socialTrackerScreenNameCountryConfig: SocialTrackerScreenNameConfig,
    private val facebookTrackerStrategyCountryConfig: CancelFacebookTrackingEvents
) : () -> String by { SocialTrackerTags.getTag() } {

    // Read from the config on every access, not cached.
    private val facebookStrategyEvent: TrackingEvent
        get() = facebookTrackerStrategyCountryConfig.get()

    private val screenName: String
        get() = socialTrackerScreenNameCountryConfig.get()

    private fun buildLogMessage(event: SocialLoginEvent) = "Logging social tracking event $event"

    fun trackEvent(event: SocialLoginEvent) {
        when (event) {
            // Google cases always use LOGIN_OPTIONS, while the Facebook error uses screenName, so
            // a config returning LOGIN (the uk entry) splits them.
            SocialLoginEvent.ContinueWithGoogle -> eventLogger.logEvent(
                AuthEventFactory.continueWithGoogleEvent(EventValue.Screen.Name.LOGIN_OPTIONS)
            )
            is SocialLoginEvent.CancelFacebookLogin -> eventLogger.logEvent(facebookStrategyEvent)
            SocialLoginEvent.CancelGoogleSignIn -> eventLogger.logEvent(
                AuthEventFactory.cancelGoogleSignInEvent(EventValue.Screen.Name.LOGIN_OPTIONS)
            )
            SocialLoginEvent.ContinueWithFacebook -> eventLogger.logEvent(
                AuthEventFactory.continueWithFacebookEvent()
            )
            is SocialLoginEvent.FacebookAuthenticationError -> eventLogger.logEvent(
                AuthEventFactory.facebookLogInAuthenticationErrorEvent(screenName)
            )
        }
        // Runs after the analytics call for every event, with the message given as a lambda.
        logLazily { buildLogMessage(event) }
    }
}
