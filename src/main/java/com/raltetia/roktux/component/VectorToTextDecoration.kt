/*
 * Decodes an animated number into a text decoration. Only exact 0 and 1 map to none and underline,
 * so any in-between value shows line-through.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextDecoration

data object VectorToTextDecoration : (AnimationVector1D) -> TextDecoration {
    override fun invoke(it: AnimationVector1D): TextDecoration =
        when (it.value) {
            0f -> TextDecoration.None
            1f -> TextDecoration.Underline
            // Any other value maps to line-through.
            else -> TextDecoration.LineThrough
        }
}
