package app.api

import com.google.gson.JsonElement
import app.api.request.ApiRequest

/**
 * The session key is passed to send explicitly on every call (null when there is none).
 */
interface SessionHandler2 {
    fun onDisconnected()

    fun setSessionKey(key: String)
    fun send(request: ApiRequest, sessionKey: String?): JsonElement

    fun onReady()
}
