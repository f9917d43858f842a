package app.analytics.optin

import com.renvalio.analytics.tracker.JetEventTracker

/**
 * As a () -> String, invoking the tracker returns its fixed name, "PushNotificationTracker".
 */
class PushNotificationTracker(private val jetEventTracker: JetEventTracker) : () -> String {

    private val nameProvider: () -> String = { "PushNotificationTracker" }

    override fun invoke(): String = this.nameProvider()

    /**
     * Used to indicate that the system popup for push notification opt-in has been seen
     *
     * @param name where the opt-in prompt is being displayed. See [OptInPlacement]
     */
    fun trackSystemView(name: OptInPlacement) =
        jetEventTracker.trackEvent(PushNotificationSystemViewEvent(buildContextOptIn(name)))

    /**
     * Used to indicate a user action on the push notification opt-in system popup
     *
     * @param name where the opt-in prompt is being displayed. See [OptInPlacement]
     * @param userAction represents the user's action. See [OptInChoice]
     */
    fun trackSystemSelected(name: OptInPlacement, userAction: OptInChoice) {
        // Both placement and action go into the context, and the action also sets ctaType (PRIMARY
        // only for ALLOW).
        jetEventTracker.trackEvent(PushNotificationSystemSelectedEvent(buildContextOptIn(name, userAction)))
    }

    /**
     * Used to indicate that the push notification opt-in prompt has been seen
     *
     * @param name where the opt-in prompt is being displayed. See [OptInPlacement]
     */
    fun trackPromptView(name: OptInPlacement) =
        jetEventTracker.trackEvent(PushNotificationPromptViewEvent(buildContextOptIn(name)))

    /**
     * Used to indicate a user action on the push notification opt-in prompt
     *
     * @param name where the opt-in prompt is being displayed. See [OptInPlacement]
     * @param userAction represents the user's action. See [OptInChoice]
     */
    fun trackPromptSelected(name: OptInPlacement, userAction: OptInChoice) {
        // This builds the same context as trackSystemSelected; only the event schema differs.
        jetEventTracker.trackEvent(PushNotificationPromptSelectedEvent(buildContextOptIn(name, userAction)))
    }

}
