/*
 * Builds an event map with a "schema" string and a "data" value and serializes it to JSON in
 * toString. Each constructor sets the schema first, throwing on an empty one, then fills "data";
 * setters change the same map and return this for chaining.
 */
package app.tracking5

import org.json.JSONObject

open class SelfDescribingEventBuilder {

    /**
     * A read-only view of the live payload, so later setter calls show through it.
     */
    val map: Map<String, Any?>
        get() = payload

    private val payload: HashMap<String, Any?> = HashMap()

    /**
     * A ConversationUiState argument picks this overload and stores its map, not the object.
     */
    constructor(schema: String, data: ConversationUiState) {
        setSchema(schema)
        setTrackerPayload(data)
    }

    constructor(schema: String, data: Any) {
        setSchema(schema)
        setData(data)
    }

    constructor(schema: String) {
        setSchema(schema)
        setData(HashMap<Any, Any>())
    }

    fun setData(data: Any?): SelfDescribingEventBuilder {
        // A null argument leaves any earlier data in place.
        data?.let { payload["data"] = data }
        return this
    }

    fun setTrackerPayload(trackerPayload: ConversationUiState?): SelfDescribingEventBuilder {
        trackerPayload?.let { payload["data"] = trackerPayload.map }
        return this
    }

    fun setSchema(schema: String): SelfDescribingEventBuilder {

        if (schema.isEmpty()) {
            throw IllegalArgumentException("schema cannot be empty")
        }

        payload["schema"] = schema
        return this
    }

    override fun toString(): String = JSONObject(payload).toString()
}
