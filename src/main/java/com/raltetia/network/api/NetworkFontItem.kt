/*
 * Serializable font entry where only name and URL must be present when decoding.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
public data class NetworkFontItem(
    val fontName: String,
    val fontUrl: String,
    val fontStyle: NetworkFontItemStyle? = NetworkFontItemStyle.Normal,
    val fontWeight: String = "0",
    val fontPostScriptName: String? = null,
)
