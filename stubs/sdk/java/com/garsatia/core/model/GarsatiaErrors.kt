package com.garsatia.core.model

import kotlinx.serialization.Serializable

// The device-fingerprint SDK's error types: the members its internals and callbacks read.

/** An error handed to a callback's failure: a message only. */
open class GarsatiaError(val message: String?) {
    override fun toString(): String = "GarsatiaError(message=$message)"
}

/**
 * The server's error body (and a local failure described the same way): its status, message, time
 * and trace id. Status 0 means no HTTP status was received.
 */
@Serializable
data class GarsatiaJSONError(
    val status: Int = 0,
    val message: String = "",
    val timestamp: Long = 0L,
    val traceId: String? = null,
) {
    /** The error text a mobile report carries. */
    val error: String get() = message

    fun statusCode(): Int = status

    fun errorMessage(): String = message
}
