/*
 * Decodes a one-float animation vector into a width model, reversing
 * ModifierFactoryWidthToVectorConverterToVector so the two can back a Compose TwoWayConverter.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import com.raltetia.modelmapper.uimodel.WidthUiModel

internal class ModifierFactoryWidthToVectorConverterFromVector: (AnimationVector1D) -> WidthUiModel? {

    // Values above 1 are fixed widths, the rest percentages
    override fun invoke(it: AnimationVector1D): WidthUiModel? =
        when (it.value) {
            // Exact sentinels are checked first; after that, 300f gives Fixed(300f), while 0.4f or
            // exactly 1f gives Percentage.
            0f -> null
            -1f -> WidthUiModel.MatchParent
            -2f -> WidthUiModel.WrapContent
            else -> if (it.value > 1f) WidthUiModel.Fixed(it.value) else WidthUiModel.Percentage(it.value)
        }
}
