/*
 * Describes navigation to the order history screen. applyExtras keeps the parent's CLEAR_TOP flag
 * and adds the source, the HISTORY screen type and two reorder error booleans.
 */
package app.orders.destination

import android.content.Context
import android.content.Intent
import com.renvalio.navigation.destinations.orders.OrderHistorySource

class OrderHistoryDestination(
    private val isReorderRestaurantClosedError: Boolean = false,
    private val isReorderGeneralError: Boolean = false,
    private val source: OrderHistorySource = OrderHistorySource.Other,
) : OrdersDestination() {
    override fun applyExtras(context: Context, intent: Intent) {
        super.applyExtras(context, intent)
        intent.apply {
            // Stores source.value rather than the source object, and it defaults to
            // OrderHistorySource.Other.
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_ORDER_HISTORY_SOURCE", source.value)
            putExtra("screenType", OrderScreenType.HISTORY)
            putExtra(
                "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_REORDER_RESTAURANT_CLOSED_ERROR",
                isReorderRestaurantClosedError,
            )
            putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_REORDER_GENERAL_ERROR", isReorderGeneralError)
        }
    }
}
