/*
 * Serializable scene graph: absent nodes decode as an empty list, and an absent background style
 * decodes as null.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class SceneGraphDto(
    val nodes: List<SceneNodeDto> = emptyList(),
    val backgroundStyle: VisualStyleDto? = null,
)
