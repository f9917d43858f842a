/*
 * Sets the listener on the receiver, then registers the receiver for the refresh action on this
 * context. unregister is only valid after a matching register.
 */
package app.orderrefresh

import android.content.Context
import android.content.IntentFilter

class OrderStatusRefreshRegistrar(
    private val context: Context,
    private val orderStatusRefreshReceiver: OrderStatusRefreshReceiver,
    private val statusRefreshListener: OrderStatusRefreshListener,
) {

    fun register() {
        orderStatusRefreshReceiver.setRefreshListener(statusRefreshListener)
        val intentFilter = IntentFilter(OrderStatusRefreshReceiver.ACTION)
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this broadcast.
        context.registerReceiver(
            orderStatusRefreshReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED,
        )
    }

    fun unregister() {
        // Android throws IllegalArgumentException if the receiver is not registered.
        context.unregisterReceiver(orderStatusRefreshReceiver)
    }
}
