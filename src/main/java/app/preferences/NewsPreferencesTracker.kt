/*
 * Sends notification-preference analytics through the injected EventLogger. Viewing the screen
 * logs a "Screen" event. Each switch change logs a "SimpleV2" engagement event whose action names
 * the channel and whose label is "on" or "off".
 */
package app.preferences

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import switches.ui.SwitchType as NotificationChannel2

class NewsPreferencesTracker(private val eventLogger: EventLogger) {

    /**
     * The when is an expression with no else branch, so a new SwitchType value fails compilation
     * here until it is given a key.
     */
    private fun NotificationChannel2.toAnalyticsKey() = when (this) {
        NotificationChannel2.EMAIL -> "news_email"
        NotificationChannel2.SMS -> "news_sms"
        NotificationChannel2.PUSH -> "news_notifications"
    }

    private fun Boolean.toStateValue() = if (this) "on" else "off"

    private fun logPreferenceEvent(actionName:String, labelName:String){
        val event = TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "engagement")
            .addData("screen", EventValue.Screen.Name.NOTIFICATION_PREFERENCES)
            .addData("eventAction", actionName)
            .addData("eventLabel", labelName)
            .build()
        eventLogger.logEvent(event)
    }

    /**
     * Example: turning SMS off logs action "news_sms" with label "off".
     */
    fun trackSwitchChange(switchType: NotificationChannel2, value: Boolean)
    {
        val actionName = switchType.toAnalyticsKey()
        val labelName = value.toStateValue()
        logPreferenceEvent(actionName, labelName)
    }

    fun trackScreenView(){
        val event = TrackingEvent.builder("Screen")
            .addData("screen", EventValue.Screen.Name.NOTIFICATION_PREFERENCES)
            .build()
        eventLogger.logEvent(event)
    }
}
