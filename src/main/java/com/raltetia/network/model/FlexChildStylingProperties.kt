/*
 * Optional per-child flex styling; each field decodes to null when its key is absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FlexChildStylingProperties(
    val weight: Float? = null,
    val order: Int? = null,
    val alignSelf: FlexAlignment? = null
)
