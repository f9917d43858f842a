package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * Corner radii in dp; a missing corner decodes to null.
 */
@Serializable
data class ApiBorderRadius(
    val topLeft: Int? = null,
    val topRight: Int? = null,
    val bottomLeft: Int? = null,
    val bottomRight: Int? = null
)
