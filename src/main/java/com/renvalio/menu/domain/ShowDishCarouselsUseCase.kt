/*
 * Keeps dish carousels in a shared registry and turns its state into display carousels.
 * saveCarousel merges a carousel into a stored one with the same id, while saveDishItems adds a
 * whole list without merging. observe maps every registry emission through the mapper with one
 * fixed set of Params, so later saves reach existing observers.
 */
package com.renvalio.menu.domain

import app.basket4.Basket
import app.carousel.CarouselRegistry
import com.renvalio.menu.model.mapper.DisplayCarouselsMapper
import app.basket.display.DisplayCarousel
import app.domain.Carousel
import app.domain.Category
import app.domain.DomainItems
import app.domain.FulfilmentMethod
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.menu.MenuOverride

class ShowDishCarouselsUseCase(
    private val dataProvider: CarouselRegistry,
    private val displayCarouselsMapper: DisplayCarouselsMapper,
) {

    // Merges into the stored carousel with the same id, or adds it when there is none.
    fun saveCarousel(localCarousel: Carousel) {
        // The registry's boolean result decides the path. When it is false, no carousel with this
        // id was updated and the carousel is added below instead.
        val update = dataProvider.updateCarousel(localCarousel.id) { oldCarousel ->
            mergeCarousels(localCarousel, oldCarousel)
        }

        if (!update) {
            dataProvider.addCarousel(localCarousel)
        }
    }

    /**
     * The stored id and title win. Items are concatenated with the new ones first and are not
     * de-duplicated: local [a, b] with old [b, c] gives [a, b, b, c].
     */
    private fun mergeCarousels(localCarousel: Carousel, oldCarousel: Carousel): Carousel {
        return Carousel(
            id = oldCarousel.id,
            title = oldCarousel.title,
            items = localCarousel.items + oldCarousel.items,
        )
    }

    fun observe(
        params: Params,
    ): Flow<List<DisplayCarousel>> {
        // Params are captured once per call, so different menu, basket or pricing inputs need a
        // new observe call. A null registry state is mapped as an empty carousel list.
        return dataProvider.getState().map {
            displayCarouselsMapper.mapCarousels(
                domainCarousels = it.orEmpty(),
                domainItems = params.domainItems,
                domainCategories = params.domainCategories,
                menuOverride = params.menuOverride,
                restaurantId = params.restaurantId,
                serviceType = params.serviceType,
                basket = params.basket,
                itemAndCategoryGarviMex = params.itemAndCategoryGarviMex,
                hideOfflineItems = params.hideOfflineItems,
                omnibusPricing = params.omnibusPricing,
            )
        }
    }

    /**
     * Unlike saveCarousel, this adds every carousel directly, with no lookup by id and no item
     * merge.
     */
    fun saveDishItems(domainDishItems: List<Carousel>) {
        dataProvider.addCarousels(domainDishItems)
    }

    /**
     * Every field is handed unchanged to the mapper on each emission.
     */
    data class Params(
        val domainCategories: List<Category>,
        val domainItems: DomainItems,
        val menuOverride: MenuOverride?,
        val restaurantId: String,
        val serviceType: FulfilmentMethod,
        val basket: Basket?,
        val itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        val hideOfflineItems: Boolean,
        val omnibusPricing: OmnibusPricing?,
    )
}
