package com.privomex.eldator.engine.importer

import androidx.compose.ui.unit.DpSize
import com.privomex.eldator.engine.SceneGraph
import com.privomex.eldator.engine.sound.SoundPlaybackEngine
import eldator.signal.EldaTorSignalInput

/**
 * A parsed scene package: its scene documents (each with a built graph and a factory for a fresh
 * one), the entry scene's id, the signal inputs every graph shares, the canvas profile and the
 * sound assets the package brings.
 */
data class EldaTorProject(
    val sceneDocuments: List<SceneDocument>,
    val entrySceneId: String,
    val sharedInputs: List<EldaTorSignalInput>,
    val canvasProfileId: String?,
    val canvasLogicalSize: DpSize?,
    val soundAssets: List<SoundAsset>,
) {
    /** Registers every sound asset of the package with [engine], so scene nodes can play them by name. */
    fun loadSoundAssets(engine: SoundPlaybackEngine) {
        soundAssets.forEach { asset ->
            engine.registerAsset(asset.name, asset.bytes, asset.filePath, loopHint = false)
        }
    }

    /** One scene of the package; [factory] builds a fresh graph of the same document. */
    data class SceneDocument(
        val id: String,
        val name: String?,
        val notes: String?,
        val sceneGraph: SceneGraph,
        val autoAdvanceSeconds: Double?,
        val factory: () -> SceneGraph,
    )

    /** A sound of the package, as bytes and/or a file path. */
    data class SoundAsset(
        val name: String,
        val bytes: ByteArray?,
        val filePath: String?,
    )
}
