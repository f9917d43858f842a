/*
 * Sends telemetry events to a Snowplow tracker, logging each attempt and its outcome through the
 * composite logger.
 */
package telemetry

import analytics.tracker.Tracker as EventTracker
import telemetry.tracking.Tracker
import app.evaluation.ConfigurationListener.ConfigurationEvent
import app.logging.CompositeEventLogger

class SnowplowTelemetryTracker(
    snowplowTracker: Tracker,
) : EventTracker<TelemetryEvent> {
    private val tracker: Tracker = snowplowTracker
    override val id = "SnowplowTelemetryTracker"

    override suspend fun trackEvent(event: TelemetryEvent) {
        CompositeEventLogger.log(
            ConfigurationEvent.Debug("Attempting to track Telemetry event: $event"),
        )

        // Any exception from conversion or tracking is caught and logged as an error, so
        // trackEvent does not pass tracking failures on to its caller.
        runCatching {
            tracker.track(event.toSnowplowEvent())
        }.onSuccess {
            CompositeEventLogger.log(ConfigurationEvent.Debug("Successfully tracked Telemetry event."))
        }.onFailure {
            CompositeEventLogger.log(ConfigurationEvent.Error("Failed to track Telemetry event.", it))
        }
    }
}
