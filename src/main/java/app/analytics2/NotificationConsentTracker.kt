/*
 * Records what happens with the notification consent dialog, with one method for showing it and
 * one for each of the cancel, yes and no outcomes. Each call builds a single TrackingEvent with
 * action notification_consent_dialog and the outcome under eventExtra, then logs it at once. None
 * of these events has a category, label or screen field.
 */
package app.analytics2

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

class NotificationConsentTracker(private val eventLogger: EventLogger) {

    /**
     * The three answer methods share the dialog_action event type and differ only in eventExtra.
     */
    fun trackConsentCancel() {
        eventLogger.logEvent(
            TrackingEvent.builder("dialog_action")
                .addData("eventAction","notification_consent_dialog")
                .addData("eventExtra", "cancel")
                .build()

        )
    }

    fun trackConsentYes() {
        eventLogger.logEvent(
            TrackingEvent.builder("dialog_action")
                .addData("eventAction","notification_consent_dialog")
                .addData("eventExtra", "yes")
                .build()

        )
    }

    fun trackConsentNo() {
        eventLogger.logEvent(
            TrackingEvent.builder("dialog_action")
                .addData("eventAction","notification_consent_dialog")
                .addData("eventExtra", "no")
                .build()

        )
    }


    /**
     * The display event is sent as Simple rather than dialog_action, so it is counted apart from
     * the answers.
     */
    fun trackConsentDisplayed() {
        eventLogger.logEvent(
            TrackingEvent.builder("Simple")
                .addData("eventAction","notification_consent_dialog")
                .addData("eventExtra", "displayed")
                .build()

        )
    }

}
