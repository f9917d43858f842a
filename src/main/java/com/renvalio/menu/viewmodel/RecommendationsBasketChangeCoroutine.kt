package com.renvalio.menu.viewmodel

import model.RecommendationCarouselItemQuantityChange

internal fun recommendationsBasketChange(
    itemSelectorViewModel: ItemSelectorViewModel,
    recommendation: RecommendationCarouselItemQuantityChange
) {
    // The flow it comes from carries no nulls.
    itemSelectorViewModel.changeQuantityCarouselItemFromBasket(recommendation)
}
