/*
 * Builds the scan-to-collect QR card for an order, or returns null when no card applies. A card is
 * made only for active collection orders from a scan-to-collect-capable restaurant, and only when
 * the feature check passes. The card switches between placed and ready text based on the status.
 * It also carries a prebuilt error model formatted with the friendly order id and restaurant name.
 */
package app.delivery.progress

import app.basket5.Order
import app.basket5.OrderType
import app.order.codes.OrderStatus
import app.order.model.QrCodeErrorUiModel
import app.order.model.QrCodeUiModel
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources.orders.OrdersStrings
import app.features3.OrdersQrCodeFeature
import drawables.PieIconIds

class QrCodeUiModelFactory(
    private val qrCodeFeature: OrdersQrCodeFeature,
) {
    suspend fun make(
        order: Order,
        qrCodeAction: () -> Unit,
    ): QrCodeUiModel? {
        val isScanToCollect = order.restaurantInfo.capabilities.scanToCollect.isCapable
        val isCollection = order.information.serviceType == OrderType.COLLECTION
        val isActive = order.statusInfo.isActive
        val status = order.statusInfo.status
        // Any other status of an active order counts as not ready, so the placed message applies.
        val isReadyForCollection = status == OrderStatus.ORDER_READY || status == OrderStatus.ASSUMED_COMPLETED
        val restaurantName = order.restaurantInfo.name
        return when {
            // Eligibility is checked before the feature, so for example a delivery order returns
            // null without querying the feature at all.
            !isScanToCollect || !isCollection || !isActive -> null
            qrCodeFeature.isFeatureEnabledSafe() -> {
                QrCodeUiModel(
                    orderId = order.id,
                    isReadyForCollection = isReadyForCollection,
                    orderPlacedBody = OrdersStrings.orders_stl_qr_component_message,
                    readyForCollectionBody = UiText.fromResource(
                        OrdersStrings.orders_stl_qr_component_ready_for_collection,
                        FormatArg.StringArg(restaurantName),
                    ),
                    icon = PieIconIds.ic_pie_fullscreen_fullscreen_expand,
                    errorUiModel = QrCodeErrorUiModel(
                        orderId = UiText.fromResource(
                            OrdersStrings.orders_stl_order_number,
                            FormatArg.StringArg(order.friendlyId),
                        ),
                        message = UiText.fromResource(
                            OrdersStrings.orders_stl_qr_component_message_error,
                            FormatArg.StringArg(restaurantName),
                        ),
                    ),
                    onClick = qrCodeAction,
                )
            }
            else -> null
        }
    }
}
