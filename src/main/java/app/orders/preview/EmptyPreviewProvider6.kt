/*
 * Supplies an empty sequence, so it yields no DriverMarkerUiModel samples for previews.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.DriverMarkerUiModel

internal class EmptyPreviewProvider6 : PreviewParameterProvider<DriverMarkerUiModel> {
    override val values: Sequence<DriverMarkerUiModel> = emptySequence()
}
