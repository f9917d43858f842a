/*
 * Supplies banner preview inputs to Compose tooling through the PreviewParameterProvider values
 * sequence, which yields exactly one case.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.resources.DrawableIds

class BasketTrayBannerPreviewProvider : PreviewParameterProvider<BasketTrayBannerPreviewParameter> {
    /**
     * The getter builds a new sequence on every read; the single case passes no trailing-icon
     * click callback.
     */
    override val values: Sequence<BasketTrayBannerPreviewParameter>
        get() = sequenceOf(
            BasketTrayBannerPreviewParameter(
                text = "Test",
                backgroundColor = Color.Black,
                contentColor = Color(0xFF46abf8),
                leadingIcon = BasketTrayBannerIcon(DrawableIds.ic_pie_travel_transport_bike, null),
                trailingIconClick = null,
            ),
        )
}
