/*
 * Turns an order history response into the app's OrderHistory. Each order is mapped through
 * OrderMapper with the same API name and conversation id, and a missing total or timestamp becomes
 * 0 or an empty string.
 */
package order.mapping

import app.basket5.OrderHistory
import app.basket5.OrderHistoryPagination
import com.renvalio.ordersapi.data.remote.model.OrderHistoryPaginationResponse
import com.renvalio.ordersapi.data.remote.model.OrderHistoryResponse

class OrderHistoryMapper(
  private val orderFactory: OrderMapper
) {
  private fun mapPagination(input: OrderHistoryPaginationResponse) =
    OrderHistoryPagination(
      total = input.total ?: 0, count = input.count,
      paginationToken = input.paginationToken
    )

  fun mapOrderHistory(
    input: OrderHistoryResponse,
    apiName: String,
    apiConversationId: String?,
  ) = OrderHistory(
    consumerId = input.consumerId,
    tenant = input.tenant,
    orders = input.orders.ifEmpty { null }
      ?.map { orderFactory.mapOrder(it, apiName, apiConversationId) } ?: emptyList(),
    pagination = mapPagination(input.pagination),
    timestamp = input.timestamp ?: ""
  )
}
