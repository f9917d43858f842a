/*
 * Tracks form lifecycle events with a compound event name instead of a fixed "Form" name. The form
 * name is sent as component_name, next to a constant component_type of "Form". Every public method
 * maps to one action string and delegates to trackFormEvent, which logs a debug line and sends the
 * event through the EventLogger. Unlike FormEventTracker, it takes no screen name or field lists.
 */
package com.renvalio.analytics.form

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import app.logging3.DebugLog

class FormFrameworkEventTracker(private val eventLogger: EventLogger) {
    fun trackFormBackendError(formName: String, formErrorType: String, conversationId: String? = null) {
        trackFormEvent(formName, "error", formErrorType, conversationId)
    }

    fun trackFormInlineError(formName: String, formErrorType: String) {
        trackFormEvent(formName, "inline_error", formErrorType)
    }

    fun trackFormStart(formName: String) {
        trackFormEvent(formName, "start")
    }

    fun trackFormSubmit(formName: String) {
        trackFormEvent(formName, "submit")
    }

    fun trackFormSuccess(formName: String, conversationId: String? = null) {
        trackFormEvent(formName, "success", conversationId = conversationId)
    }

    fun trackFormView(formName: String) {
        trackFormEvent(formName, "view")
    }

    /**
     * Example: trackFormSubmit("login") sends an event named "form_submit" with component_name
     * "login" and form_action "submit".
     */
    private fun trackFormEvent(formName: String, formAction: String, formError: String? = null, conversationId: String? = null) {
        val eventCompoundName = getEventCompoundName("Form", formAction)
        DebugLog.logVerbose(TAG, "Firing trackFormEvent event. Event: $eventCompoundName, component_name: $formName, component_type : Form" +
                "form_action: $formAction, error_message: $formError, conversationId: $conversationId")
        TrackingEvent.builder(eventCompoundName)
            .addData("component_type", "Form")
            .addData("component_name", formName)
            .addData("form_action", formAction)
            .addData("error_message", formError)
            .addData("conversationId", conversationId)
            .build()
            .run(eventLogger::logEvent)
    }

    /**
     * Only the type is lowercased; the action is appended unchanged after an underscore.
     */
    private fun getEventCompoundName(eventType: String, eventAction: String): String {
        return "${eventType.lowercase()}_$eventAction"
    }
}

private const val TAG = "FormFrameworkEventTracker"
