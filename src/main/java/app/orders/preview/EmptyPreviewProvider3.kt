package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel

/**
 * Typed to WelvaVexUiModel, so it only matches parameters of that type.
 */
internal class EmptyPreviewProvider3 : PreviewParameterProvider<WelvaVexUiModel> {
    override val values: Sequence<WelvaVexUiModel> = emptySequence()
}
