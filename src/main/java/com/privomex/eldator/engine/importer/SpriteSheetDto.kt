/*
 * Deserializes a sprite sheet layout and converts it to a SpriteSheetDescriptor with dimensions
 * clamped and scale defaulted.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class SpriteSheetDto(
    val frameWidth: Int,
    val frameHeight: Int,
    val columns: Int,
    val rows: Int,
    val scale: Float? = null,
    val keyToIndex: Map<String, Int>? = null
) {
    fun toSpriteSheet(): SpriteSheetDescriptor {
        // Values below 1 become 1, so columns = 0 or -3 gives 1. A missing scale becomes 1.0f, and
        // keyToIndex passes through, possibly null.
        return SpriteSheetDescriptor(
            frameWidth = frameWidth.coerceAtLeast(1),
            frameHeight = frameHeight.coerceAtLeast(1),
            columns = columns.coerceAtLeast(1),
            rows = rows.coerceAtLeast(1),
            scale = scale ?: 1.0f,
            keyToIndex = keyToIndex
        )
    }
}
