package app.delivery.progress

import app.basket5.Order
import app.basket5.Route
import app.order.codes.NextOrderPrompt
import app.order.codes.OrderStatus
import app.order.model.StatusUiModel.StatusInProgressUiModel.ProgressStatus
import app.orders.usecase.OrderStatusTextMapper
import app.orders.usecase.PooledOrderStatusTypeUseCase
import app.resources.orders.OrdersStrings
import order.tracking.OrderStatusChecker

/**
 * DeliveryProgressBuilder builds the progress steps of an order from its status history,
 * its upcoming statuses and the current order's [Route].
 */
class DeliveryProgressBuilder(
    private val displayStatusUseCase: OrderStatusTextMapper,
    private val pooledOrderStatusTypeUseCase: PooledOrderStatusTypeUseCase,
    private val statusUtils: OrderStatusChecker,
) {
    /**
     * Check if the pooled status is enabled
     */
    private fun isPooledStatusEnabled(isPooled: Boolean, route: Route?, deliveryCode: String?): Boolean {
        // Any pooled status type other than DISABLED counts as enabled.
        return pooledOrderStatusTypeUseCase.getPooledOrderStatusType(
            isPooled,
            route,
            deliveryCode,
        ) != NextOrderPrompt.DISABLED
    }

    private fun pickOneStatusPerGroup(
        progressStatuses: List<ProgressStatus>,
        currentStatus: OrderStatus,
    ): List<ProgressStatus> {
        // Group statuses by their title
        val groupedStatuses = progressStatuses.groupBy { it.title }

        // From each group, pick the first status by default, but prefer the current status if available
        return groupedStatuses.map { (_, statuses) ->
            statuses.find { it.orderStatus == currentStatus } ?: statuses.first()
        }
    }

    private fun buildMoreDetailsAction(
        isCurrentStatus: Boolean,
        isPooled: Boolean,
        status: OrderStatus,
        route: Route?,
        subStatusAction: () -> Unit,
        deliveryCode: String?,
    ): ProgressStatus.Action? {
        // The checks run left to right and stop early, so the pooled use case is called only for
        // the current DRIVER_AT_RESTAURANT or ON_ITS_WAY step.
        return if (isCurrentStatus && listOf(OrderStatus.DRIVER_AT_RESTAURANT, OrderStatus.ON_ITS_WAY).contains(status) && isPooledStatusEnabled(isPooled, route, deliveryCode)) {
            ProgressStatus.Action(
                label = OrdersStrings.orders_delivery_status_action_more_details,
                action = subStatusAction,
            )
        } else null
    }

    private fun insertOnItsWayStatus(
        order: Order,
        progressStatuses: MutableList<ProgressStatus>,
    ) {
        val onItsWayStatus = order.copy(statusInfo = order.statusInfo.copy(status = OrderStatus.ON_ITS_WAY))
        val textStatus = displayStatusUseCase.getOrderStatusView(onItsWayStatus)
        val onItsWayProgressStatus = ProgressStatus(
            orderStatus = OrderStatus.ON_ITS_WAY,
            title = textStatus.title,
            isCurrentStatus = false,
        )
        if (progressStatuses.isNotEmpty()) {
            progressStatuses.add(2, onItsWayProgressStatus)
        }
    }

    private fun insertDriverAssignedStatus(
        order: Order,
        progressStatuses: MutableList<ProgressStatus>,
    ) {
        val driverAssignedStatus = order.copy(statusInfo = order.statusInfo.copy(status = OrderStatus.DRIVER_ASSIGNED))
        val textStatus = displayStatusUseCase.getOrderStatusView(driverAssignedStatus)
        val driverAssignedProgressStatus = ProgressStatus(
            orderStatus = OrderStatus.DRIVER_ASSIGNED,
            title = textStatus.title,
            isCurrentStatus = false,
        )
        if (progressStatuses.isNotEmpty()) {
            progressStatuses.add(1, driverAssignedProgressStatus)
        }
    }

    private fun addNonTrackableStatus(
        currentStatus: OrderStatus,
        subStatusAction: () -> Unit,
        progressStatuses: MutableList<ProgressStatus>,
    ) {
        val nonTrackableProgressStatus = ProgressStatus(
            orderStatus = currentStatus,
            title = OrdersStrings.orders_delivery_status_processing_title_non_trackable_order,
            isCurrentStatus = false,
            action = ProgressStatus.Action(
                label = OrdersStrings.orders_delivery_status_processing_subtitle_non_trackable_order,
                action = subStatusAction,
            ),
        )
        // Remove the "On Its Way" progress step since we are not tracking this order
        progressStatuses.removeIf { it.orderStatus == OrderStatus.ON_ITS_WAY }
        // The ON_ITS_WAY removal above can empty the list. add(1) needs at least one element, so
        // in that case nothing is inserted.
        if (progressStatuses.isNotEmpty()) {
            progressStatuses.add(1, nonTrackableProgressStatus)
        }
    }

    /**
     * Returns null whenever history or upcoming has entries, which tells the caller to build the
     * full list.
     */
    private fun buildInitialStatuses(order: Order): List<ProgressStatus>? {
        val emptyHist = order.statusInfo.history.isEmpty()
        val emptyUp = order.statusInfo.upcoming.isEmpty()
        val textStatus = displayStatusUseCase.getOrderStatusView(order)

        return if (emptyHist && emptyUp) {
            listOf(
                ProgressStatus(
                    orderStatus = order.statusInfo.status,
                    title = textStatus.title,
                    subtitle = textStatus.subtitle,
                    isCurrentStatus = true,
                ),
            )
        } else null
    }

    private fun addTrackingStatuses(
        order: Order,
        garteRexAction: () -> Unit,
        progressStatuses: MutableList<ProgressStatus>,
    ) {
        val currentStatus = order.statusInfo.status
        val isDelivery = order.information.isForDelivery
        val isClosed = order.restaurantInfo.isClosed
        val isPrimaryActive = order.restaurantInfo.capabilities.driverTracking.isCapable

        // Tracking steps apply only to delivery orders whose restaurant is neither closed nor
        // capable of driver tracking (whose live tracking shows the driver instead).
        if (isDelivery && !(isClosed || isPrimaryActive)) {
            if (statusUtils.isCompleted(currentStatus)) {
                // The driver step must be inserted first. add(2) needs at least two elements, and
                // the isNotEmpty check only proves one; inserting at 1 brings the size to at least
                // two.
                insertDriverAssignedStatus(order, progressStatuses)
                insertOnItsWayStatus(order, progressStatuses)
                return
            }

            val histories = order.statusInfo.history.map { it.status }
            // If the order was never be "onItsWay", it is a non trackable delivery order, that means,
            // it can only track order statuses by changing the title and delete all track info steps
            // related to the Driver (We assume that is the only reason it will not be trackable).
            if (histories.contains(OrderStatus.ON_ITS_WAY)) {
                insertDriverAssignedStatus(order, progressStatuses)
            } else {
                addNonTrackableStatus(currentStatus, garteRexAction, progressStatuses)
            }
        }
    }

    private fun updateRouteStatuses(
        order: Order,
        progressStatuses: MutableList<ProgressStatus>,
        route: Route?,
        subStatusAction: () -> Unit,
    ) {
        val currentStatus = order.statusInfo.status
        val histories = order.statusInfo.history.map { it.status }
        histories.forEach { status ->
            val statusTexts = order.copy(statusInfo = order.statusInfo.copy(status = status))
            val textStatus = displayStatusUseCase.getOrderStatusView(statusTexts, route)
            val currentS = status == currentStatus
            val progressStatus = ProgressStatus(
                orderStatus = status,
                title = textStatus.title,
                subtitle = if (currentS) textStatus.subtitle else null,
                titleParam = textStatus.titleParam,
                subtitleParam = textStatus.subtitleParam,
                isCurrentStatus = currentS,
                action = buildMoreDetailsAction(
                    isCurrentStatus = currentS,
                    isPooled = order.statusInfo.isPooled,
                    status = status,
                    route = route,
                    subStatusAction = subStatusAction,
                    deliveryCode = order.information.deliveryCode,
                ),
            )

            val existingStatus = progressStatuses.find { it.title == progressStatus.title }
            if (existingStatus != null) {
                // If we found a progress status with the same title and is different, replace it
                if (existingStatus != progressStatus && !existingStatus.isCurrentStatus) {
                    progressStatuses[progressStatuses.indexOf(existingStatus)] = progressStatus
                }
            } else {
                // If no progress status with the same title is found, add the new progress status
                progressStatuses.add(progressStatus)
            }
        }
    }

    private fun updateSubStatuses(
        order: Order,
        progressStatuses: MutableList<ProgressStatus>,
    ) {
        val progressSubStatus = order.statusInfo.upcoming.map { it.status }
        progressSubStatus.forEach { status ->
            val prepareTexts = order.copy(statusInfo = order.statusInfo.copy(status = status))
            val textStatus = displayStatusUseCase.getOrderStatusView(prepareTexts)
            val progressStatus = ProgressStatus(
                orderStatus = status,
                title = textStatus.title,
                titleParam = textStatus.titleParam,
                isCurrentStatus = false,
            )

            val existingStatus = progressStatuses.find { it.title == progressStatus.title }
            if (existingStatus != null) {
                // If we found a progress status with the same title and is different, replace it
                if (existingStatus != progressStatus && !existingStatus.isCurrentStatus) {
                    progressStatuses[progressStatuses.indexOf(existingStatus)] = progressStatus
                }
            } else {
                // If no progress status with the same title is found, add the new progress status
                progressStatuses.add(progressStatus)
            }
        }
    }

    private fun updateOrderReadyStatus(
        order: Order,
        progressStatuses: MutableList<ProgressStatus>,
    ) {
        val status = order.statusInfo.status
        val isStatusCompleted = statusUtils.isCompleted(status)
        // If the order is delivery and it has been completed, don't add any ready status.
        if (!isStatusCompleted) {
            val existingReadyStatus = progressStatuses.find { it.orderStatus == OrderStatus.ORDER_READY }
            // Only non-delivery orders get a ready step, and only when history or upcoming did not
            // already add one.
            if (existingReadyStatus == null && !order.information.isForDelivery) {
                val readyStatus = order.copy(statusInfo = order.statusInfo.copy(status = OrderStatus.ORDER_READY))
                val readyTextStatus = displayStatusUseCase.getOrderStatusView(readyStatus)
                val currentS = status == OrderStatus.ORDER_READY
                progressStatuses.add(
                    ProgressStatus(
                        orderStatus = OrderStatus.ORDER_READY,
                        title = readyTextStatus.title,
                        isCurrentStatus = currentS,
                    ),
                )
            }
        } else {
            val completedTextStatus = displayStatusUseCase.getOrderStatusView(
                order.copy(statusInfo = order.statusInfo.copy(status = status)),
            )
            // A completed status is always appended as the current step, with its full texts.
            progressStatuses.add(
                ProgressStatus(
                    orderStatus = status,
                    title = completedTextStatus.title,
                    subtitle = completedTextStatus.subtitle,
                    titleParam = completedTextStatus.titleParam,
                    subtitleParam = completedTextStatus.subtitleParam,
                    isCurrentStatus = true,
                ),
            )
        }
        // If delivered return progress steps filtering by Assumed Completed and Order Ready in case they are present
        val assumedOrOrderReadyStatus =
            progressStatuses.find { it.orderStatus == OrderStatus.ORDER_READY || it.orderStatus == OrderStatus.ASSUMED_COMPLETED && !order.information.isForDelivery }
        if (assumedOrOrderReadyStatus != null && status != OrderStatus.COMPLETED) {
            // Remove duplicated status in case is COMPLETED
            progressStatuses.removeIf { it.orderStatus == OrderStatus.COMPLETED }
        }
        // Of COMPLETED, ORDER_READY and ASSUMED_COMPLETED, only the step matching the current
        // status is left; the other two are removed.
        when (status) {
            OrderStatus.COMPLETED -> {
                // Remove duplicated status in case is ASSUMED_COMPLETED
                progressStatuses.removeIf { it.orderStatus == OrderStatus.ASSUMED_COMPLETED || it.orderStatus == OrderStatus.ORDER_READY }
            }

            OrderStatus.ORDER_READY -> {
                // Remove duplicated status in case is ASSUMED_COMPLETED or COMPLETED
                progressStatuses.removeIf { it.orderStatus == OrderStatus.ASSUMED_COMPLETED || it.orderStatus == OrderStatus.COMPLETED }
            }

            OrderStatus.ASSUMED_COMPLETED -> {
                // Remove duplicated status in case is COMPLETED or ORDER_READY
                progressStatuses.removeIf { it.orderStatus == OrderStatus.COMPLETED || it.orderStatus == OrderStatus.ORDER_READY }
            }

            else -> {}
        }
    }

    /**
     * Builds the list of [ProgressStatus] for the [order] and [route].
     */
    fun buildProgressStatuses(
        order: Order,
        route: Route?,
        garteRexAction: () -> Unit,
    ): List<ProgressStatus> {
        // A non-null initial list means there is no history and no upcoming status, so the single
        // current step is returned and none of the later steps run.
        val currentStatus = order.statusInfo.status
        val progressStatuses = mutableListOf<ProgressStatus>()
        val initialStatuses = buildInitialStatuses(order)
        if (initialStatuses != null) return initialStatuses

        // Order matters. History steps come first, then upcoming ones, then the ready or completed
        // step. The tracking steps go in last at fixed indices 1 and 2, which assume this layout
        // is already in place.
        updateRouteStatuses(order, progressStatuses, route, garteRexAction)
        updateSubStatuses(order, progressStatuses)
        updateOrderReadyStatus(order, progressStatuses)
        addTrackingStatuses(order, garteRexAction, progressStatuses)

        // Steps can share a title, for example a step inserted by the tracking pass next to one
        // from history. Only one step per title is kept.
        return pickOneStatusPerGroup(progressStatuses, currentStatus)
    }
}
