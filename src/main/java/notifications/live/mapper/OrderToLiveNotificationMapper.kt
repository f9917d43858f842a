/*
 * Assembles a live notification for an order field by field, giving each field its own mapper.
 * Every mapper receives the same domain order except the small icon provider, which takes no
 * input. Only largeIcon and progress depend on the previous notification: their mappers return a
 * Result, and on Result2.Error the existing value is carried over. So a failed computation leaves
 * those two fields exactly as the caller's notification had them.
 */
package notifications.live.mapper

import domain.live.DisplayLiveNotification
import domain.live.DomainLiveOrder
import result.Result as Result2

internal class OrderToLiveNotificationMapper(
    private val getTitle: OrderStatusTextMapper,
    private val getStatus: OrderStatusDisplayMapper,
    private val getDeliveryCode: GetDeliveryCode,
    private val getLargeIcon: OrderProgressMapper,
    private val getSmallIcon: StatusBarIconProvider,
    private val getProgress: OrderStepsMapper,
    private val getAction: LiveOrderActionMapper,
    private val getOutOfStock: OutOfStockActionMapper,
    private val getStatusChip: GetStatusChip,
) {
    suspend fun map(
        domainLiveOrder: DomainLiveOrder,
        existingDisplayLiveNotification: DisplayLiveNotification,
    ): DisplayLiveNotification = DisplayLiveNotification(
        title = getTitle.map(domainLiveOrder),
        status = getStatus.toDisplayStatus(domainLiveOrder),
        deliveryCode = getDeliveryCode(domainLiveOrder),
        smallIcon = getSmallIcon.statusBarIconRes(),
        // On failure the previously shown value is kept
        largeIcon = when (val result = getLargeIcon.progressForOrder(domainLiveOrder)) {
            is Result2.Error -> existingDisplayLiveNotification.largeIcon
            is Result2.Success -> result.value
        },
        progress = when (val result = getProgress.stepsForOrder(domainLiveOrder)) {
            is Result2.Error -> existingDisplayLiveNotification.progress
            is Result2.Success -> result.value
        },
        action = getAction.actionForOrder(domainLiveOrder),
        outOfStock = getOutOfStock.outOfStockAction(domainLiveOrder),
        statusChip = getStatusChip(domainLiveOrder)
    )
}
