/*
 * Supplies an empty sequence, so it yields no RestaurantMarkerUiModel samples for previews.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.RestaurantMarkerUiModel

internal class EmptyPreviewProvider10 : PreviewParameterProvider<RestaurantMarkerUiModel> {
    override val values: Sequence<RestaurantMarkerUiModel> = emptySequence()
}
