/*
 * Supplies AnimationSpecs with cubic-bezier curves: entering motion uses the decelerate curve and
 * exiting motion uses the standard curve.
 */
package app.theme3

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.runtime.Immutable

@Immutable
object DefaultEasingTokens : AnimationSpecs {
    /**
     * These getters read the private vals declared below on each call, after the object is fully
     * initialized, rather than during its construction.
     */
    override val enterSpec: Easing get() = decelerateEasing
    override val exitSpec: Easing get() = standardEasing

    private val accelerateEasing: Easing = CubicBezierEasing(0.8f, 0.0f, 1f, 1f)
    private val decelerateEasing: Easing = CubicBezierEasing(0.0f, 0.0f, 0.18f, 0.99f)
    private val emphasizedEasing: Easing = CubicBezierEasing(0.95f, 0.0f, 0f, 0.95f)
    private val standardEasing: Easing = CubicBezierEasing(0.45f, 0.0f, 0.55f, 1f)
}
