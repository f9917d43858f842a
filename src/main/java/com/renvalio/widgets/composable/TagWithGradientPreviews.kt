package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.t4_2
import androidx.compose.runtime.Composable

object TagWithGradientPreviews {
    /**
     * Both lambdas run in t4_2 scope and only show the preview stub.
     */
    val tagWithGradientLambda: @Composable (t4_2.() -> Unit) = {
        showPreviewStub()
    }
    val tagWithGradientAltLambda: @Composable (t4_2.() -> Unit) = {
        showPreviewStub()
    }
}
