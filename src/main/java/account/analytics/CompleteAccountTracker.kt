/*
 * Sends analytics events for the complete-account flow through a JetEventTracker, but only while
 * the SnowplowFeature reports itself enabled. Each public method builds a CompleteAccountEvent and
 * passes it to the private track, which checks the flag on every call and maps the event to one
 * analytics event class. Error events carry a fixed error string and an optional conversation id,
 * and that id becomes an API context only when it is not blank.
 */
package account.analytics

import analytics.accounts.events.AccountErrorEvent
import analytics.accounts.events.ScreenViewEvent
import analytics.accounts.events.StartEvent
import analytics.accounts.events.SubmitEvent
import analytics.accounts.events.SuccessEvent
import app.account.registration.SnowplowFeature
import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker

class CompleteAccountTracker(
    private val jetEventTracker: JetEventTracker,
    private val snowPlowEventsFeature: SnowplowFeature,
) {

    fun trackRecoverableError(conversationId: String?) {
        track(CompleteAccountEvent.Error("complete_account_recoverable_error", conversationId))
    }

    fun trackInvalidPhoneNumberError() {
        track(CompleteAccountEvent.Error("complete_account_invalid_phone_number_error", null))
    }

    fun trackScreenView() {
        track(CompleteAccountEvent.ScreenView)
    }

    fun trackStart() {
        track(CompleteAccountEvent.Start)
    }

    fun trackSubmit() {
        track(CompleteAccountEvent.Submit)
    }

    fun trackSuccess() {
        track(CompleteAccountEvent.Success)
    }

    fun trackUnrecoverableError(conversationId: String?) {
        track(CompleteAccountEvent.Error("complete_account_unrecoverable_error", conversationId))
    }

    /**
     * Returns null for a null, empty or whitespace-only id (for example " " gives null), so the
     * error event then has no API context. Otherwise the context pairs the id with the fixed name
     * "seamlessAPI".
     */
    private fun buildApiContext(conversationId: String?): ContextApiV1_0_0? {
        return when {
            conversationId.isNullOrBlank() -> null
            else -> ContextApiV1_0_0(conversationId, "seamlessAPI")
        }
    }

    private fun track(event: CompleteAccountEvent) {
        // The flag is read on each call rather than at construction, so a change takes effect from
        // the next event. While it is off, nothing is sent.
        if (!snowPlowEventsFeature.isFeatureEnabled()) return

        // Each of the five event types maps to exactly one trackEvent call. Only Error carries
        // data into its analytics event.
        when (event) {
            CompleteAccountEvent.Start -> jetEventTracker.trackEvent(StartEvent())
            CompleteAccountEvent.Submit -> jetEventTracker.trackEvent(SubmitEvent())
            CompleteAccountEvent.ScreenView -> jetEventTracker.trackEvent(ScreenViewEvent())
            CompleteAccountEvent.Success -> jetEventTracker.trackEvent(SuccessEvent())
            is CompleteAccountEvent.Error -> {
                jetEventTracker.trackEvent(
                    AccountErrorEvent(
                        api = buildApiContext(event.conversationId),
                        error = ContextErrorV1_0_0(event.error)
                    )
                )
            }
        }
    }

    /**
     * The four objects carry no data. Error holds the error string and a nullable conversation id,
     * which buildApiContext turns into the optional API context.
     */
    sealed class CompleteAccountEvent {

        data object Start : CompleteAccountEvent()
        data object Submit : CompleteAccountEvent()
        data object ScreenView : CompleteAccountEvent()
        data object Success : CompleteAccountEvent()
        data class Error(val error: String, val conversationId: String?) : CompleteAccountEvent()
    }
}
