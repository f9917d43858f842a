/*
 * Builds float tween animation specs with a caller-given duration, each using its own fixed cubic
 * Bézier easing curve.
 */
package app.animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween

fun standardEasingSpec(animationDurationInMillis: Int) =
    tween<Float>(animationDurationInMillis, easing = CubicBezierEasing(0.12f, 0.0f, 0.39f, 0.0f))

fun decelerateEasingSpec(animationDurationInMillis: Int) =
    tween<Float>(animationDurationInMillis, easing = CubicBezierEasing(0.61f, 1.0f, 0.88f, 1.0f))
