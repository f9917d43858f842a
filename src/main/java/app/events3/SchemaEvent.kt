/*
 * Wraps a schema string and arbitrary data in a map under "schema" and "data". This map is exposed
 * as the payload and rendered as JSON by toString. An empty schema is rejected with
 * IllegalArgumentException.
 */
package app.events3

import com.privomex.featuremanagement.core.internal.util.toJsonString

class SchemaEvent(schema: String, data: Any) : EventData2 {

    private val payload = mutableMapOf<String, Any>()

    init {
        if (schema.isEmpty()) throw IllegalArgumentException("schema cannot be empty")
        payload["schema"] = schema
        payload["data"] = data
    }

    /**
     * Equality and hash read only these two map entries, so two events with equal schema and equal
     * data count as the same event.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SchemaEvent) return false
        if (payload["schema"] != other.payload["schema"]) return false
        if (payload["data"] != other.payload["data"]) return false
        return true
    }

    override fun hashCode(): Int {
        var result = payload["schema"].hashCode()
        result = 31 * result + payload["data"].hashCode()
        return result
    }

    override fun toString(): String = payload.toJsonString()

    override fun getPayload() = payload

}
