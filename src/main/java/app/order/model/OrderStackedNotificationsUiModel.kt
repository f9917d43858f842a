/*
 * Holds the state for a stack of order notifications, which carries only short notifications in an
 * immutable list. The two notification variants share visibility, dismiss state and a text
 * resource through a sealed interface. The dismiss model holds enabled and dismissed flags plus an
 * action, which is a no-op by default.
 */
package app.order.model

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

@Stable
internal data class OrderStackedNotificationsUiModel(
    val notifications: ImmutableList<OrderNotification.ShortNotificationUiModel>,
) {

    @Stable
    internal sealed interface OrderNotification {
        val dismiss: OrderNotificationDismissUiModel
        val isVisible: Boolean
        val textRes: Int

        /**
         * Compares only visibility, the dismissed flag and the text resource. It ignores type,
         * icon, colors, the dismiss enabled flag and the action, so a short and a complete
         * notification can be similar. A null argument gives false.
         */
        @Suppress("ComplexCondition")
        fun isSimilarTo(other: OrderNotification?): Boolean =
            other != null &&
                this.isVisible == other.isVisible &&
                this.dismiss.dismissed == other.dismiss.dismissed &&
                this.textRes == other.textRes

        /**
         * This full variant also carries its own background, icon tint and content colors.
         */
        data class CompleteNotificationUiModel(
            val type: NotificationPriority,
            override val isVisible: Boolean,
            override val dismiss: OrderNotificationDismissUiModel,
            val iconRes: Int,
            override val textRes: Int,
            val backgroundColor: Color,
            val iconTint: Color,
            val contentColor: Color,
        ) : OrderNotification

        /**
         * When no dismiss model is given, it is not enabled, not dismissed, and has a no-op
         * action.
         */
        data class ShortNotificationUiModel(
            val type: NotificationPriority,
            override val isVisible: Boolean,
            override val dismiss: OrderNotificationDismissUiModel = OrderNotificationDismissUiModel(),
            val iconRes: Int,
            override val textRes: Int,
        ) : OrderNotification
    }

    @Stable
    internal data class OrderNotificationDismissUiModel(
        val enabled: Boolean = false,
        val dismissed: Boolean = false,
        val action: () -> Unit = {},
    )

    /**
     * Each priority holds an integer from 0 to 4 that follows declaration order.
     */
    internal enum class NotificationPriority(val priority: Int) {
        TRACKING_UNAVAILABLE(0),
        CONNECTION(1),
        DRONE_SAFETY(2),
        DRIVER_SIGNAL(3),
        OUT_OF_STOCK(4),
    }
}
