package com.privomex.eldator.engine.importer

import java.io.Closeable
import java.io.File

/**
 * An extracted scene package: the text of its scene.json and the directory holding its files.
 * Closing it runs [cleanup], which removes the extracted files.
 */
internal class PackageResources(
    val sceneJson: String,
    val assetDirectory: File?,
    private val cleanup: () -> Unit,
) : Closeable {
    override fun close() {
        cleanup()
    }
}
