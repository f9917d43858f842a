/*
 * Bundles a nullable event list, session and device ids and a metadata map with value semantics:
 * each field compares by its own equals, so lists and maps match element by element, and a null
 * field hashes as 0.
 */
package com.alvotia.internal

class EventBatch2(
    @JvmField val events: java.util.ArrayList<*>?,
    @JvmField val sessionId: String?,
    @JvmField val deviceId: String?,
    @JvmField val metadata: java.util.LinkedHashMap<*, *>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventBatch2) return false
        return events == other.events && sessionId == other.sessionId && deviceId == other.deviceId && metadata == other.metadata
    }

    /**
     * Field order matters here, so swapping the sessionId and deviceId values yields a different
     * hash.
     */
    override fun hashCode(): Int {
        var result = events?.hashCode() ?: 0
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }
}
