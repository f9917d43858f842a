/*
 * Loads product customizations for a menu item, but only when the item is complex, belongs to a
 * restaurant storefront, is not opened for a free item selection, and the customisation
 * recommendations feature is on. The repository result is then trimmed so that the only
 * customizations left are those whose variation exists on the item and is online.
 */
package com.renvalio.menu.domain

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.FreeItemSelection
import app.features.MenuItemCustomisationRecommendationsFeature
import businesstype.BusinessType
import com.renvalio.menu.network.model.ProductCustomizationsVariation
import menu.repository.ProductRepository
import app.domain.ProductCustomizations
import result.Result as Result2

class GetProductCustomizations(
    private val productRepository: ProductRepository,
    private val menuItemCustomisationRecommendationsFeature: MenuItemCustomisationRecommendationsFeature
) {

    /**
     * Any failed item check or a disabled feature returns null without calling the repository.
     */
    suspend operator fun invoke(item: DisplayItemSelectorItem): ProductCustomizations? =
        if (!item.isComplex ||
            item.storeFrontType != BusinessType.RESTAURANT ||
            item.itemSelectorCaller != FreeItemSelection.NoFreeItemSelection
        ) {
            null
        } else if (menuItemCustomisationRecommendationsFeature.isFeatureEnabledSafe().not()) {
            null
        } else {
            when (val result = productRepository.getProductCustomizations(item.restaurantId, item.id)) {
                is Result2.Error -> null // errors yield no customizations
                is Result2.Success -> filterCustomizations(result.value, item)
            }
        }

    private fun filterCustomizations(
        domainCustomizations: ProductCustomizations?,
        item: DisplayItemSelectorItem,
    ) =
        domainCustomizations?.let {
            // Example: customizations for variations A and B, where the item has A online and B
            // offline, keeps only the A entry. If nothing matches, the list is empty rather than
            // null.
            it.copy(
                customizations =
                domainCustomizations.customizations
                    .filter { customization ->
                        hasAvailableCustomisation(customization.variation, item)
                    }
            )
        }

    /**
     * Matching is by variation id; an id that is absent from `item.variations` counts as
     * unavailable.
     */
    private fun hasAvailableCustomisation(
        variation: ProductCustomizationsVariation, item: DisplayItemSelectorItem
    ) = item.variations.any { it.id == variation.id && !it.isOffline }
}
