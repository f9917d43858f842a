/*
 * Encodes a nullable width model as a single float so Compose can interpolate it, using the
 * sentinel values that ModifierFactoryWidthToVectorConverterFromVector decodes.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import com.raltetia.modelmapper.uimodel.WidthUiModel

internal class ModifierFactoryWidthToVectorConverterToVector: (WidthUiModel?) -> AnimationVector1D {

    // Sentinels: -1 match parent, -2 wrap content, 0 no width
    override fun invoke(model: WidthUiModel?): AnimationVector1D =
        when (model) {
            is WidthUiModel.Fixed -> AnimationVector(model.value)
            is WidthUiModel.Percentage -> AnimationVector(model.value)
            // Fixed and Percentage pass their value through unchanged, so decoding tells them
            // apart by magnitude alone: Fixed(300f) becomes 300f.
            WidthUiModel.MatchParent -> AnimationVector(-1f)
            WidthUiModel.WrapContent -> AnimationVector(-2f)
            null -> AnimationVector(0f)
        }
}
