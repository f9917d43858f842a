/*
 * Serializable text piece where text is required, bold defaults false and url defaults null.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class TextElement(
    val text: String,
    val bold: Boolean = false,
    val url: String? = null,
)
