/*
 * Serializable shape of an imported scene document: id and scene must be present in the input, and
 * the other fields default to null.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class SceneDocumentDto(
    val id: String,
    val name: String? = null,
    val notes: String? = null,
    val scene: SceneGraphDto,
    val autoAdvanceSeconds: Double? = null,
)
