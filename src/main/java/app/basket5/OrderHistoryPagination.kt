package app.basket5

/**
 * @param total                Total amount of available orders
 * @param count                Amount of orders in this page
 * @param paginationToken      Token required to retrieve the next results
 */
data class OrderHistoryPagination(
    val total: Int,
    val count: Int,
    val paginationToken: String?
)
