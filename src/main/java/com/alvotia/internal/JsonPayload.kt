package com.alvotia.internal

import java.util.UUID
import org.json.JSONObject

internal data class JsonPayload(
    private val sessionId: String,
    private val extras: JSONObject,
    val timestamp: Long,
    private val sourceName: String,
    @JvmField val requestId: String
) {
    constructor(
        sessionId: String,
        extras: JSONObject,
        timestamp: Long,
        sourceName: String
    ) : this(sessionId, extras, timestamp, sourceName, UUID.randomUUID().toString())

    fun toJson(): JSONObject {
        val json = JSONObject(extras.toString())
        json.put(sessionIdKey, sessionId)
        json.put(requestIdKey, requestId)
        json.put(timestampKey, timestamp)
        json.put(sourceNameKey, sourceName)
        return json
    }

    fun byteLength(): Int {
        return toJson().toString().toByteArray().size
    }

    companion object {
        @JvmField val sessionIdKey = StringTable.sessionIdKey.value
        @JvmField val requestIdKey = StringTable.requestIdKey.value
        @JvmField val timestampKey = StringTable.timestampKey.value
        @JvmField val sourceNameKey = StringTable.sourceNameKey.value
    }
}
