package com.renvalio.menu.model.mapper

import app.basket.display.DisplayCarousel
import app.basket4.Basket
import app.domain.Carousel
import app.domain.Category
import app.domain.DomainItems
import app.domain.FulfilmentMethod
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import app.menu.MenuOverride

/**
 * Mapper responsible for converting carousels from the domain model to display models.
 * Handles mapping of carousel items and their state.
 *
 * [displayDishItemsMapper] - mapper responsible for converting menu items to display models
 */
class DisplayCarouselsMapper(
    private val displayDishItemsMapper: DisplayDishItemsMapper,
) {
    /**
     * Maps domain carousels to display carousels.
     *
     * @param domainCarousels - list of domain carousels to map
     * @param domainItems - all menu items for variation lookup
     * @param domainCategories - all menu categories for category lookup
     * @param menuOverride - definition of the temporary menu override
     * @param restaurantId - unique identifier of the restaurant
     * @param serviceType - selected service type
     * @param basket - current basket state
     * @param itemAndCategoryGarviMex - offer messages
     * @param hideOfflineItems - flag to hide unavailable items
     * @param omnibusPricing - omnibus pricing information
     *
     * @return list of [DisplayCarousel] for rendering
     */
    suspend fun mapCarousels(
        domainCarousels: List<Carousel>,
        domainItems: DomainItems,
        domainCategories: List<Category>,
        menuOverride: MenuOverride?,
        restaurantId: String,
        serviceType: FulfilmentMethod,
        basket: Basket?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        hideOfflineItems: Boolean,
        omnibusPricing: OmnibusPricing?,
    ): List<DisplayCarousel> =
        domainCarousels.map { carousel ->
            DisplayCarousel(
                id = carousel.id,
                title = carousel.title,
                dishItems =
                    displayDishItemsMapper.map(
                        dishItems = carousel.items,
                        domainItems = domainItems,
                        domainCategories = domainCategories,
                        menuOverride = menuOverride,
                        restaurantId = restaurantId,
                        serviceType = serviceType,
                        basket = basket,
                        itemAndCategoryGarviMex = itemAndCategoryGarviMex,
                        hideOfflineItems = hideOfflineItems,
                        omnibusPricing = omnibusPricing,
                    ),
            )
        }
}
