/*
 * Forwards a payment-return link to an order status destination built from the full URI string
 * plus its status and orderId query values. A preference flag picks the external-browser variant
 * or the in-app online payment variant. That choice is made when handleLink runs, not when the
 * handler is later invoked.
 */
package app.links.commands

import android.content.Context
import app.deeplink6.DispatcherDestination
import app.nav.core.Navigator
import checkout.dispatch.PaymentChromeTabDestination as ExternalOrderStatusDestination
import checkout.dispatch.OnlinePaymentDestination as OrderStatusDestination
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.app.prefs.AppPreferences

internal class OrderStatusLink(
	private val navigator: Navigator,
	private val renvaLioPreferences: AppPreferences,
) : DeepLinkRouter() {

	private val status by queryParam()
	private val orderId by queryParam()

	private fun openOrderStatus(context: Context, destination: DispatcherDestination) {
		navigator.navigate(context, destination)
	}

	override fun handleLink() {
		val rawUrl = uri.toString()
		val destination: DispatcherDestination =
			if (renvaLioPreferences.checkoutPaymentFlowExternalBrowserUsed) {
				ExternalOrderStatusDestination(rawUrl, orderId, status)
			} else {
				OrderStatusDestination(rawUrl, orderId, status)
			}
		setHandler { context -> openOrderStatus(context, destination) }
	}
}
