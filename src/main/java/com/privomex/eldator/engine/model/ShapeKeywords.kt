package com.privomex.eldator.engine.model

import kotlin.reflect.KClass

/** Spoken words that turn the avatar into a shape. */
fun shapeKeywords(): Map<String, KClass<out AvatarShape>> = mapOf(
    "heart" to AvatarShape.HeartShape::class,
    "love" to AvatarShape.HeartShape::class,
    "cloud" to AvatarShape.CloudShape::class,
    "star" to AvatarShape.KidStarShape::class,
    "circle" to AvatarShape.CircleShape::class,
    "arrow" to AvatarShape.ArrowShape::class,
    "triangle" to AvatarShape.TriangleShape::class,
    "happy" to AvatarShape.HappyShape::class,
    "smile" to AvatarShape.HappyShape::class,
    "sad" to AvatarShape.SadShape::class,
)

/** Common words that neither change the shape nor pick a food. */
fun excludedWords(): List<String> = listOf(
    "a", "an", "and", "are", "as", "at", "be", "but", "by", "can", "do", "for", "from", "have", "i",
    "in", "is", "it", "me", "my", "no", "not", "of", "on", "or", "so", "that", "the", "this", "to",
    "we", "what", "with", "you", "your",
)
