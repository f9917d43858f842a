/*
 * Builds the ordered section list for one item by calling five injected mappers in a fixed order:
 * header, recommendation carousel, dietary info, energy info, disclaimer. listOfNotNull drops any
 * section whose mapper returns null, so the list can hold between zero and five entries.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.ItemSelectorOffers
import app.basket.display.MenuListItem
import app.crosssell.items.DietaryInfoMapper
import app.crosssell.items.EnergyInfoMapper
import app.crosssell.items.ProductDetailsDisclaimerMapper
import app.crosssell.items.ProductDetailsMapper
import app.crosssell.items.RecommendationsMapper

class ProductDetailsSectionsMapper(
    private val getDisplayProductDetailsHeader: ProductDetailsMapper,
    private val getDisplayProductDetailsDietaryInfo: DietaryInfoMapper,
    private val getDisplayProductDetailsDisclaimer: ProductDetailsDisclaimerMapper,
    private val getDisplayProductDetailsEnergyProductSheet: EnergyInfoMapper,
    private val getDisplayProductDetailsRecommendationCarousel: RecommendationsMapper,
) {
    /**
     * Only the header mapper receives displayItemOffers, and the disclaimer is built without any
     * item data, so it is the same for every item.
     */
    fun mapSections(
        route: MapperMarker,
        item: DisplayItemSelectorItem,
        displayItemOffers: ItemSelectorOffers
    ): List<MenuListItem> {
        return listOfNotNull(
            getDisplayProductDetailsHeader.map(item, displayItemOffers),
            getDisplayProductDetailsRecommendationCarousel.mapRecommendations(
                item,
            ),
            getDisplayProductDetailsDietaryInfo.mapDietaryInfo(item),
            getDisplayProductDetailsEnergyProductSheet.mapEnergyInfo(item),
            getDisplayProductDetailsDisclaimer.mapProductDetailsDisclaimer()
        )
    }
}
