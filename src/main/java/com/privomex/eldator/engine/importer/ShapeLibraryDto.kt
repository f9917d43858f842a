package com.privomex.eldator.engine.importer

import com.privomex.eldator.engine.model.AvatarShape.DynamicShape as CustomShapeDefinition
import kotlinx.serialization.Serializable

/**
 * Every list defaults to null so a library missing any section still decodes; each accessor reads
 * an absent list as empty.
 */
@Serializable
internal data class ShapeLibraryDto(
    private val customShapes: List<CustomShapeDto>? = null,
    private val bitmapAssets: List<BitmapAssetDto>? = null,
    private val soundAssets: List<SoundAssetDto>? = null,
    private val emitterDefinitions: List<EmitterDefinitionDto>? = null,
) {
    /**
     * Maps bitmap assets by their trimmed id, skipping blank ids.
     */
    fun toBitmapAssetMap(): Map<String, BitmapAssetEntry> = bitmapAssets.orEmpty().mapNotNull { asset ->
        val key = asset.id.trim()
        if (key.isEmpty()) return@mapNotNull null
        // On duplicate trimmed ids, toMap keeps the last entry, so a later asset replaces an
        // earlier one; emitters and sounds behave the same way.
        key to BitmapAssetEntry(
            id = key,
            assetName = asset.assetName,
            descriptor = asset.spriteSheet?.toSpriteSheet(),
        )
    }.toMap()

    /**
     * Returns the custom shapes that convert successfully.
     */
    fun getCustomShapeList(): List<CustomShapeDefinition> = customShapes.orEmpty().mapNotNull { it.toShape() }

    /**
     * Maps emitter definitions by their trimmed id, skipping blank ids.
     */
    fun emitterDefinitionsByName(): Map<String, EmitterDefinitionDto> = emitterDefinitions.orEmpty().mapNotNull {
        val key = it.id.trim()
        if (key.isEmpty()) null else key to it
    }.toMap()

    /**
     * Maps sound assets by their trimmed id, skipping blank ids.
     */
    fun soundAssetsByName(): Map<String, SoundAssetEntry> = soundAssets.orEmpty().mapNotNull {
        val id = it.id.trim()
        if (id.isEmpty()) null else id to SoundAssetEntry(id, it.assetName, it.waveformPreview)
    }.toMap()
}
