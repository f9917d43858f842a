/*
 * Maps each list of lazy-list item info to CarouselItems, keeping the index and using the key as
 * id, then forwards it downstream; an empty list yields an empty list.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.lazy.LazyListItemInfo
import carousel.CarouselItem
import kotlinx.coroutines.flow.FlowCollector

internal class CarouselItemsFlowCollector(
    private val downstream: FlowCollector<List<CarouselItem>>
) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(value: List<LazyListItemInfo>) {
        val mappedCarouselItems = value.map {
            // Every item key must be a String, or the cast throws.
            CarouselItem(index = it.index, id = it.key as String)
        }

        downstream.emit(mappedCarouselItems)
    }
}
