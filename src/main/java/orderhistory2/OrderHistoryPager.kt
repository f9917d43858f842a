package orderhistory2

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.basket5.Order
import app.orders.api.OrderApi
import com.renvalio.ordersapi.domain.model.OrderErrorCauseException
import kotlinx.coroutines.flow.Flow
import result.Result as Result2

/**
 * Pages through the order history. The API pages by token: each page names the token of the
 * next one, and a missing or blank token ends the list. A failed page reaches the list as a
 * LoadState error carrying the OrderApiError (OrderErrorCauseException).
 */
class OrderHistoryPager(
    private val orderApi: OrderApi,
) {
    private var pagingSource: PagingSource<String, Order>? = null

    val pagingFlow: Flow<PagingData<Order>> = Pager(
        config = PagingConfig(
            pageSize = PAGE_SIZE,
            enablePlaceholders = false,
        ),
        // The Paging library needs a new source after each invalidation.
        pagingSourceFactory = { OrderHistoryPagingSource(orderApi).also { pagingSource = it } },
    ).flow

    /**
     * Reloads the history from its first page.
     */
    fun invalidate() {
        pagingSource?.invalidate()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

private class OrderHistoryPagingSource(
    private val orderApi: OrderApi,
) : PagingSource<String, Order>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Order> =
        when (val result = orderApi.getOrders(params.key.orEmpty())) {
            is Result2.Success -> LoadResult.Page(
                data = result.value.orders,
                prevKey = null,
                nextKey = result.value.pagination.paginationToken?.takeIf { it.isNotBlank() },
            )

            is Result2.Error -> LoadResult.Error(OrderErrorCauseException(result.value))
        }

    /**
     * A null key makes every refresh restart from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Order>): String? = null
}
