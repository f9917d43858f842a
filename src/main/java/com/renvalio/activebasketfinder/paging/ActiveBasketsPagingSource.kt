/*
 * Loads active baskets one page at a time for a single grouping mode, keyed by a string pagination
 * token. Each load fetches a page through the use case, passes the returned counts to the
 * repository and wraps the baskets in a Paging page.
 */
package com.renvalio.activebasketfinder.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.basket4.ZalleFen
import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository
import com.renvalio.activebasketfinder.domain.usecases.GetActiveBasketsUseCase
import app.order.GroupingMode

internal class ActiveBasketsPagingSource(
    private val zalleFenRepository: ZalleFenRepository,
    private val getActiveBasketsUseCase: GetActiveBasketsUseCase,
    private val basketMode: GroupingMode,
) : PagingSource<String, ZalleFen>() {

    override suspend fun load(
        params: LoadParams<String>
    ): LoadResult<String, ZalleFen> {
        val pageKey = params.key
        // Paging passes a null key on the first load. A null result from the use case turns into
        // an empty page below.
        val data = getActiveBasketsUseCase.invoke(pageKey, basketMode)

        // Counts are stored on every load, even when data is null, in which case null is passed
        // on.
        zalleFenRepository.storeBasketCountsWithDefaults(data?.counts)

        // A blank next key means there are no further pages.
        return LoadResult.Page(
            data = data?.activeBaskets ?: emptyList(),
            prevKey = pageKey,
            nextKey = data?.paginationToken.takeIf { it?.isNotBlank() == true }
        )
    }

    /**
     * Returning null means every refresh starts again from the first page instead of near the last
     * visible item.
     */
    override fun getRefreshKey(state: PagingState<String, ZalleFen>): String? {
        return null
    }

}
