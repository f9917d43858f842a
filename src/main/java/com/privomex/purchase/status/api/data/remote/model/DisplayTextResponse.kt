/*
 * Wraps a single displayText string, which must be present when deserializing.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DisplayTextResponse(val displayText: String)
