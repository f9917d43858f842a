package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TagWithGradientPreviews {
    /**
     * Both lambdas run in RowScope and only show the preview stub.
     */
    val tagWithGradientLambda: @Composable (RowScope.() -> Unit) = {
        PreviewStub()
    }
    val tagWithGradientAltLambda: @Composable (RowScope.() -> Unit) = {
        PreviewStub()
    }
}
