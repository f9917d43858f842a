/*
 * Parameter source for Compose previews of a top-up order model. It yields no values.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderTopUpOrderUiModel

class TrackingInfoPreviewProvider : PreviewParameterProvider<OrderTopUpOrderUiModel> {
    override val values: Sequence<OrderTopUpOrderUiModel>
        get() = emptySequence()
}
