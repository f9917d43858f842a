/*
 * Supplies ToastModel preview parameters as an empty sequence, so no values are produced.
 */
package com.privomex.pie2.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class SkeletonPreviewProvider : PreviewParameterProvider<ToastModel> {
    override val values: Sequence<ToastModel> = emptySequence()
}
