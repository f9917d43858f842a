/*
 * Turns an animated four-value vector back into padding, reading v1 to v4 as start, top, end and
 * bottom in dp.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

data object VectorToPaddingValues : (AnimationVector4D) -> PaddingValues? {
    /**
     * Null is returned only when all four values are exactly zero, which mirrors
     * PaddingValuesToVector encoding null padding as zeros.
     */
    override fun invoke(it: AnimationVector4D): PaddingValues? =
        // An all-zero vector maps back to null padding
        if (it.v1.dp == 0.dp && it.v2.dp == 0.dp && it.v3.dp == 0.dp && it.v4.dp == 0.dp) {
            null
        } else {
            PaddingValues(
                start = it.v1.dp,
                top = it.v2.dp,
                end = it.v3.dp,
                bottom = it.v4.dp,
            )
        }
}
