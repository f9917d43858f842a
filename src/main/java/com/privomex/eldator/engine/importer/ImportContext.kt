package com.privomex.eldator.engine.importer

import androidx.compose.ui.graphics.ImageBitmap

/**
 * resolveBitmap returns a non-null ImageBitmap for every string it is given.
 */
internal data class ImportContext(
    val resolveBitmap: (String) -> ImageBitmap,
    val bitmapAssets: Map<String, BitmapAssetEntry>,
    val soundAssets: Map<String, SoundAssetEntry>,
    val emitterDefinitions: Map<String, EmitterDefinitionDto>
)
