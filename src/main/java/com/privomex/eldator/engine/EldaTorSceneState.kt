/*
 * Immutable snapshot of one received scene package, used by the merger.
 */
package com.privomex.eldator.engine

import com.privomex.eldator.engine.importer.EldaTorProject

data class EldaTorSceneState(
    val packageId: String,
    val sceneName: String?,
    val sceneGraph: SceneGraph,
    val project: EldaTorProject?,
    val sha256: String?,
    val byteLength: Long,
    val receivedAtMillis: Long,
    val backgroundStyle: Style?,
)
