/*
 * Describes one scene node as a flat serializable record in which only type is required, so a
 * single record can hold bitmap, shape, emitter, text and sound settings side by side.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When kotlinx.serialization decodes this record, a missing key takes its default: name becomes
 * the empty string and every other optional property becomes null, so an absent key and an
 * explicit null decode the same for nullable properties. Only a missing type makes decoding fail.
 * The visible property maps to the key isVisible. emitterTemplate nests a whole SceneNodeDto, so
 * templates can nest as deeply as the input does.
 */
@Serializable
internal data class SceneNodeDto(
    val type: String,
    val name: String = "",
    val persistentKey: String? = null,
    val translation: PointDto? = null,
    val scale: Double? = null,
    val rotation: Double? = null,
    val opacity: Double? = null,
    val zIndex: Int? = null,
    @SerialName("isVisible") val visible: Boolean? = null,
    val size: SizeDto? = null,
    val bitmapAssetName: String? = null,
    val bitmapAssetId: String? = null,
    val spriteSheet: SpriteSheetDto? = null,
    val bitmapFrameIndex: Int? = null,
    val shapeKind: String? = null,
    val baseShapeKind: String? = null,
    val morphTargetKind: String? = null,
    val customShapeId: String? = null,
    val baseCustomShapeId: String? = null,
    val morphTargetCustomShapeId: String? = null,
    val emittedKind: String? = null,
    val emitterShapeKind: String? = null,
    val emitterMaxNodes: Int? = null,
    val emitterSpawnSpread: SizeDto? = null,
    val emitterTemplateDefinitionId: String? = null,
    val emitterTemplate: SceneNodeDto? = null,
    val emitterRecycleOldest: Boolean? = null,
    val emitterShapeColorMode: String? = null,
    val emitterShapeColorPalette: List<ColorDto>? = null,
    val visualStyle: VisualStyleDto? = null,
    val behaviors: List<BehaviorDto>? = null,
    val text: String? = null,
    val fontName: String? = null,
    val fontSize: Double? = null,
    val fontWeight: String? = null,
    val textColor: ColorDto? = null,
    val textAlignment: String? = null,
    val textAllowsWrap: Boolean? = null,
    val textMaxLines: Int? = null,
    val textLineSpacing: Double? = null,
    val textLetterSpacing: Double? = null,
    val sound: SoundDto? = null
)
