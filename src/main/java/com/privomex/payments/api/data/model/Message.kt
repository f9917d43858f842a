/*
 * Serializable pair of display text and the mode for showing it.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Message(
    val displayMode: String,
    val displayText: String
)
