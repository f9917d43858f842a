/*
 * Feeds DeliveryFeeUiModel values to Compose previews; the sequence is empty, so it supplies none.
 */
package app.basket.fees

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket.fees.DeliveryFeeUiModel

class BasketFeePreviewProvider : PreviewParameterProvider<DeliveryFeeUiModel> {
    override val values: Sequence<DeliveryFeeUiModel> = emptySequence()
}
