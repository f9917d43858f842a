/*
 * Receives order status refresh broadcasts and passes their order id and status extras to a
 * listener that can be replaced. Until setRefreshListener is called, the no-op listener drops
 * every event.
 */
package app.orderrefresh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OrderStatusRefreshReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION = "com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.actions.ORDER_STATUS_REFRESH_ACTION"

        private const val EXTRA_ORDER_ID = "com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.extras.ORDER_ID"
        private const val EXTRA_ORDER_STATUS = "com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.extras.ORDER_STATUS"
    }

    private var refreshListener = OrderStatusRefreshListener.noOpListener

    fun setRefreshListener(onRefreshListener: OrderStatusRefreshListener) {
        refreshListener = onRefreshListener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The action match ignores case. A missing extra reaches the listener as null.
        if (ACTION.equals(intent.action, ignoreCase = true)) {
            refreshListener.onOrderStatusRefresh(
                intent.getStringExtra(EXTRA_ORDER_ID),
                intent.getStringExtra(EXTRA_ORDER_STATUS),
            )
        }
    }
}
