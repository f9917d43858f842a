/*
 * Feeds basket item models to Compose preview tooling, but its values sequence is empty, so it
 * supplies none.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import basket.ui.BasketUiModel

class BasketItemPreviewParameterProvider : PreviewParameterProvider<BasketUiModel> {

    override val values: Sequence<BasketUiModel>
        get() = emptySequence()
}
