package com.renvalio.menu.viewmodel

import model.RecommendationCarouselItemQuantityChange

internal fun recommendationsBasketChange(
    itemSelectorViewModel: ItemSelectorViewModel,
    recommendation: RecommendationCarouselItemQuantityChange?
) {
    // A null recommendation is passed through unchanged.
    itemSelectorViewModel.changeQuantityCarouselItemFromBasket(recommendation)
}
