/*
 * Converts trackable events into DeviceEvent payloads, stamps them with fixed platform and tracker
 * attributes plus any context entities, and hands them to the emitter. TrackedEvent inputs are
 * first wrapped in SelfDescribing with their event data and context. An event is flushed only if
 * the emitter accepts it, and the caller receives its event ID, or nothing on rejection.
 */
package telemetry.tracking

import app.tracker.emitter.Emitter
import app.tracking3.SelfDescribing
import app.tracking3.Trackable
import app.tracking3.TrackedEvent
import java.util.LinkedList
import app.events3.SchemaEvent
import app.events3.DeviceEvent

class Tracker(private val emitter: Emitter){

    private fun putCommonFields(event: DeviceEvent) {
        event.putAttribute("p", "app")
        event.putAttribute("aid", "YOUR_APP_ID")
        event.putAttribute("tna", "platform_experimentation_jetfm")
        event.putAttribute("tv", "snowplow-jetfm-2.5.5")
    }

    /**
     * Contexts are attached under "cx" only when the list is non-empty; events without contexts
     * carry no such attribute.
     */
    private fun putContextFields(event: Trackable, payloadEvent: DeviceEvent) {
        val contexts = event.context
        if (contexts.isNotEmpty()) {
            val contextsJson = buildContextsEntity(contexts)
            payloadEvent.putEncodedAttribute(contextsJson.getPayload(), "cx")
        }
    }

    /**
     * Collects each context's payload in list order into one SchemaEvent under the contexts
     * schema, so all entities travel as a single attribute.
     */
    private fun buildContextsEntity(entities: List<SchemaEvent>): SchemaEvent {
        val contexts = LinkedList<Any>()
        for (context in entities) {
            contexts.add(context.getPayload())
        }
        return SchemaEvent(
            schema = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1",
            data = contexts
        )
    }

    /**
     * Returns at most one ID: the payload's eventId when the emitter accepted it, otherwise an
     * empty list.
     */
    suspend fun track(event: Trackable):List<String>{
        val payload = when (event) {
            is TrackedEvent -> SelfDescribing(event.getEventData(), event.context)
            else -> event
        }

        // Tracked event IDs for this call
        val trackedIds = mutableListOf<String>()

        // Convert entry to event payload
        val payloadEvent = payload.toPayload() as DeviceEvent

        putCommonFields(payloadEvent)
        putContextFields(payload, payloadEvent)

        // A rejected payload is neither flushed nor reported by ID.
        if (!emitter.addPayload(payloadEvent)) {
            return trackedIds
        }

        // Notify emitting was triggered
        emitter.flush()

        // Keep track of the event ID
        trackedIds.add(payloadEvent.eventId)

        return trackedIds
    }

    companion object
}
