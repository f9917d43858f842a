/*
 * Holds header state for a successful order details screen; tracking starts as loading and stacked
 * notifications start as null.
 */
package app.order.model

import androidx.compose.runtime.Stable

@Stable
internal data class OrderDetailsHeaderSuccessUiModel(
    val orderStatusIllustrationMapUiModel: OrderTrackingUiModel? = OrderTrackingUiModel.Loading,
    val orderStackedNotificationsUiModel: OrderStackedNotificationsUiModel? = null,
)
