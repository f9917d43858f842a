/*
 * Help-screen actions and views that MfaHelpTracker maps one-to-one onto analytics tracking
 * events.
 */
package com.renvalio.authorization.ui.fragments.mfa.help

public sealed class MfaHelpEvent {
    public object GotItClicked : MfaHelpEvent()
    public object FaqsClicked : MfaHelpEvent()
    public object LogInAnotherWayClicked : MfaHelpEvent()
    public object ScreenViewed : MfaHelpEvent()
}
