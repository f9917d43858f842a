/*
 * Serializable pair of text and details, read from JSON key action.
 */
package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Action(
    val text: String,
    @SerialName("action") val actionDetails: ActionDetails
)
