/*
 * Holds one shared cubic-Bézier ease-in-out curve, created once and returned by the public getter.
 */
package theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

object JetEasings {

    private object Values {
        val easeInOut: Easing = CubicBezierEasing(0.45f, 0f, 0.55f, 1f)
    }

    val easeInOut: Easing get() = Values.easeInOut

}
