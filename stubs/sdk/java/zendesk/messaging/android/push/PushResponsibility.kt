// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it): whose job a
// push message is, as PushNotifications.shouldBeDisplayed answers it.
package zendesk.messaging.android.push

enum class PushResponsibility {
    MESSAGING_SHOULD_DISPLAY,
    MESSAGING_SHOULD_NOT_DISPLAY,
    NOT_FROM_MESSAGING,
}
