/*
 * Closed set of consent-screen interactions that ConsentScreenTracker maps to analytics calls.
 */
package consent.tracking

internal sealed class ConsentEvent {
    data object ScreenView : ConsentEvent()
    data object CookieStatement : ConsentEvent()
    data object AcceptAll : ConsentEvent()
    data object AcceptRequired : ConsentEvent()
}
