/*
 * Feeds lists of Banner2 to Compose previews as parameters; its values sequence is empty, so it
 * yields none.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.display.Banner2

internal class PromoBannerCarouselPreviewProvider : PreviewParameterProvider<List<Banner2>> {
    override val values: Sequence<List<Banner2>> = emptySequence()
}
