/*
 * Serializable icon description made of an identifier, a display name and a URL.
 */
package com.privomex.plus.credit.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class IconInfo(
    val id: String,
    val name: String,
    val url: String,
)
