/*
 * Accumulates fields into one JSON payload and publishes it as a client-behavior event, wrapped
 * under the section's name.
 */
package telemetry2

import app.bus.EventBus
import app.bus.EventType
import org.json.JSONObject

class EventBuilder(private val section: Section) {
    private val payload = JSONObject()
    fun put2(key: String, value: Any?): EventBuilder {
        // Null is stored as JSONObject.NULL, so the key is kept instead of being removed.
        payload.put(key, value ?: JSONObject.NULL)
        return this
    }

    fun send() {
        val event = JSONObject().put(section.name, payload)
        EventBus.publish(EventType.CLIENT_BEHAVIOR, event)
    }
}
