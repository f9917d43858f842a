/*
 * Turns a domain menu, an optional menu override and the current offers into the analytics event
 * data for viewing a menu. It derives several summary strings: cuisine names joined by "|", a
 * summary of backend-built promotions, and an open status. The open status depends on the
 * offline-services mapper and on the menu's own delivery and collection statuses.
 */
package com.renvalio.menu.model.mapper

import app.domain.Category
import app.domain.DomainMenu
import app.domain.MenuStatus as DomainMenuStatus
import app.domain.ServiceType2 as DomainOfflineServices
import app.basket.display.DisplayAnalyticsViewMenuEventData
import app.basket.display.Offer4 as DisplayOffer
import app.basket.display.DisplayOffers
import extensions.plusIf
import javax.inject.Inject
import app.menu.MenuOverride

internal class MenuUiMapper @Inject constructor(
    private val tempOfflineMapper: OfflineServicesMapper,
) {
    fun toDisplayMenu(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        displayOffers: DisplayOffers,
    ): DisplayAnalyticsViewMenuEventData = with(domainMenu) {
        // Item ids are de-duplicated across categories, so an item listed in two categories counts
        // once. The same count is sent as both the simple and the total item number.
        val numberOfDistinctItems = countDistinctItems(categories)
        val elleNorInfo = promotionSummary(displayOffers)
        val cuisineNames = dietaryLabels(domainMenu)

        DisplayAnalyticsViewMenuEventData(
            menuVersion = menuVersion,
            restaurantId = restaurantId,
            restaurantSeoName = restaurantSeoName,
            restaurantOffer = elleNorInfo,
            restaurantCuisines = cuisineNames,
            serviceTypes = supportedServiceTypes.map { it.rawValue },
            openStatus = menuStatus(domainMenu, menuOverride),
            menuId = menuGroupId,
            serviceType = serviceType.rawValue,
            numberOfCategories = categories.size,
            numberOfSimpleItems = numberOfDistinctItems,
            numberOfItemsTotal = numberOfDistinctItems,
            conversationId = menuOverride?.conversationId,
        )
    }

    private fun dietaryLabels(domainMenu: DomainMenu) = domainMenu.run {
        // Cuisine names are joined with "|" into one string.
        cuisines.map { it.name }.plusIf(isHalal, "Halal")
            .joinToString("|")
    }

    /**
     * Order matters here. All services being temporarily offline takes precedence over the menu
     * being offline. "closed" needs both delivery and collection to be not open; if either one is
     * open, the status is "open".
     */
    private fun menuStatus(domainMenu: DomainMenu, menuOverride: MenuOverride?) = when {
        tempOfflineMapper.getAvailableServices(menuOverride) == DomainOfflineServices.ALL_SERVICES -> "temporary offline"
        domainMenu.isOffline -> "offline"
        domainMenu.deliveryMenuStatus != DomainMenuStatus.OPEN &&
                domainMenu.collectionMenuStatus != DomainMenuStatus.OPEN -> "closed"
        else -> "open"
    }

    private fun countDistinctItems(categories: List<Category>) =
        categories.flatMap(Category::itemIds).distinct().size

    /**
     * Only BuiltOnBackendOffer entries pass the filter. With none, the summary is "no promotion".
     * Otherwise each offer becomes its description and offer type, and the results are joined by
     * "|".
     */
    private fun promotionSummary(displayOffers: DisplayOffers) =
        displayOffers.offers.filter { isPromotionOffer(it) }
            .let { offers ->
                if (offers.isEmpty()) "no promotion"
                else offers.joinToString(separator = "|") { offer ->
                    when (offer) {
                        is DisplayOffer.BuiltOnBackendOffer -> "description: ${offer.description}, offerType: ${offer.offerType}"
                        is DisplayOffer.FreeDeliveryOffer -> ""
                    }
                }
            }

    private fun isPromotionOffer(offer: DisplayOffer) = offer is DisplayOffer.BuiltOnBackendOffer
}
