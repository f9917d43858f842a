/*
 * Turns form interactions such as start, submit, success, errors and a few specific clicks into
 * "Form" tracking events sent through the injected EventLogger. Each public method fixes one
 * form_action value and passes its arguments to the private trackFormEvent. trackFormEvent writes
 * a verbose debug line and then builds and logs the event. Lists of field names are first
 * collapsed by commaListOrNull into one joined string, or null. The class keeps no state besides
 * the logger, so its methods can be called in any order.
 */
package com.renvalio.analytics.form

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import extensions.listSeparator
import app.logging3.DebugLog

class FormEventTracker(private val eventLogger: EventLogger) {
    /**
     * formErrorType goes into error_message as given. Inline errors instead put a joined list of
     * field names there.
     */
    fun trackFormBackendError(screenName: String, formName: String, formErrorType: String, formAutoFilledFields: List<String>? = null, formChangedFields: List<String>? = null, conversationId: String? = null) {
        trackFormEvent(
            screenName = screenName,
            formName = formName,
            formAction = "error",
            formError = formErrorType,
            formAutoFill = commaListOrNull(formAutoFilledFields),
            formChanges = commaListOrNull(formChangedFields),
            conversationId = conversationId
        )
    }

    fun trackFormClickAddressBook(screenName: String, formName: String, formAutoFilledFields: List<String>? = null, formChangedFields: List<String>? = null) {
        trackFormEvent(
            screenName = screenName,
            formName = formName,
            formAction = "click_address_book",
            formAutoFill = commaListOrNull(formAutoFilledFields),
            formChanges = commaListOrNull(formChangedFields)
        )
    }

    fun trackFormClickOpenEmail(screenName: String, formName: String) {
        // Positional call: only screen, form and action are set, and the error, autofill, changes
        // and conversationId values stay null.
        trackFormEvent(screenName, formName, "click_open_email")
    }

    fun trackFormClickRequestNewResetLink(screenName: String, formName: String) {
        trackFormEvent(screenName, formName, "click_request_new_reset_link")
    }

    fun trackFormClickWrongAccount(screenName: String, formName: String) {
        trackFormEvent(screenName, formName, "click_wrong_account")
    }

    /**
     * error_message carries the failing field names joined by commaListOrNull. An empty list
     * therefore yields a null error_message, just like an omitted one.
     */
    fun trackFormInlineError(screenName: String, formName: String, formInlineErrorFields: List<String>, formAutoFilledFields: List<String>? = null, formChangedFields: List<String>? = null) {
        trackFormEvent(
            screenName = screenName,
            formName = formName,
            formAction = "inline_error",
            formError = commaListOrNull(formInlineErrorFields),
            formAutoFill = commaListOrNull(formAutoFilledFields),
            formChanges = commaListOrNull(formChangedFields)
        )
    }

    /**
     * There is no changed-fields argument here, so form_changes is always null for this action.
     */
    fun trackFormResetEmailDispatched(screenName: String, formName: String, formAutoFilledFields: List<String>? = null, conversationId: String? = null) {
        trackFormEvent(
            screenName = screenName,
            formName = formName,
            formAction = "reset_email_dispatched",
            formAutoFill = commaListOrNull(formAutoFilledFields),
            conversationId = conversationId
        )
    }

    fun trackFormStart(screenName: String, formName: String, formAutoFilledFields: List<String>? = null) {
        trackFormEvent(
            screenName = screenName,
            formName = formName,
            formAction = "start",
            formAutoFill = commaListOrNull(formAutoFilledFields)
        )
    }

    fun trackFormSubmit(screenName: String, formName: String, formAutoFilledFields: List<String>? = null, formChangedFields: List<String>? = null) {
        trackFormEvent(
            screenName = screenName,
            formName = formName,
            formAction = "submit",
            formAutoFill = commaListOrNull(formAutoFilledFields),
            formChanges = commaListOrNull(formChangedFields)
        )
    }

    fun trackFormSuccess(screenName: String, formName: String, formAutoFilledFields: List<String>? = null, formChangedFields: List<String>? = null, conversationId: String? = null) {
        trackFormEvent(
            screenName = screenName,
            formName = formName,
            formAction = "success",
            formAutoFill = commaListOrNull(formAutoFilledFields),
            formChanges = commaListOrNull(formChangedFields),
            conversationId = conversationId
        )
    }

    /**
     * Every event carries all seven data keys, even those whose value is null. formError is sent
     * under the key "error_message". The debug line is written before the event is built, so it
     * appears even if building or logging fails.
     */
    private fun trackFormEvent(screenName: String, formName: String, formAction: String, formError: String? = null, formAutoFill: String? = null, formChanges: String? = null, conversationId: String? = null) {
        DebugLog.logVerbose(TAG, "Firing trackFormEvent event. screenName: $screenName, form_name: $formName, form_action: $formAction, form_error: $formError, form_autofill: $formAutoFill, form_changes: $formChanges, conversationId: $conversationId")
        TrackingEvent.builder("Form")
            .addData("screenName", screenName)
            .addData("form_name", formName)
            .addData("form_action", formAction)
            .addData("error_message", formError)
            .addData("form_autofill", formAutoFill)
            .addData("form_changes", formChanges)
            .addData("conversationId", conversationId)
            .build()
            .run(eventLogger::logEvent)
    }

    /**
     * A null or empty list gives null. Otherwise duplicates are dropped, keeping first-seen order,
     * and the rest is joined with String.listSeparator(). For example, ["email", "name", "email"]
     * becomes "email", the separator, then "name".
     */
    private fun commaListOrNull(fields: List<String>?): String? = fields
        .takeIf { !it.isNullOrEmpty() }
        ?.distinct()
        ?.joinToString(separator = String.listSeparator())
}

/**
 * File-private tag used only for this tracker's debug log lines.
 */
private const val TAG = "FormEventTracker"
