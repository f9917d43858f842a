/*
 * Serializable border side: optional color, style and integer width, each defaulting to null.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiBorderSide(
    val color: String? = null,
    val style: String? = null,
    val width: Int? = null
)
