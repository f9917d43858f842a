/*
 * Builds an event payload as an insertion-ordered string map. Construction seeds it with a
 * generated id under "eid" and the creation time in milliseconds under "dtm". Callers then add
 * plain attributes or Base64Url-encoded JSON ones, and toString renders the whole map as JSON.
 */
package app.events3

import com.privomex.featuremanagement.core.internal.util.UuidGenerator
import com.privomex.featuremanagement.core.internal.util.RandomUuidGenerator
import com.privomex.featuremanagement.core.internal.util.SystemTimeProvider
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import com.privomex.featuremanagement.core.internal.util.toJsonString
import okio.ByteString.Companion.encodeUtf8

class DeviceEvent(
    timeProvider: TimeProvider = SystemTimeProvider(),
    randomProvider: UuidGenerator = RandomUuidGenerator()
) : EventData2 {

    private val timestamp: String = timeProvider.currentTimeMillis().toString()
    val eventId: String = randomProvider.generate().toString()
    private val attributes = linkedMapOf<String, String>()

    init {
        putAttribute("eid", eventId)
        putAttribute("dtm", timestamp)
    }

    override fun getPayload() = attributes

    fun putAttribute(key: String, value: String) {
        // Empty keys are dropped without error. A repeated key overwrites its value but keeps its
        // first position in the map, so "eid" and "dtm" stay first even when replaced.
        if(key.isEmpty()) return
        attributes[key] = value
    }

    fun putEncodedAttribute(map: Map<String, Any>, typeEncoded: String) {
        val encoded = map.toJsonString().encodeUtf8().base64Url()
        putAttribute(typeEncoded, encoded)
    }

    override fun toString(): String = attributes.toJsonString()
}
