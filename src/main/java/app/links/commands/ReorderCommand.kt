/*
 * Reopens a past order for reordering from a deep link. handleLink starts a coroutine that awaits
 * the login requirement and fetches the order. It also registers a handler that navigates to the
 * reorder screen only if login is satisfied and the fetch succeeded.
 */
package app.links.commands

import android.content.Context
import app.requirements.LoginRequirement
import app.basket5.Order
import app.basket5.OrderApiError
import app.nav.core.Navigator
import app.orders.api.OrderApi
import app.reorder7.ReorderDestination
import com.privomex.android.links.DeepLinkRouter
import kotlinx.coroutines.launch
import result.Result as Result2
import result.fold

class ReorderCommand(
  private val navigator: Navigator,
  private val ordersRepository: OrderApi,
  orderIdPathSegmentIndex: Int
) : DeepLinkRouter() {
  val orderId: String? by pathSegment(orderIdPathSegmentIndex)
  val orderIdFromQuery: String? by queryParam("orderId")

  private var session: LoginRequirement? = null
  private var orderResult: Result2<OrderApiError, Order>? = null

  override fun handleLink() {
    launch {
      // A path-segment id wins over the orderId query value. With neither, session stays null and
      // the handler does nothing.
      val id = orderId ?: orderIdFromQuery ?: return@launch
      // Login is awaited before the order fetch.
      session = controller.awaitRequirement(this@ReorderCommand)
      orderResult = ordersRepository.getOrder(id)
    }

    setHandler { reorderAndNavigate(it) }
  }

  /**
   * An order error or a missing result also ends without navigating.
   */
  private fun reorderAndNavigate(context: Context): Unit = when {
    session?.isSatisfied != true ->
      Unit
    else -> orderResult?.fold(
      // TODO: Handle error case (?)
      onSuccess = {
        val restaurantInfo = it.restaurantInfo
        val destination = ReorderDestination(
          orderId = it.id,
          friendlyOrderId = it.friendlyId,
          restaurantId = restaurantInfo.id,
          restaurantName = restaurantInfo.name,
          restaurantSeoName = restaurantInfo.seoName,
          fromReorderTile = false,
          locationParams = null
        )

        navigator.navigate(context, destination)
      },
      onError = { }
    ) ?: Unit
  }
}
