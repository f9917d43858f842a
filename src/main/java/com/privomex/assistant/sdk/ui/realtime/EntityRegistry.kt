package com.privomex.assistant.sdk.ui.realtime

import com.privomex.eldator.engine.model.AvatarShape
import kotlin.reflect.KClass

/**
 * Type-safe registry mapping shape types to their default model instances.
 */
val modelsByType: Map<KClass<out AvatarShape>, AvatarShape> = mapOf(
    AvatarShape.CircleShape::class to AvatarShape.CircleShape(),
    AvatarShape.RoundedBoxShape::class to AvatarShape.RoundedBoxShape(),
    AvatarShape.LoadingShape::class to AvatarShape.LoadingShape(),
    AvatarShape.HeartShape::class to AvatarShape.HeartShape(),
    AvatarShape.HappyShape::class to AvatarShape.HappyShape(),
    AvatarShape.SadShape::class to AvatarShape.SadShape(),
    AvatarShape.CloudShape::class to AvatarShape.CloudShape(),
    AvatarShape.SquircleSmallShape::class to AvatarShape.SquircleSmallShape(),
    AvatarShape.ArcadeBatShape::class to AvatarShape.ArcadeBatShape(),
    AvatarShape.KidStarShape::class to AvatarShape.KidStarShape(),
    AvatarShape.TriangleShape::class to AvatarShape.TriangleShape(),
    AvatarShape.ArrowShape::class to AvatarShape.ArrowShape(),
    AvatarShape.JetBadgeShape::class to AvatarShape.JetBadgeShape(),
    AvatarShape.RadiantShape::class to AvatarShape.RadiantShape(),
    // Pixel Blocks
    AvatarShape.PixelBlockIShape::class to AvatarShape.PixelBlockIShape(),
    AvatarShape.PixelBlockOShape::class to AvatarShape.PixelBlockOShape(),
    AvatarShape.PixelBlockTShape::class to AvatarShape.PixelBlockTShape(),
    AvatarShape.PixelBlockLShape::class to AvatarShape.PixelBlockLShape(),
    AvatarShape.PixelBlockJShape::class to AvatarShape.PixelBlockJShape(),
    AvatarShape.PixelBlockSShape::class to AvatarShape.PixelBlockSShape(),
    AvatarShape.PixelBlockZShape::class to AvatarShape.PixelBlockZShape(),
    AvatarShape.PixelBlockPlusShape::class to AvatarShape.PixelBlockPlusShape(),
)
