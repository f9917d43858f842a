package app.orders.destination

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

abstract class OrdersDestination : DispatcherDestination(authority = "orders") {

    /**
     * Clears current activity from top and navigates directly to the
     * top launched activity from Orders Module.
     */
    override fun applyExtras(context: Context, intent: Intent) {
        intent.apply {
            // CLEAR_TOP finishes activities above an existing instance of the target instead of
            // stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
