/*
 * Supplies Compose previews with a single sample DisplayImage, built through IconLinkFactory from
 * a drawable and an empty url.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket.display.DisplayImage
import resources.R

internal class IconLinkPreviewProvider : PreviewParameterProvider<DisplayImage> {
    override val values = sequenceOf(
        IconLinkFactory.create(R.drawable.ic_alerts, ""),
    )
}
