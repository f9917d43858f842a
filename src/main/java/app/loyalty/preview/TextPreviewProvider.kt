/*
 * Supplies ValviVanBasketUiModel preview parameters; the sequence is empty, so a bound preview
 * receives no values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.ValviVanBasketUiModel

class TextPreviewProvider : PreviewParameterProvider<ValviVanBasketUiModel> {
    override val values: Sequence<ValviVanBasketUiModel>
        get() = emptySequence()
}
