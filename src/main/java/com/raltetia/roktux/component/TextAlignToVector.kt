/*
 * Encodes a text alignment as one animatable number: 1 for left or start, 2 for center, 3 for
 * right or end.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextAlign

data object TextAlignToVector : (TextAlign) -> AnimationVector1D {
    override fun invoke(it: TextAlign): AnimationVector1D =
        when (it) {
            // Left and Start share code 1, so after decoding in VectorToTextAlign, Left comes back
            // as Start.
            TextAlign.Left, TextAlign.Start -> AnimationVector1D(1f)
            TextAlign.Center -> AnimationVector1D(2f)
            TextAlign.Right, TextAlign.End -> AnimationVector1D(3f)
            // Any other alignment falls back to start.
            else -> AnimationVector1D(1f)
        }
}
