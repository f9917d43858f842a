/*
 * Turns an order into the status text of a live notification. Cancelled or declined statuses
 * short-circuit to Status.Cancelled. Other statuses are delegated to OrderStatusTextMapper, and
 * its subtitle resource is wrapped as fixed text.
 */
package notifications.live.mapper

import app.linkify.FormatArg
import app.linkify.UiText
import app.orders.usecase.OrderStatusTextMapper
import domain.live.DisplayLiveNotification
import domain.live.DisplayLiveNotification.Status as Status2
import domain.live.DomainLiveOrder
import order.tracking.OrderStatusChecker

class OrderStatusDisplayMapper(
    private val orderStatusUtils: OrderStatusChecker,
    private val getOrderDisplayStatusUseCase: OrderStatusTextMapper,
) {
    fun toDisplayStatus(domainLiveOrder: DomainLiveOrder): DisplayLiveNotification.Status {
        val status = domainLiveOrder.order.statusInfo.status
        return if (orderStatusUtils.isCancelledOrDeclined(status)) {
            Status2.Cancelled
        } else {
            val displayStatus =
                getOrderDisplayStatusUseCase.getOrderStatusView(
                    order = domainLiveOrder.order,
                )
            // A null subtitle makes this let yield null, and the trailing elvis turns that into
            // NoOp. Cancelled is non-null, so only this branch can reach NoOp.
            displayStatus.subtitle?.let { stringId ->
                Status2.StatusText.Fixed(
                    textResource = displayStatus.subtitleParam?.let { UiText.fromResource(stringId, FormatArg.StringArg(it)) }
                        ?: UiText.resource(stringId)
                )
            }
        } ?: Status2.StatusText.NoOp
    }
}
