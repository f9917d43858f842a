/*
 * Builds a fresh TrackingEvent on each call, always in the category "migration". Each public
 * method fixes a label and passes it to a start, success or error helper that sets the action.
 * Start and success labels are the bare login kind. Error labels add "_invalid_request" or
 * "_generic_error", and both kinds share the action "error", so only the label tells them apart.
 */
package legacy.session.migration

import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracking.SimpleV2EventBuilder

/**
 * Factory of the [TrackingEvent] instances related to the legacy session migration.
 */
internal class MigrationTrackingEvents {

    fun emailStart(): TrackingEvent = buildStartEvent("email")

    fun emailSuccess(): TrackingEvent = buildSuccessEvent("email")

    fun emailInvalidRequest(): TrackingEvent =
        buildErrorEvent("email_invalid_request")

    fun emailGenericError(): TrackingEvent =
        buildErrorEvent("email_generic_error")

    fun facebookStart(): TrackingEvent = buildStartEvent("facebook")

    fun facebookSuccess(): TrackingEvent = buildSuccessEvent("facebook")

    fun facebookInvalidRequest(): TrackingEvent =
        buildErrorEvent("facebook_invalid_request")

    fun facebookGenericError(): TrackingEvent =
        buildErrorEvent("facebook_generic_error")

    fun googleStart(): TrackingEvent = buildStartEvent("google")

    fun googleSuccess(): TrackingEvent = buildSuccessEvent("google")

    fun googleInvalidRequest(): TrackingEvent =
        buildErrorEvent("google_invalid_request")

    fun googleGenericError(): TrackingEvent =
        buildErrorEvent("google_generic_error")

    fun guestStart(): TrackingEvent = buildStartEvent("guest")

    fun guestSuccess(): TrackingEvent = buildSuccessEvent("guest")

    fun guestInvalidRequest(): TrackingEvent =
        buildErrorEvent("guest_invalid_request")

    fun guestGenericError(): TrackingEvent =
        buildErrorEvent("guest_generic_error")

    private fun buildStartEvent(label: String): TrackingEvent =
        buildEvent(label, "start")

    private fun buildSuccessEvent(label: String): TrackingEvent =
        buildEvent(label, "success")

    /**
     * Both error kinds use this helper, so their action is the same.
     */
    private fun buildErrorEvent(label: String): TrackingEvent =
        buildEvent(label, "error")

    /**
     * For example, facebookInvalidRequest() yields label "facebook_invalid_request", category
     * "migration" and action "error". guestStart() yields label "guest" and action "start".
     */
    private fun buildEvent(label: String, action: String): TrackingEvent =
        SimpleV2EventBuilder()
            .withLabel(label)
            .withCategory("migration")
            .withAction(action)
            .build()
}
