/*
 * Declares the easing curves a theme supplies for its enter and exit animations.
 */
package app.theme3

import androidx.compose.animation.core.Easing

interface AnimationSpecs {
   val enterSpec: Easing
   val exitSpec: Easing
}
