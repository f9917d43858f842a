/*
 * Encodes a text decoration as one animatable number: 0 for none and 1 for underline.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextDecoration

data object TextDecorationToVector : (TextDecoration) -> AnimationVector1D {
    override fun invoke(it: TextDecoration): AnimationVector1D =
        when (it) {
            TextDecoration.None -> AnimationVector1D(0f)
            // The match compares by value, so a combined underline plus line-through is not
            // Underline and falls to the else branch.
            TextDecoration.Underline -> AnimationVector1D(1f)
            // Any other decoration is encoded as -1.
            else -> AnimationVector1D(-1f)
        }
}
