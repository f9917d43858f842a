package app.basket5

/**
 * @param consumerId           User id
 * @param orders               Order history
 * @param pagination           Pagination details
 * @param timestamp            Response timestamp
 */

data class OrderHistory(
    val consumerId: String,
    val tenant: String,
    val orders: List<Order>,
    val pagination: OrderHistoryPagination,
    val timestamp: String
)
