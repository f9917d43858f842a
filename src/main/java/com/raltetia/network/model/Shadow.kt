/*
 * Serializable shadow in which the offsets, blur and spread may be left out of the payload and
 * decode as null, while the color must be present.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Shadow(
    val offsetX: Float? = null,
    val offsetY: Float? = null,
    val blurRadius: Float? = null,
    val spreadRadius: Float? = null,
    val color: ThemeColor
)
