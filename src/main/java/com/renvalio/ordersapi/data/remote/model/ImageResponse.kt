/*
 * Serializable image model in which only uri is required, while type and size default to null.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageResponse(
    val imageType: String? = null,
    val uri: String,
    val height: Int? = null,
    val width: Int? = null
)
