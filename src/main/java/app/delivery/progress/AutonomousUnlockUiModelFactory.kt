/*
 * Decides whether an order's unlock button is enabled, disabled or hidden by combining three
 * checks: whether the restaurant is a robot partner, whether the status is terminal, and whether
 * unlocking is allowed.
 */
package app.delivery.progress

import app.order.codes.OrderStatus
import com.renvalio.experiment.fullstack.RobotDeliveryPartnerFeature
import app.basket5.Order
import app.order.model.UnlockButtonState

class AutonomousUnlockUiModelFactory(private val robotDeliveryPartnerFeature: RobotDeliveryPartnerFeature) {
    private val terminalStatuses = listOf(
        OrderStatus.DELIVERED,
        OrderStatus.CANCELED,
        OrderStatus.COMPLETED,
        OrderStatus.DECLINED
    )

    suspend fun make(order: Order): UnlockButtonState {
        val isRobotPartner = robotDeliveryPartnerFeature.isRobotPartner(order.restaurantInfo.id)
        // A missing allowUnlock flag counts as false, so a live robot-partner order with no flag
        // gets a disabled button rather than a hidden one.
        val isUnlockEnabled = order.statusInfo.allowUnlock ?: false
        val isTerminalStatus = terminalStatuses.contains(order.statusInfo.status)
        return when {
            isRobotPartner && !isTerminalStatus && isUnlockEnabled -> UnlockButtonState.Enabled()
            isRobotPartner && !isTerminalStatus && !isUnlockEnabled -> UnlockButtonState.Disabled()
            else -> UnlockButtonState.Hidden()
        }
    }
}
