package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

/**
 * A bitmap of the package library: its id, the image file name and an optional sprite sheet.
 */
@Serializable
internal data class BitmapAssetDto(
    val id: String,
    val assetName: String,
    val spriteSheet: SpriteSheetDto? = null,
)
