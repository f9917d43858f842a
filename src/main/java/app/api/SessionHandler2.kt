package app.api

import com.google.gson.JsonElement
import app.api.request.ApiRequest

/**
 * The session key is passed to serializeRequest explicitly on every call.
 */
interface SessionHandler2 {
    fun onDisconnected()

    fun setSessionKey(key: String)
    fun serializeRequest(request: ApiRequest, sessionKey: String): JsonElement

    fun onReady()
}
