/*
 * Supplies the content of the Orders navigation destination. It decodes the typed route from the
 * back-stack entry and passes its fields either to a screen provider taken from the composition or
 * to OrdersScreenTopLevel.
 */
package orders.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.orders.ui.main.composable.OrdersScreenTopLevel
import app.orders.destination.OrderScreenType

object OrdersComposableSingletons {

    /**
     * A null orderId becomes an empty string. A non-null ordersScreenType must match an
     * OrderScreenType constant name exactly, or valueOf throws.
     */
    val ordersScreenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { entry ->
            val data = entry.toRoute<NavigationRoute.Orders>()
            val orderId = data.orderId ?: ""
            val orderScreenType = data.ordersScreenType?.let { OrderScreenType.valueOf(it) }
            val showReviewScreen = data.fromReviewDeeplink
            val chatOrderId = data.chatId
            val isPostDeliveryPushSelect = data.fromLiveOrderNotification
            val orderHistorySource = data.orderHistorySource
            val provider = LocalTopLevelScreenProvider.current
            if (provider != null) {
                // Only this branch replaces a missing screen type with HISTORY; the fallback below
                // passes it on as null.
                provider.Orders(orderId, orderScreenType ?: OrderScreenType.HISTORY, showReviewScreen, chatOrderId, isPostDeliveryPushSelect, orderHistorySource)
            } else {
                OrdersScreenTopLevel(
                    orderId = orderId,
                    screenType = orderScreenType,
                    isReviewDeeplink = showReviewScreen,
                    chatId = chatOrderId,
                    fromLiveNotification = isPostDeliveryPushSelect,
                    orderHistorySource = orderHistorySource
                )
            }
        }
}
