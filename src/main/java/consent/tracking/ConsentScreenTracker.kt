/*
 * Turns each consent-screen interaction into analytics calls on the default dispatcher. Screen
 * views and both accept choices go to both the tracker and the logger. Cookie-statement taps go
 * only to the logger. A lazy log line records each event afterwards.
 */
package consent.tracking

import app.consent.events.ConsentSelectEvent
import app.consent.events.ConsentViewEvent
import app.coroutine.DispatcherSet
import app.logging3.logLazily
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracker.JetEventTracker
import kotlinx.coroutines.withContext

internal class ConsentScreenTracker(
    private val eventLogger: EventLogger,
    private val eventTracker: JetEventTracker,
    private val dispatchers: DispatcherSet
) : () -> String {
    /**
     * The class implements () -> String, so calling an instance returns this constant name.
     */
    private val nameProvider = { "ConsentScreenTracker" }
    override fun invoke() = nameProvider()

    suspend fun track(event: ConsentEvent) {
        // Callers suspend until reporting finishes on the default dispatcher.
        withContext(dispatchers.defaultDispatcher()) {
            when (event) {
                ConsentEvent.ScreenView -> {
                    eventTracker.trackEvent(ConsentViewEvent())
                    eventLogger.logEvent(TrackingEvent.builder("consent_view").build())
                }

                // AcceptAll and AcceptRequired send the same ConsentSelectEvent and consent_submit
                // name; only consent_status differs, full versus essential.
                ConsentEvent.AcceptAll -> {
                    eventTracker.trackEvent(ConsentSelectEvent())
                    eventLogger.logEvent(
                        TrackingEvent.builder("consent_submit").apply { addData("consent_status", "full") }.build()
                    )
                }

                ConsentEvent.AcceptRequired -> {
                    eventTracker.trackEvent(ConsentSelectEvent())
                    eventLogger.logEvent(
                        TrackingEvent.builder("consent_submit")
                            .apply { addData("consent_status", "essential") }.build()
                    )
                }

                // Skips the tracker and logs navigation_select with three fixed fields.
                ConsentEvent.CookieStatement -> {
                    eventLogger.logEvent(
                        TrackingEvent.builder("navigation_select")
                            .apply {
                                addData("component_name", "cookieSettingsPage")
                                addData("navigation_action", "select")
                                addData("navigation_buttonText", "cookie_statement")
                            }
                            .build()
                    )
                }
            }
            // Runs after whichever branch matched; data objects print their names, such as
            // AcceptAll.
            this@ConsentScreenTracker.logLazily { "Logging ConsentScreenTracker tracking event $event" }
        }
    }
}
