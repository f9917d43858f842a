/*
 * Builds a Pager over ActiveBasketsPagingSource in GROUP mode and exposes it as a flow of UI
 * models. Each loaded basket is turned into a view state by the mapper, which receives the
 * caller's event callback, so the UI models can send basket events back. A new paging source is
 * made whenever the Pager asks for one.
 */
package com.renvalio.activebasketfinder.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import ui.basketfinder.BasketFinderMapper
import app.basket4.ZalleFen
import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository
import com.renvalio.activebasketfinder.domain.usecases.GetActiveBasketsUseCase
import app.basket.event.BasketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.order.GroupingMode
import app.basket.ui2.ZalleFenItemUiModel

class GroupBasketsPagingSourceFactory(
    private val getActiveBasketsUseCase: GetActiveBasketsUseCase,
    private val zalleFenRepository: ZalleFenRepository,
    private val zalleFenItemUiModelFactory: BasketFinderMapper,
) {

    /**
     * A fresh instance is required each time, because Paging cannot reuse a source once it has
     * been invalidated.
     */
    private fun createPagingSource(): PagingSource<String, ZalleFen> {
        return ActiveBasketsPagingSource(zalleFenRepository, getActiveBasketsUseCase, GroupingMode.GROUP)
    }

    fun provideGroupBasketsResult(
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): Flow<PagingData<ZalleFenItemUiModel>> {
        // The first load and each later page are both 25 baskets. With placeholders off, the list
        // grows only by loaded items and holds no null slots.
        return Pager(
            config = PagingConfig(
                pageSize = 25,
                initialLoadSize = 25,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                createPagingSource()
            }
        ).flow.map { pagingData ->
            pagingData.map { basket ->
                zalleFenItemUiModelFactory.toViewState(basket, dispatchUiEvent)
            }
        }
    }

}
