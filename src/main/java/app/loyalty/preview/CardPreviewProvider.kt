/*
 * Supplies BasketItemUiState preview parameters, but yields an empty sequence of values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket2.BasketItemUiState

class CardPreviewProvider : PreviewParameterProvider<BasketItemUiState> {
    override val values: Sequence<BasketItemUiState>
        get() = emptySequence()
}
