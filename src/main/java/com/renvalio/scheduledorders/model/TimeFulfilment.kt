/*
 * Serializable pair of from and to strings, stored as plain text without parsing.
 */
package com.renvalio.scheduledorders.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeFulfilment(
    val from: String,
    val to: String,
)
