/*
 * Pairs an asset id and asset name with a sprite sheet descriptor that may be null.
 */
package com.privomex.eldator.engine.importer

internal data class BitmapAssetEntry(
    val id: String,
    val assetName: String,
    val descriptor: SpriteSheetDescriptor?
)
