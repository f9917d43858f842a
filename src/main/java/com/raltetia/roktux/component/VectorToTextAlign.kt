/*
 * Decodes an animated number into a text alignment. A mid-animation value such as 1.5 falls to
 * Start until the animation lands exactly on 2 or 3.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextAlign

data object VectorToTextAlign : (AnimationVector1D) -> TextAlign {
    override fun invoke(it: AnimationVector1D): TextAlign =
        when (it.value) {
            1f -> TextAlign.Start
            2f -> TextAlign.Center
            3f -> TextAlign.End
            // Any other value falls back to start.
            else -> TextAlign.Start
        }
}
