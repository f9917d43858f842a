package app.api

import com.google.gson.m_2
import request.ApiRequest

/**
 * The session key is passed to serializeRequest explicitly on every call.
 */
interface SessionHandler2 {
    fun onDisconnected()

    fun setSessionKey(key: String)
    fun serializeRequest(request: ApiRequest, sessionKey: String): m_2

    fun onReady()
}
