/*
 * Serializable emitter settings: bufferOption may be left out of input and then becomes null,
 * while customRetryForStatusCodes must be present.
 */
package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.Serializable

@Serializable
public data class EmitterConfiguration(
    val bufferOption: BufferOption? = null,
    val customRetryForStatusCodes: Map<Int, Boolean>,
)
