/*
 * Turns confirmation events into analytics events sent through the injected EventLogger. track
 * first picks a screen name, action and country from the kind of configuration: Generic, Detected
 * or DeepLink. It then picks a label from the event and configuration, and passes all three to
 * logScreenEvent. logScreenEvent builds a SimpleV2 event with category engagement. A Start on a
 * Generic configuration sends nothing to analytics and only writes a debug message. Every call
 * ends with a lazy debug log of the event.
 */
package app.tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import confirmmodel.ConfirmCountryConfiguration
import app.logging3.logLazily

/**
 * The class is also a () -> String whose result is its own name.
 */
class ConfirmationScreenTracker constructor(
    private val eventLogger: EventLogger,
) : () -> String by ({ "ConfirmationScreenTracker" }) {

    private fun logScreenEvent(screenName: String, eventAction: String, eventLabel: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2").apply {
                addData("screenName", screenName)
                addData("eventCategory", "engagement")
                addData("eventAction", eventAction)
                addData("eventLabel", eventLabel)
            }.build(),
        )
    }

    fun track(
        confirmScreenTrackingEvent: ConfirmationEvent,
        configuration: ConfirmCountryConfiguration,
    ) {
        // Destructures the values chosen for each configuration. For example, a DeepLink
        // configuration yields screen HOME, action form_country_picker_deeplink and the country
        // code's name.
        val (screenName, eventAction, country) = when (configuration) {
            is ConfirmCountryConfiguration.Generic -> configuration.run {
                InterimValues(
                    screenName = EventValue.Screen.Name.SETTINGS_COUNTRIES,
                    eventAction = "form_country_picker",
                    country = countryCode.name,
                )
            }

            is ConfirmCountryConfiguration.Detected ->
                InterimValues(
                    screenName = EventValue.Screen.Name.LAUNCH,
                    eventAction = "dialog_country_switch_alert_language",
                    country = configuration.countryCode.name,
                )

            is ConfirmCountryConfiguration.DeepLink ->
                InterimValues(
                    screenName = EventValue.Screen.Name.HOME,
                    eventAction = "form_country_picker_deeplink",
                    country = configuration.countryCode.name,
                )
        }

        // Null unless the event is an Error; only the Error branch below reads it.
        val reason = (confirmScreenTrackingEvent as? ConfirmationEvent.Error)?.reason

        when (confirmScreenTrackingEvent) {
            ConfirmationEvent.Start ->
                when (configuration) {
                    is ConfirmCountryConfiguration.Generic ->
                        logLazily { "NO-OP. Start event was handled by country picker screen" }

                    else -> {
                        // Only Detected or DeepLink can arrive here, since Generic is matched
                        // above. The else branch is needed only to make the when exhaustive, and a
                        // null label skips logging.
                        val label = when (configuration) {
                            is ConfirmCountryConfiguration.Detected -> "view"
                            is ConfirmCountryConfiguration.DeepLink -> "start"
                            else -> null
                        }
                        label?.let { logScreenEvent(screenName, eventAction, it) }
                    }
                }
            ConfirmationEvent.Cancel -> {
                // Detected configurations report close, while Generic and DeepLink report cancel.
                val label = when (configuration) {
                    is ConfirmCountryConfiguration.Detected -> "close"
                    else -> "cancel"
                }
                logScreenEvent(screenName, eventAction, label)
            }
            ConfirmationEvent.Success -> logScreenEvent(screenName, eventAction, "success")
            is ConfirmationEvent.Error -> logScreenEvent(screenName, eventAction, "error_$reason")
            is ConfirmationEvent.Confirm -> {
                // Detected reports a bare click, and the others append the country's name. For
                // example, a code named DE gives confirm_DE.
                val label = when (configuration) {
                    is ConfirmCountryConfiguration.Detected -> "click"
                    else -> "confirm_$country"
                }
                logScreenEvent(screenName, eventAction, label)
            }
        }

        logLazily { "Logging event $confirmScreenTrackingEvent" }
    }

    // Holder that lets the configuration when return three values at once for destructuring.
    private data class InterimValues(
        val screenName: String,
        val eventAction: String,
        val country: String,
    )
}
