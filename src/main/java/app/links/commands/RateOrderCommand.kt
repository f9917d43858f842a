/*
 * Opens an order from a rating deep link once login is satisfied. handleLink takes the order id
 * from a path segment, falling back to the orderId query parameter. It then starts a coroutine
 * that awaits the login requirement and calls getOrder. The registered handler reads the two
 * fields that coroutine fills.
 */
package app.links.commands

import android.content.Context
import app.basket5.Order
import app.basket5.OrderApiError
import app.nav.core.Navigator
import app.orders.api.OrderApi
import app.orders.destination.OrderDetailsDestination
import app.orders.destination.OrderHistoryDestination
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import kotlinx.coroutines.launch
import navigation4.HomeDestination
import app.requirements.LoginRequirement
import result.Result as Result2

internal class RateOrderCommand(
    private val ordersRepository: OrderApi,
    private val navigator: Navigator,
    orderIdPathSegmentIndex: Int,
) : DeepLinkRouter() {

    private var order: LoginRequirement? = null

    private val orderId: String? by pathSegment(orderIdPathSegmentIndex)
    private val orderIdQueryParam: String? by queryParam("orderId")

    private var rating: Result2<OrderApiError, Order>? = null

    override fun handleLink() {
        val orderId = orderId ?: orderIdQueryParam

        launch {
            // With no id neither field is set, so the handler later goes to Home.
            if (orderId == null) return@launch
            order = controller.awaitRequirement(this@RateOrderCommand, LoginRequirement::class)
            rating = ordersRepository.getOrder(orderId)
        }

        setHandler(::navigateToRating)
    }

    private fun navigateToRating(context: Context) {
        // A null requirement, from a missing id or an unfinished coroutine, counts as unsatisfied.
        if (order?.isSatisfied != true) {
            navigator.navigate(context, HomeDestination())
            return
        }
        // No fetch result means no navigation; an error goes to order history, and success opens
        // the details for the id the API returned.
        when (val result = rating ?: return) {
            is Result2.Error -> navigator.navigate(context, OrderHistoryDestination(source = OrderHistorySource.Email))
            is Result2.Success -> {
                navigator.navigate(
                    context,
                    OrderDetailsDestination(orderId = result.value.id, fromReviewDeepLink = true),
                )
            }
        }
    }
}
