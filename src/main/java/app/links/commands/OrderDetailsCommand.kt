/*
 * Handles an order-details deep link in two phases. A coroutine resolves the order id, waits for
 * the login requirement and fetches the order. A handler registered afterwards then navigates
 * based on what the coroutine stored in order and orderResult. Without a satisfied login the user
 * goes home; a fetched order opens its details, and an API error opens order history marked with
 * the email source.
 */
package app.links.commands

import android.content.Context
import app.basket5.Order
import app.basket5.OrderApiError
import app.nav.core.Navigator
import app.orders.api.OrderApi
import app.orders.destination.OrderDetailsDestination
import app.orders.destination.OrderHistoryDestination
import app.requirements.LoginRequirement
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import kotlinx.coroutines.launch
import navigation4.HomeDestination
import result.Result
import result.fold

class OrderDetailsCommand(
    private val ordersRepository: OrderApi,
    private val navigator: Navigator,
    orderIdPathSegmentIndex: Int,
) : DeepLinkRouter() {

    private val orderId by pathSegment(orderIdPathSegmentIndex)
    private val orderIdQueryParam by queryParam("orderId")
    private var order: LoginRequirement? = null
    private var orderResult: Result<OrderApiError, Order>? = null

    override fun handleLink() {
        launch {
            // The id comes from the configured path segment, then the orderId query parameter,
            // then the embedded form. If all three are null, the coroutine stops with both fields
            // still null, so the handler sends the user home.
            val orderId = this@OrderDetailsCommand.orderId ?: orderIdQueryParam ?: parseOrderOutOfUri()
                ?: return@launch
            order = controller.awaitRequirement(this@OrderDetailsCommand, LoginRequirement::class)
            orderResult = ordersRepository.getOrder(orderId)
        }
        setHandler { context -> handleOrderDetails(context) }
    }

    private fun handleOrderDetails(context: Context) {
        if (order?.isSatisfied != true) {
            navigator.navigate(context, HomeDestination())
            return
        }
        orderResult?.fold(
            onSuccess = { order ->
                navigator.navigate(context, OrderDetailsDestination(order.id))
            },
            onError = {
                navigator.navigate(
                    context,
                    OrderHistoryDestination(source = OrderHistorySource.Email),
                )
            }
        )
    }

    // Falls back to an order id embedded in the first path segment
    private fun parseOrderOutOfUri(): String? {
        val path = uri.pathSegments[0].toString()
        // For a segment "order-details=AB12" the first group is "AB12". Because \w* can match
        // nothing, "order-details=" alone yields an empty id rather than null.
        val regex = Regex("order-details=(\\w*)").find(path)
        return regex?.groupValues?.get(1)
    }
}
