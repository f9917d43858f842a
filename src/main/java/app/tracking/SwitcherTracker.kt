/*
 * Sends country switcher events to the EventLogger as SimpleV2 engagement events whose action is
 * always form_country_picker. Start is logged on the SETTINGS screen with label start. Click is
 * logged on SETTINGS_COUNTRIES with click_ followed by the country code. Each call then writes a
 * lazy debug log.
 */
package app.tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import app.logging3.logLazily

class SwitcherTracker constructor(
    private val eventLogger: EventLogger,
) : () -> String by ({ "SwitcherTracker" }) {

    private fun logSwitcherEvent(screenName: String, eventLabel: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2").apply {
                addData("screenName", screenName)
                addData("eventCategory", "engagement")
                addData("eventAction", "form_country_picker")
                addData("eventLabel", eventLabel)
            }.build(),
        )
    }

    fun track(switcherTrackingEvent: SwitcherEvent) {
        // The click label formats the code with %s, so it uses the code's toString.
        // ConfirmationScreenTracker uses name instead.
        when (switcherTrackingEvent) {
            SwitcherEvent.Start -> logSwitcherEvent(EventValue.Screen.Name.SETTINGS, "start")
            is SwitcherEvent.Click -> logSwitcherEvent(EventValue.Screen.Name.SETTINGS_COUNTRIES, "click_%s".format(switcherTrackingEvent.countryCode))
        }
        logLazily { "Logging event $switcherTrackingEvent" }
    }
}
