/*
 * Serializable style made of a type string plus an optional single color and an optional color
 * list.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class VisualStyleDto(
    val type: String,
    val color: ColorDto? = null,
    val colors: List<ColorDto>? = null
)
