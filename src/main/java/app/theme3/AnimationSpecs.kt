package app.theme3

import androidx.compose.animation.core.e0_2

/**
 * Separate enter and exit specs let showing and hiding animate differently.
 */
interface AnimationSpecs {
   val enterSpec: e0_2
   val exitSpec: e0_2
}
