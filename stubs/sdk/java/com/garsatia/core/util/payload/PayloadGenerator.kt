package com.garsatia.core.util.payload

import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.Payload
import com.garsatia.core.util.StringUtils
import com.garsatia.core.util.session.SessionGenerator

/** Builds the payloads the SDK sends and the session ids they carry. */
interface PayloadGenerator {
    fun generateSessionId(): String

    fun buildPayload(
        libVer: String,
        appVersion: String?,
        deviceId: String,
        customerId: String?,
        tempCustomerId: String?,
        callback: GarsatiaCallback<Any>? = null,
    ): Payload
}

/**
 * Each payload gets a fresh session from the session generator; the callback hears of the payload
 * or, when building it throws, of the error (the error is thrown on to the caller too).
 */
class PayloadGeneratorImpl(private val sessionGenerator: SessionGenerator) : PayloadGenerator {
    override fun generateSessionId(): String = sessionGenerator.generate()

    override fun buildPayload(
        libVer: String,
        appVersion: String?,
        deviceId: String,
        customerId: String?,
        tempCustomerId: String?,
        callback: GarsatiaCallback<Any>?,
    ): Payload = try {
        Payload(libVer, deviceId, StringUtils.source, sessionGenerator.generate(), customerId, tempCustomerId)
            .apply { this.appVersion = appVersion }
            .also { callback?.success(it) }
    } catch (error: Exception) {
        callback?.failure(GarsatiaError(error.message))
        throw error
    }
}
