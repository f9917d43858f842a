/*
 * Holds a required light string and an optional dark string, null when omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ThemeUrl(
    public val light: String,
    public val dark: String? = null,
)
