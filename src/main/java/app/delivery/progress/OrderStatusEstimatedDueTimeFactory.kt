/*
 * Turns the estimated due time status from the use case into the in-progress status model, copying
 * its label and text unchanged; the order and minutesTillDueDate are passed straight to the use
 * case and not read here.
 */
package app.delivery.progress

import app.basket5.Order
import app.order.model.StatusUiModel
import app.orders.usecase.GetEstimatedDueTimeStatusUseCase

class OrderStatusEstimatedDueTimeFactory(
    private val getEstimatedDueTimeStatusUseCase: GetEstimatedDueTimeStatusUseCase
) {
    suspend fun make(order: Order, minutesTillDueDate: Long): StatusUiModel.StatusInProgressUiModel.EstimatedDueTimeStatus {
        val estimatedDueTimeStatus = getEstimatedDueTimeStatusUseCase.getEstimatedDueTimeStatus(order, minutesTillDueDate)

        return StatusUiModel.StatusInProgressUiModel.EstimatedDueTimeStatus(
            estimatedDueTimeLabel = estimatedDueTimeStatus.estimatedDueTimeLabel,
            estimatedDueTimeText = estimatedDueTimeStatus.estimatedDueTimeText
        )
    }
}
