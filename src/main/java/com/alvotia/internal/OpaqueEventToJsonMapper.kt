package com.alvotia.internal

import org.json.JSONObject

internal object OpaqueEventToJsonMapper :
    (OpaqueEvent) -> org.json.JSONObject {
    override fun invoke(p1: OpaqueEvent): org.json.JSONObject {
        val opaqueEvent = p1
        return JSONObject().apply {
            put(ApiKeyNames.headerKey, opaqueEvent.version)
            put(ApiKeyNames.tokenKey, opaqueEvent.timestamp)
            opaqueEvent.label?.let { sessionId ->
                put(ApiKeyNames.sessionKey, sessionId)
            }
        }
    }
}
