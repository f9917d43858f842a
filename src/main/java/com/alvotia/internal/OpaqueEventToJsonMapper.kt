/*
 * Turns a CacheKey into a JSON object with its version and timestamp under ApiKeyNames keys,
 * adding the label only when it is non-null, so a null label leaves that key absent.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object OpaqueEventToJsonMapper :
    (CacheKey) -> org.json.JSONObject {
    override fun invoke(p1: CacheKey): org.json.JSONObject {
        val opaqueEvent = p1
        return JSONObject().apply {
            put(ApiKeyNames.apiKeyHeaderName, opaqueEvent.version)
            put(ApiKeyNames.headRequestTokenRetry, opaqueEvent.timestamp)
            opaqueEvent.label?.let { sessionId ->
                put(ApiKeyNames.appNameHeaderInformation, sessionId)
            }
        }
    }
}
