package com.renvalio.analytics.tracking

import com.renvalio.analytics.events.TrackingEvent

/**
 * The social sign-in buttons' tracking events (SocialEventTracker, CancelFacebookTrackingEvents), as
 * SimpleV2 events: category "login", an action named by the event, the screen where one is given.
 */
object AuthEventFactory {

    private fun event(action: String, screenName: String? = null): TrackingEvent =
        SimpleV2EventBuilder().withCategory("login").withAction(action)
            .let { if (screenName != null) it.withScreen(screenName) else it }
            .build()

    fun continueWithGoogleEvent(screenName: String): TrackingEvent = event("continue_with_google", screenName)

    fun cancelGoogleSignInEvent(screenName: String): TrackingEvent = event("cancel_google_sign_in", screenName)

    fun continueWithFacebookEvent(): TrackingEvent = event("continue_with_facebook")

    fun facebookLogInAuthenticationErrorEvent(screenName: String): TrackingEvent =
        event("facebook_authentication_error", screenName)

    fun cancelIntlContinueWithFacebook(): TrackingEvent = event("cancel_continue_with_facebook")

    fun cancelUKFacebookLoginEvent(): TrackingEvent = event("cancel_facebook_login")
}
