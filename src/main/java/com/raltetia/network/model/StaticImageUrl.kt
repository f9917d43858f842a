/*
 * Holds a required light string and an optional dark string, which becomes null when omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageUrl(
    val light: String,
    val dark: String? = null,
)
