/*
 * Turns ForgotPasswordState values into forgot-password analytics. onEvent is the only public
 * entry point and picks one private helper per state. Each helper calls the FormEventTracker with
 * the FORGOT_PASSWORD screen name and the form name "password_forgot", converting the state's sets
 * of field names into lists. The loading state instead logs a "Screen" event through the
 * EventLogger. After handling any state, onEvent also writes a debug line through logLazily.
 */
package account.analytics

import app.logging3.logLazily
import auth.password.reset.ForgotPasswordState
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.form.FormEventTracker

// The tracker itself supplies its log tag (the class's simple name).
class ForgotPasswordTracker(
    private val eventLogger: EventLogger,
    private val formTracker: FormEventTracker,
) : () -> String by ({ ForgotPasswordTracker::class.java.simpleName }) {

    companion object

    // The two click events send only the screen and form names, with no auto-filled fields or
    // conversation id.
    private fun trackClickOpenEmail() = formTracker.trackFormClickOpenEmail(
        screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
        formName = "password_forgot",
    )

    private fun trackClickWrongAccount() = formTracker.trackFormClickWrongAccount(
        screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
        formName = "password_forgot",
    )

    // Both backend-error states go through this helper. The message passed in becomes
    // formErrorType, for example "no_associated_account" or "generic_error", and conversationId
    // may be null.
    private fun trackBackendError(
        autoFilledFields: Set<String>,
        backendErrorMessage: String,
        conversationId: String?,
    ) = formTracker.trackFormBackendError(
        screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
        formName = "password_forgot",
        formErrorType = backendErrorMessage,
        formAutoFilledFields = autoFilledFields.toList(),
        conversationId = conversationId
    )

    // Sends both sets as lists. toList keeps the set's own iteration order, which is insertion
    // order for a LinkedHashSet, so the order of field names depends on how the state built its
    // sets.
    private fun trackInlineError(
        autoFilledFields: Set<String>,
        inlineErrorFields: Set<String>,
    ) = formTracker.trackFormInlineError(
        screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
        formName = "password_forgot",
        formInlineErrorFields = inlineErrorFields.toList(),
        formAutoFilledFields = autoFilledFields.toList(),
    )

    // Unlike start and submit, the reset-email event also forwards the conversation id from the
    // state.
    private fun trackResetEmailDispatched(
        autoFilledFields: Set<String>,
        conversationId: String?,
    ) = formTracker.trackFormResetEmailDispatched(
        screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
        formName = "password_forgot",
        formAutoFilledFields = autoFilledFields.toList(),
        conversationId = conversationId
    )

    private fun trackStart(autoFilledFields: Set<String>) = formTracker.trackFormStart(
        screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
        formName = "password_forgot",
        formAutoFilledFields = autoFilledFields.toList(),
    )

    private fun trackSubmit(autoFilledFields: Set<String>) = formTracker.trackFormSubmit(
        screenName = EventValue.Screen.Name.FORGOT_PASSWORD,
        formName = "password_forgot",
        formAutoFilledFields = autoFilledFields.toList(),
    )

    private fun logScreenView() = eventLogger.logEvent(
        TrackingEvent.builder("Screen")
            .apply {
                addData("screenName", EventValue.Screen.Name.FORGOT_PASSWORD)
            }
            .build()
    )

    // Each matched state triggers exactly one call, either to the tracker or to the screen logger.
    // A state that matches no branch triggers no tracking call but still reaches the debug line at
    // the end.
    fun onEvent(event: ForgotPasswordState) {
        when (event) {
            is ForgotPasswordState.LoadingState -> logScreenView() // Track Screen View
            is ForgotPasswordState.Start -> trackStart(event.autoFilledFields)
            is ForgotPasswordState.Submit -> trackSubmit(event.autoFilledFields)
            is ForgotPasswordState.ResetEmailDispatched -> trackResetEmailDispatched(
                autoFilledFields = event.autoFilledFields,
                conversationId = event.conversationId
            )

            is ForgotPasswordState.InlineError -> trackInlineError(
                autoFilledFields = event.autoFilledFields,
                inlineErrorFields = event.inlineErrorFields
            )

            is ForgotPasswordState.NoAccountError -> {
                // NoAccountError and GenericError differ only in the fixed error type they send.
                // Both forward the state's auto-filled fields and conversation id.
                trackBackendError(
                    autoFilledFields = event.autoFilledFields,
                    backendErrorMessage = "no_associated_account",
                    conversationId = event.conversationId
                )
            }

            is ForgotPasswordState.GenericError -> {
                trackBackendError(
                    autoFilledFields = event.autoFilledFields,
                    backendErrorMessage = "generic_error",
                    conversationId = event.conversationId
                )
            }

            is ForgotPasswordState.InitialState -> {
                // Track Click Open email
                trackClickOpenEmail()
            }

            is ForgotPasswordState.ClosedState -> {
                // TrackClick Wrong Account
                trackClickWrongAccount()
            }
        }
        // Runs after the when for every state, including ones that tracked nothing. The message is
        // passed to logLazily as a lambda rather than as an already built string.
        logLazily { "Logging event $event" }
    }
}
