/*
 * Adapts a flow of visible lazy-list item info into a flow of CarouselItem lists by wrapping each
 * downstream collector in CarouselItemsFlowCollector, so mapping happens per collection.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.lazy.LazyListItemInfo
import carousel.CarouselItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CarouselItemsFlow(
    private val upstream: Flow<List<LazyListItemInfo>>
) : Flow<List<CarouselItem>> {
    override suspend fun collect(collector: FlowCollector<List<CarouselItem>>) {
        upstream.collect(CarouselItemsFlowCollector(collector))
    }
}
