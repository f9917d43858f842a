/*
 * Builds recommendation carousels for a menu item. When the carousel feature is on, it asks the
 * repository for recommendations for the item's restaurant, id and service type. Each returned
 * carousel becomes a display carousel of mapped menu items. Products are resolved only against the
 * domain items already carried in the item's carousel data, so recommended products outside that
 * set are dropped. A disabled feature or a repository error gives an empty list.
 */
package com.renvalio.menu.domain

import app.basket.display.DisplayItemRecommendationCarousel
import app.basket.display.DisplayItemSelectorItem
import app.features.RecommendationCarouselFeature
import com.renvalio.menu.model.mapper.MenuItemMapper2
import menu.repository.RecommendationsRepository
import result.Result as Result2

class GetProductRecommendationsUseCase(
    private val recommendationsRepository: RecommendationsRepository,
    private val menuItemCustomisationRecommendationsFeature: RecommendationCarouselFeature,
    private val displayRecommendationMapper: MenuItemMapper2,

    ) {

    suspend operator fun invoke(item: DisplayItemSelectorItem): List<DisplayItemRecommendationCarousel> =
        if (!menuItemCustomisationRecommendationsFeature.isFeatureEnabledSafe()) {
            emptyList()
        } else {
            val serviceType = item.displayItemSelectorCarouselData.serviceTypeString

            when (
                val result = recommendationsRepository.getProductRecommendations(
                    item.restaurantId,
                    item.id,
                    serviceType
                )
            ) {
                is Result2.Error -> emptyList()
                is Result2.Success -> {
                    // Indexing by id lets each recommendation be looked up directly. With
                    // duplicate ids the later item wins, and null domain items give an empty map,
                    // which leaves every carousel empty.
                    val productIdToDomainItem =
                        item.displayItemSelectorCarouselData.domainItems
                            ?.associateBy { it.id }.orEmpty()

                    // There is one display carousel per returned carousel, even when none of its
                    // products resolve; in that case its item list is empty.
                    result.value.domainRecommendationCarousels.map { carousel ->
                        val selectedItems = carousel.recommendations
                            .mapNotNull { productIdToDomainItem[it.productId] }
                        DisplayItemRecommendationCarousel(
                            carouselTitle = carousel.title,
                            menuShowcaseItemList = selectedItems.take(5).map {
                                displayRecommendationMapper.mapMenuItem(
                                    domainItem = it,
                                    displayItemSelectorItem = item,
                                    conversationId = carousel.conversationId
                                )
                            }
                        )
                    }
                }
            }
        }
}
