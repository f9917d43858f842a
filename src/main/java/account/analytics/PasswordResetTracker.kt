/*
 * Translates change-password outcomes into form-analytics calls for two screens: the
 * forgot-password form ("password_forgot") and the reset-password form ("password_reset"). onEvent
 * is the single public entry point, and each outcome maps to one FormEventTracker call. The
 * exception is CompletedOutcome, which logs a plain "Screen" event through EventLogger. Every
 * handled outcome is then written to the debug log, and conversation ids are forwarded whenever
 * the outcome carries one.
 */
package account.analytics

import app.logging3.logLazily
import auth.password.reset.ChangePasswordOutcome
import auth.password.reset.ChangePasswordOutcome.BreachedCredentialsError
import auth.password.reset.ChangePasswordOutcome.CancelledOutcome
import auth.password.reset.ChangePasswordOutcome.ChangePasswordScreenOpened
import auth.password.reset.ChangePasswordOutcome.DismissedOutcome
import auth.password.reset.ChangePasswordOutcome.GenericError
import auth.password.reset.ChangePasswordOutcome.IdleOutcome
import auth.password.reset.ChangePasswordOutcome.InlineError
import auth.password.reset.ChangePasswordOutcome.InvalidTokenError
import auth.password.reset.ChangePasswordOutcome.SubmittingOutcome
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.form.FormEventTracker

// The class itself supplies its log tag (its simple name) to logLazily.
class PasswordResetTracker(
    private val eventLogger: EventLogger,
    private val formTracker: FormEventTracker
) : () -> String by { PasswordResetTracker::class.java.simpleName } {

    // Called from onEvent for ChangePasswordScreenOpened, recording form success on the
    // forgot-password screen.
    private fun trackForgotPasswordSuccess(conversationId: String?) {
        formTracker.trackFormSuccess(
            screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
            formName = "password_forgot",
            conversationId = conversationId
        )
    }

    private fun trackForgotPasswordClick() {
        formTracker.trackFormClickRequestNewResetLink(
            screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
            formName = "password_forgot"
        )
    }

    // Used for InvalidResetLinkError with the fixed type "reset_link_invalid", unlike reset-form
    // errors, which pass their own description.
    private fun trackForgotPasswordInvalidLink(conversationId: String?) {
        formTracker.trackFormBackendError(
            screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
            formName = "password_forgot",
            formErrorType = "reset_link_invalid",
            conversationId = conversationId
        )
    }

    // The when feeds .also, which makes it an expression, so every ChangePasswordOutcome subtype
    // must have a branch and a new subtype will not compile until mapped here.
    fun onEvent(event: ChangePasswordOutcome) {
        when (event) {
            is ChangePasswordScreenOpened -> trackForgotPasswordSuccess(event.conversationId)

            // The only outcome that bypasses formTracker and goes to eventLogger.
            ChangePasswordOutcome.CompletedOutcome -> trackResetScreen()
            // Reported as a request-new-reset-link click on the forgot-password form.
            SubmittingOutcome -> trackForgotPasswordClick()

            // Idle maps to a submit and Dismissed to a start, both on the reset-password form.
            IdleOutcome -> trackResetSubmit()
            DismissedOutcome -> trackResetStart()

            is ChangePasswordOutcome.PasswordChanged -> trackResetSuccess(event.conversationId)
            is InlineError -> trackInlineErrors(event.inlineErrorFields)
            is GenericError -> trackResetPasswordError(
                "generic_error",
                conversationId = event.conversationId
            )
            is BreachedCredentialsError -> trackResetPasswordError(
                "breached_credentials",
                conversationId = event.conversationId
            )
            // Matched by equality, so no conversation id is read and the default null is sent.
            CancelledOutcome -> trackResetPasswordError("passwords_do_not_match")
            is InvalidTokenError -> trackResetPasswordError(
                "invalid_token",
                conversationId = event.conversationId
            )
            is ChangePasswordOutcome.InvalidResetLinkError -> trackForgotPasswordInvalidLink(event.conversationId)
        }.also {
            // Runs after the tracking call for every outcome, using the tag supplied by the
            // class's own delegated function.
            logLazily { "Logging event $event" }
        }
    }

    private fun trackResetStart() = formTracker.trackFormStart(
        screenName = EventValue.Screen.Name.RESET_PASSWORD,
        formName = "password_reset"
    )

    private fun trackResetSubmit() = formTracker.trackFormSubmit(
        screenName = EventValue.Screen.Name.RESET_PASSWORD,
        formName = "password_reset"
    )

    private fun trackResetSuccess(conversationId: String?) = formTracker.trackFormSuccess(
        screenName = EventValue.Screen.Name.RESET_PASSWORD,
        formName = "password_reset",
        conversationId = conversationId
    )

    // The set becomes a list in its iteration order; an empty set still sends an inline-error
    // event with no fields.
    private fun trackInlineErrors(inlineErrorFields: Set<String>) =
        formTracker.trackFormInlineError(
            screenName = EventValue.Screen.Name.RESET_PASSWORD,
            formName = "password_reset",
            formInlineErrorFields = inlineErrorFields.toList()
        )

    // conversationId defaults to null for callers such as the CancelledOutcome branch.
    private fun trackResetPasswordError(errorDescription: String, conversationId: String? = null) =
        formTracker.trackFormBackendError(
            screenName = EventValue.Screen.Name.RESET_PASSWORD,
            formName = "password_reset",
            formErrorType = errorDescription,
            conversationId = conversationId
        )

    // Builds a plain "Screen" tracking event whose screenName is RESET_PASSWORD, rather than a
    // form event.
    private fun trackResetScreen() = eventLogger.logEvent(
        TrackingEvent.builder("Screen")
            .apply {
                addData(
                    "screenName",
                    EventValue.Screen.Name.RESET_PASSWORD
                )
            }
            .build()
    )

    companion object
}
