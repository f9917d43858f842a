package telemetry

import app.events3.SchemaEvent
import app.tracking3.SelfDescribing as TrackerEvent
import com.privomex.featuremanagement.core.internal.util.toContext

/**
 * Converts a [TelemetryEvent] into the event type sent by the telemetry tracker, converting
 * each of its contexts as well. The event itself carries no data beyond its schema.
 */
internal fun TelemetryEvent.toSnowplowEvent(): TrackerEvent {
    // eventData is always empty, so the schema alone identifies the event.
    val unstructEvent = SchemaEvent(
        schema = this.schema,
        data = emptyMap<String, Any>(),
    )
    // contexts already includes the appended producer context, so it is sent with every event.
    return TrackerEvent(
        eventData = unstructEvent,
        context = contexts.map { it.toContext() },
    )
}
