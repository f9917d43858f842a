/*
 * Models the top-level editor document decoded by kotlinx.serialization. The document holds either
 * a scene list or a single scene, plus optional library, signals and canvas data, and
 * getSceneDocuments reduces both shapes to one list.
 */
package com.privomex.eldator.engine.importer

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class EldaTorEditorFile(
    val version: String,
    val scenes: List<SceneDocumentDto>? = null,
    val scene: SceneGraphDto? = null,
    @SerialName("entrySceneID")
    val entrySceneId: String? = null,
    val library: ShapeLibraryDto? = null,
    val signals: SignalsDto? = null,
    @SerialName("canvasProfileID")
    val canvasProfileId: String? = null,
    val canvasLogicalSize: SizeDto? = null
) {
    fun getSceneDocuments(): List<SceneDocumentDto> {
        // A non-empty scenes list wins even when scene is also set, while an empty list falls
        // through to the single scene.
        if (!scenes.isNullOrEmpty()) return scenes

        // Without a scene list, wrap the single scene in a document with a fresh id.
        scene?.let { legacyScene ->
            return listOf(
                SceneDocumentDto(
                    id = UUID.randomUUID().toString(),
                    scene = legacyScene
                )
            )
        }

        // When neither is set, callers get an empty list rather than null.
        return emptyList()
    }
}
