/*
 * Maps each migration event to a TrackingEvent built by MigrationTrackingEvents. It adds that
 * event to AnalyticsEventBuffer on the default dispatcher, then forwards the original event to
 * IdentifyEventLogger. Guest events map straight to guest tracking events. Registered events
 * choose an email, Facebook or Google variant through extension functions on their grant type.
 * Invoking the instance as a function returns the tag from TrackerTag.
 */
package legacy.session.migration

import app.auth7.LegacyLoginType
import app.coroutine.DispatcherSet
import app.logging3.logLazily
import auth.tracking.IdentifyEventLogger
import com.renvalio.analytics.buffer.AnalyticsEventBuffer
import com.renvalio.analytics.events.TrackingEvent
import kotlinx.coroutines.withContext

/**
 * Emits [LegacySessionMigrationEvent] events as [TrackingEvent]s to [AnalyticsEventBuffer]
 * and passes them on to [IdentifyEventLogger].
 */
internal class LegacySessionMigrationTracker(
    private val migrationEvents: MigrationTrackingEvents,
    private val identifyEventLogger: IdentifyEventLogger,
    private val coroutineDispatchers: DispatcherSet,
    private val analyticsEventBuffer: AnalyticsEventBuffer
) : () -> String {
    private val tagSupplier: () -> String = { TrackerTag.TAG }

    /**
     * LEGACY_NATIVE maps to the email events. The three stage helpers below repeat this mapping,
     * so a new login type needs a branch in each of the four.
     */
    private fun LegacyLoginType.genericError() = when (this) {
        LegacyLoginType.LEGACY_NATIVE -> migrationEvents.emailGenericError()
        LegacyLoginType.LEGACY_FACEBOOK -> migrationEvents.facebookGenericError()
        LegacyLoginType.LEGACY_GOOGLE -> migrationEvents.googleGenericError()
    }

    private fun LegacyLoginType.invalidRequest() = when (this) {
        LegacyLoginType.LEGACY_NATIVE -> migrationEvents.emailInvalidRequest()
        LegacyLoginType.LEGACY_FACEBOOK -> migrationEvents.facebookInvalidRequest()
        LegacyLoginType.LEGACY_GOOGLE -> migrationEvents.googleInvalidRequest()
    }

    private fun LegacyLoginType.start() = when (this) {
        LegacyLoginType.LEGACY_NATIVE -> migrationEvents.emailStart()
        LegacyLoginType.LEGACY_FACEBOOK -> migrationEvents.facebookStart()
        LegacyLoginType.LEGACY_GOOGLE -> migrationEvents.googleStart()
    }

    private fun LegacyLoginType.success() = when (this) {
        LegacyLoginType.LEGACY_NATIVE -> migrationEvents.emailSuccess()
        LegacyLoginType.LEGACY_FACEBOOK -> migrationEvents.facebookSuccess()
        LegacyLoginType.LEGACY_GOOGLE -> migrationEvents.googleSuccess()
    }

    /**
     * GuestStart is matched by equality because it is an object, and the other cases by type. With
     * no else branch, a new event subclass will not compile until it is mapped here.
     */
    private fun LegacySessionMigrationEvent.toTrackingEvent() = when (this) {
        LegacySessionMigrationEvent.GuestStart -> migrationEvents.guestStart()
        is LegacySessionMigrationEvent.MigrationSuccess.GuestSuccess ->
            migrationEvents.guestSuccess()
        is LegacySessionMigrationEvent.GuestInvalidRequest ->
            migrationEvents.guestInvalidRequest()
        is LegacySessionMigrationEvent.GuestGenericError ->
            migrationEvents.guestGenericError()
        is LegacySessionMigrationEvent.RegisteredStart -> grantType.start()
        is LegacySessionMigrationEvent.MigrationSuccess.RegisteredSuccess ->
            grantType.success()
        is LegacySessionMigrationEvent.RegisteredInvalidRequest ->
            grantType.invalidRequest()
        is LegacySessionMigrationEvent.RegisteredGenericError -> grantType.genericError()
    }

    /**
     * The event is buffered first and the log message comes after.
     */
    private fun recordEvent(event: LegacySessionMigrationEvent) {
        analyticsEventBuffer.addToBuffer(event.toTrackingEvent())

        // The message is built inside the lambda passed to logLazily rather than before the call.
        logLazily {
            migrationEventMessage(event)
        }
    }

    private fun migrationEventMessage(event: LegacySessionMigrationEvent) =
        "Logging session migration tracking event $event"

    override fun invoke(): String = tagSupplier()

    suspend fun logMigrationAndIdentifyEvent(
        event: LegacySessionMigrationEvent
    ) {
        // Only buffering and the log line run on the default dispatcher. The identify call below
        // runs after withContext returns, back on the caller's context.
        withContext(coroutineDispatchers.defaultDispatcher) {
            recordEvent(event)
        }

        // Runs only after recording finishes. If recordEvent throws, the identify event is not
        // logged.
        identifyEventLogger.logEvent(event)
    }
}
