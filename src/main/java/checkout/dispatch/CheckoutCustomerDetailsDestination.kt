/*
 * Declares the checkout customer details route, handing the whole DispatcherData to the target
 * screen as one parcelable extra.
 */
package checkout.dispatch

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

data class CheckoutCustomerDetailsDestination(
    private val data: DispatcherData
) : DispatcherDestination("checkout-customer-details") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("EXTRA_DISPATCHER_PARAMS", data)
    }
}
