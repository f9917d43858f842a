/*
 * Builds the status card model for one order update. Cancelled or declined orders are handed to
 * the cancellation factory. Every other order gets an in-progress model assembled from the
 * estimated-time, progress, delivery-code, QR-code and autonomous-unlock factories. `make` first
 * resolves the bottom-sheet kind, which may also log a status change, and only then branches on
 * the status. The only mutable state is `lastStatusInfo`, so repeated `make` calls on the same
 * instance suppress duplicate status logging.
 */
package app.delivery.progress

import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.OrderType
import app.basket5.Route
import app.order.codes.CancellationReason
import app.order.codes.OrderStatus
import app.order.model.InformativeBottomSheetUiModel
import app.order.model.OrderCardType
import app.order.model.StatusUiModel
import app.analytics2.OrderStatusTracker
import order.tracking.OrderStatusChecker

internal class OrderStatusUiModelFactory(
    private val orderStatusEstimatedDueTimeFactory: OrderStatusEstimatedDueTimeFactory,
    private val orderStatusProgressStatusFactory: DeliveryProgressBuilder,
    private val orderStatusCancelledUiModelFactory: OrderStatusCancelledUiModelFactory,
    private val autonomousUnlockUiModelFactory: AutonomousUnlockUiModelFactory,
    private val deliveryCodeTagUiModelFactory: DeliveryCodeTagUiModelFactory,
    private val qrCodeUiModelFactory: QrCodeUiModelFactory,
    private val orderStatusUtils: OrderStatusChecker,
    private val orderStatusTrackingEventLogger: OrderStatusTracker,
) {
    /**
     * Status most recently sent to the tracker, kept across `make` calls on this instance so an
     * unchanged status is logged once.
     */
    private var lastStatusInfo: OrderStatusInfo? = null
    /**
     * Priority is pooled first, then grocery, then default. A pooled order with a null route falls
     * through to the grocery or default kind.
     */
    private fun resolveSubStatus(
        isGroceryStorefront: Boolean,
        isPooled: Boolean,
        route: Route?,
    ): InformativeBottomSheetUiModel.InformativeBottomSheetKind {
        // Check if it's a pooled order
        if (isPooled && route != null) {
            return pooledSubStatus(route)
        }

        // Check if it's a grocery storefront
        if (isGroceryStorefront) {
            return InformativeBottomSheetUiModel.InformativeBottomSheetKind.MARKETPLACE_GROCERY_ORDER_INFO
        }

        // Default marketplace order info
        return InformativeBottomSheetUiModel.InformativeBottomSheetKind.MARKETPLACE_ORDER_INFO_BOTTOM_SHEET
    }

    /**
     * Logging happens as a side effect before the kind is resolved, and only for ORDER_STATUS
     * updates. Because `make` calls this first, it also runs for cancelled and declined orders.
     */
    private fun resolveSubStatusForUpdate(
        updateType: OrderCardType,
        order: Order,
        route: Route?,
    ): InformativeBottomSheetUiModel.InformativeBottomSheetKind {
        // Track status change if it's an order status update
        if (updateType == OrderCardType.ORDER_STATUS) {
            trackStatusChange(order.id, order.statusInfo)
        }

        // Determine the appropriate sub-status
        return resolveSubStatus(order.restaurantInfo.isGrocery, order.statusInfo.isPooled, route)
    }
    /**
     * For example, a route with 2 events gives ANOTHER_ORDER, and a route with 0 or 1 events gives
     * YOUR_ORDER.
     */
    private fun pooledSubStatus(route: Route): InformativeBottomSheetUiModel.InformativeBottomSheetKind =
        when {
            route.orderRouteEvents.size > 1 -> InformativeBottomSheetUiModel.InformativeBottomSheetKind.POOLED_ORDER_INFO_ANOTHER_ORDER
            else -> InformativeBottomSheetUiModel.InformativeBottomSheetKind.POOLED_ORDER_INFO_YOUR_ORDER
        }
    private fun trackStatusChange(
        orderId: String,
        statusInfo: OrderStatusInfo?,
    ) {
        // A null status skips logging and leaves `lastStatusInfo` unchanged.
        statusInfo?.let {
            // Uses equals, so what counts as a change depends on OrderStatusInfo's equality.
            if (lastStatusInfo != it) {
                orderStatusTrackingEventLogger.trackOrderStatus(orderId, it)
                lastStatusInfo = it
            }
        }
    }

    private fun invokeSubStatusAction(
        action: (InformativeBottomSheetUiModel.InformativeBottomSheetKind) -> Unit,
        subStatus: InformativeBottomSheetUiModel.InformativeBottomSheetKind,
    ) = action(subStatus)

    /**
     * The expand and collapse handlers only log progress-bar open and close events; they change no
     * state here.
     */
    private fun createActions(): StatusUiModel.StatusInProgressUiModel.StatusListButtonUiModel {
        val clickExpandAction: () -> Unit = { trackExpandClick() }
        val clickCollapseAction: () -> Unit = { trackCollapseClick() }

        return StatusUiModel.StatusInProgressUiModel
            .StatusListButtonUiModel(clickExpandAction, clickCollapseAction)
    }

    private fun trackExpandClick() = orderStatusTrackingEventLogger.trackProgressBarOpen()

    private fun trackCollapseClick() = orderStatusTrackingEventLogger.trackProgressBarClose()

    /**
     * Returns either the cancellation model or an in-progress model. The three plain callbacks are
     * forwarded to sub-factories or the model unchanged, while `subStatusAction` is wrapped so it
     * receives the kind resolved at the start.
     */
    suspend fun make(
        updateType: OrderCardType,
        order: Order,
        minutesTillDueDate: Long,
        route: Route?,
        subStatusAction: (InformativeBottomSheetUiModel.InformativeBottomSheetKind) -> Unit,
        deliveryCodeAction: () -> Unit,
        qrCodeAction: () -> Unit,
        robotUnlockAction: () -> Unit,
    ): StatusUiModel {
        val subStatus = resolveSubStatusForUpdate(updateType, order, route)
        val statusInfo = order.statusInfo
        val status = statusInfo.status
        // For example, an ORDER_READY collection order is shown as completed even if the checker
        // does not yet report it finished.
        val isOrderCompleted =
            orderStatusUtils.isFinished(status) ||
                status == OrderStatus.ORDER_READY
        val isCollection = order.information.serviceType == OrderType.COLLECTION
        val isScanToCollect = order.restaurantInfo.capabilities.scanToCollect.isCapable
        // The explicit `return` in this branch exits `make` directly, while the else branch
        // supplies the if-expression's value.
        return if (status == OrderStatus.CANCELED || status == OrderStatus.DECLINED) {
            val cancellationReason =
                CancellationReason.fromValue(
                    statusInfo.statusReason,
                )
            val restaurantName = order.restaurantInfo.name
            return orderStatusCancelledUiModelFactory.make(cancellationReason, restaurantName)
        } else {
            // Deferred so the sub-status is delivered only when the progress UI invokes the
            // callback, not while the model is built.
            val subStatusCallback: () -> Unit = { invokeSubStatusAction(subStatusAction, subStatus) }
            val progressStatuses = orderStatusProgressStatusFactory.buildProgressStatuses(order, route, subStatusCallback)
            val estimatedDueTimeStatus = orderStatusEstimatedDueTimeFactory.make(order, minutesTillDueDate)
            val statusListButton = createActions()
            val deliveryCodeTagUiModel =
                deliveryCodeTagUiModelFactory.make(
                    order,
                    deliveryCodeAction,
                )
            val qrCodeUiModel =
                qrCodeUiModelFactory.make(
                    order,
                    qrCodeAction,
                )
            val autonomousDeliveryUiModel = autonomousUnlockUiModelFactory.make(order = order)

            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = estimatedDueTimeStatus,
                progressStatuses = progressStatuses,
                isOrderCompleted = isOrderCompleted,
                statusListButton = statusListButton,
                deliveryCodeTagUiModel = deliveryCodeTagUiModel,
                qrCodeUiModel = qrCodeUiModel,
                isScanToCollectEnabled = isScanToCollect && isCollection,
                autonomousDeliveryUiModel = autonomousDeliveryUiModel,
                robotUnlockAction = robotUnlockAction,
                isShareable = statusInfo.isShareable,
            )
        }
    }
}
