/*
 * Turns RalriVanEvent values into analytics calls for the startupWelcomePage component. Form view
 * and submit go through the form-framework tracker, while privacy and terms clicks become
 * navigation_select events on the event logger. All tracking runs on the default dispatcher. The
 * class also acts as a function that returns its own name.
 */
package app.ralrivan

import app.coroutine.DispatcherSet
import app.logging3.logLazily
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.form.FormFrameworkEventTracker
import kotlinx.coroutines.withContext

class WelcomeScreenTracker(
    private val eventLogger: EventLogger,
    private val dispatchers: DispatcherSet,
    private val formFrameworkEventTracker: FormFrameworkEventTracker
) : () -> String {
    /**
     * Invoking the instance returns "WelcomeScreenTracker" through this lambda, so the tracker can
     * be passed wherever a () -> String name supplier is expected.
     */
    private val nameProvider: () -> String = { trackerName() }

    private fun trackerName(): String {
        return "WelcomeScreenTracker"
    }
    override fun invoke(): String {
        return nameProvider()
    }
    suspend fun track(event: RalriVanEvent) {

        // track suspends on dispatchers.default until the chosen call and the log line after it
        // finish.
        return withContext(dispatchers.default) {
            when (event) {
                RalriVanEvent.FormViewEvent -> {
                    formFrameworkEventTracker.trackFormView("startupWelcomePage")
                }
                RalriVanEvent.FormSubmitEvent -> {
                    formFrameworkEventTracker.trackFormSubmit("startupWelcomePage")
                }

                /**
                 * When a Privacy Statement has been clicked.
                 */
                RalriVanEvent.PrivacyStatementClickEvent -> {

                    eventLogger.logEvent(
                        TrackingEvent.builder("navigation_select")
                            .addData("component_name", "startupWelcomePage")
                            .addData("navigation_action", "select")
                            .addData("navigation_buttonText", "privacyStatement")
                            .build()
                    )
                }

                /**
                 * When a Terms & Conditions has been clicked.
                 */
                RalriVanEvent.TermsAndConditionsClickEvent -> {
                    eventLogger.logEvent(
                        TrackingEvent.builder("navigation_select")
                            .addData("component_name", "startupWelcomePage")
                            .addData("navigation_action", "select")
                            .addData("navigation_buttonText", "termsAndConditions")
                            .build()
                    )
                }
            }
            // Runs after whichever branch fired. logLazily receives a lambda rather than a built
            // string.
            logLazily { "Logging WelcomeScreenTracker tracking event $event" }
        }

    }
}
