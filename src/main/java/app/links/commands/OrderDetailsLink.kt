/*
 * Opens the details of the order named by the orderID query value. When that value is missing or
 * empty, it falls back to order history marked with the Email source. A login requirement is
 * awaited in a coroutine launched before the handler is registered.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import app.orders.destination.OrderDetailsDestination
import app.orders.destination.OrderHistoryDestination
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import kotlinx.coroutines.launch
import app.requirements.LoginRequirement

internal class OrderDetailsLink(
	private val navigator: Navigator,
) : DeepLinkRouter() {

	private val orderId by namedQueryParam("orderID")
	private var customer: LoginRequirement? = null

	private fun openOrderDetails(context: Context) {
		if (hasOrderId()) {
			navigator.navigate(
				context,
				OrderDetailsDestination(orderId = orderId.orEmpty()),
			)
		} else {
			navigator.navigate(
				context,
				OrderHistoryDestination(
					source = OrderHistorySource.Email,
				),
			)
		}
	}

	/**
	 * An absent orderID and an "orderID=" with no value both count as missing, so the orEmpty
	 * above never passes an empty id.
	 */
	private fun hasOrderId(): Boolean {
		return !orderId.isNullOrEmpty()
	}

	override fun handleLink() {
		launch { customer = controller.awaitRequirement(this@OrderDetailsLink, LoginRequirement::class) }
		setHandler(::openOrderDetails)
	}
}
