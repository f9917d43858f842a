/*
 * Turns a schema event into a self-describing payload. toPayload wraps eventData's payload in an
 * unstruct_event envelope, sets event type "ue" and stores the encoded envelope under "ue_px".
 * Context entries are not added here.
 */
package app.tracking3

import app.events3.DeviceEvent
import app.events3.SchemaEvent

data class SelfDescribing(
    val eventData: SchemaEvent,
    override val context: List<SchemaEvent>,
) :
    Trackable {
    override fun toPayload(): DeviceEvent {
        val payload = DeviceEvent()
        val contexts =
            SchemaEvent(
                schema = "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0",
                data = eventData.getPayload()
            )

        payload.putAttribute("e", "ue")
        payload.putEncodedAttribute(contexts.getPayload(), "ue_px")

        return payload
    }
}
