/*
 * Supplies ExploreAllCarouselPreviewParameter values to the carousel layout preview; the sequence
 * here is empty, so it yields none.
 */
package com.renvalio.serp.exploreall.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class ExploreAllCarouselPreviewProvider : PreviewParameterProvider<ExploreAllCarouselPreviewParameter> {
    override val values: Sequence<ExploreAllCarouselPreviewParameter> = emptySequence()
}
