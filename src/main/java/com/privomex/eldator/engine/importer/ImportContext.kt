package com.privomex.eldator.engine.importer

import androidx.compose.ui.graphics.ImageBitmap

/**
 * resolveBitmap returns null for a name it cannot load; callers supply their own fallback.
 */
internal data class ImportContext(
    val resolveBitmap: (String) -> ImageBitmap?,
    val bitmapAssets: Map<String, BitmapAssetEntry>,
    val soundAssets: Map<String, SoundAssetEntry>,
    val emitterDefinitions: Map<String, EmitterDefinitionDto>
)
