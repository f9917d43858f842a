/*
 * Serializable emitter record: a required scene-node template plus an optional name and shape
 * color settings.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class EmitterDefinitionDto(
    val id: String,
    val name: String? = null,
    val template: SceneNodeDto,
    val shapeColorMode: String? = null,
    val shapeColorPalette: List<ColorDto>? = null
)
