/*
 * Turns ResetPasswordPhase values into delete-account analytics spread over three trackers. The
 * EventLogger takes the screen view, the FormFrameworkEventTracker takes form events under the
 * name "deleteAccount", and the AccountEventTracker takes deletion and logout. onEvent is the only
 * entry point, and each phase triggers a fixed set of calls. The private helpers only fill in the
 * form name and error type.
 */
package account.analytics

import auth.password.reset.ResetPasswordPhase
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.account.AccountEventTracker
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.form.FormFrameworkEventTracker

class DeleteAccountTracker(
    private val eventLogger: EventLogger,
    private val formTracker: FormFrameworkEventTracker,
    private val accountEventTracker: AccountEventTracker,
) {

    fun onEvent(event: ResetPasswordPhase) {
        when (event) {
            // This phase sends two events in order: the screen log first, then the form view.
            ResetPasswordPhase.SentPhase -> {
                logScreenView()
                trackView()
            }

            ResetPasswordPhase.IdlePhase -> {
                // track backend error
                trackBackendError()
            }

            ResetPasswordPhase.VerifiedPhase -> {
                // track submit
                trackSubmit()
            }

            ResetPasswordPhase.ExpiredPhase -> {
                // track success and account deletion
                trackSuccess()
                // Success is recorded on the form tracker before the account-level deletion event
                // is sent.
                trackAccountDeletion()
            }

            ResetPasswordPhase.SendingPhase -> {
                // track logout after account deletion
                trackAccountLogout()
            }
        }
    }

    private fun trackAccountDeletion() {
        accountEventTracker.trackAccountDeletion()
    }

    /**
     * The error type is always "generic_error", because the phase carries no detail that could be
     * reported.
     */
    private fun trackBackendError() = formTracker.trackFormBackendError(
        formName = "deleteAccount",
        formErrorType = "generic_error",
    )

    private fun trackSubmit() = formTracker.trackFormSubmit(
        formName = "deleteAccount"
    )

    private fun trackSuccess() = formTracker.trackFormSuccess(
        formName = "deleteAccount"
    )

    private fun trackView() = formTracker.trackFormView(
        formName = "deleteAccount"
    )

    private fun trackAccountLogout() {
        accountEventTracker.trackAccountLogoutAccountDeleted()
    }

    /**
     * Builds a "Screen" event whose screenName data is ACCOUNT_DELETION and sends it through the
     * event logger rather than the form tracker.
     */
    private fun logScreenView() = eventLogger.logEvent(
        TrackingEvent.builder("Screen")
            .apply {
                addData("screenName", EventValue.Screen.Name.ACCOUNT_DELETION)
            }
            .build()
    )
}
