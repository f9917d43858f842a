/*
 * Carries a sprite sheet's frame grid, scale and optional key-to-frame map until an image is
 * available, then pairs them with it.
 */
package com.privomex.eldator.engine.importer

import androidx.compose.ui.graphics.ImageBitmap
import com.privomex.eldator.engine.SpriteSheet

internal data class SpriteSheetDescriptor(
    val frameWidth: Int,
    val frameHeight: Int,
    val columns: Int,
    val rows: Int,
    val scale: Float,
    val keyToIndex: Map<String, Int>?
) {
    /**
     * Copies every field unchanged, so a null keyToIndex stays null.
     */
    fun toSpriteSheet(image: ImageBitmap): SpriteSheet {
        return SpriteSheet(
            image = image,
            frameWidth = frameWidth,
            frameHeight = frameHeight,
            columns = columns,
            rows = rows,
            keyToIndex = keyToIndex,
            scale = scale
        )
    }
}
