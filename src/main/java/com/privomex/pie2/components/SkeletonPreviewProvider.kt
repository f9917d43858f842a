package com.privomex.pie2.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Yields no values, so no preview parameter sets come from here.
 */
private class SkeletonPreviewProvider : PreviewParameterProvider<SnackbarParams> {
    override val values: Sequence<SnackbarParams> = emptySequence()
}
