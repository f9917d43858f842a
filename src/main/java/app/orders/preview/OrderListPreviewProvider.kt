/*
 * Parameter source for Compose previews of top-up partner card lists. It yields no values.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.TopUpPartnerCardUiModel

class OrderListPreviewProvider : PreviewParameterProvider<List<TopUpPartnerCardUiModel>> {
    override val values: Sequence<List<TopUpPartnerCardUiModel>>
        get() = emptySequence()
}
